package com.zennomex.baselibrary.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.widget.SearchBar;
import com.zennomex.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import me.yokeyword.fragmentation.SupportActivity;

/** The file picker page, held as the IM file screen holds it (one page per root folder). */
public class FileSelectTest extends AppTestCase {
    static File root;

    public static class Host extends SupportActivity {
        FileSelectFragment page;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.flt_container);
            setContentView(frame);
            page = FileSelectFragment.newInstance(root);
            loadRootFragment(R.id.flt_container, page);
        }
    }

    static RecyclerView list(Host host) {
        View decor = host.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return host.findViewById(R.id.rcv_list);
    }

    static String name(Host host, int row) {
        return ((TextView) list(host).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void browsesSearchesAndTicksFiles() throws Exception {
        root = Files.createTempDirectory("files").toFile();
        new File(root, "docs").mkdir();
        Files.write(new File(root, "docs/plan.txt").toPath(), "plan".getBytes());
        Files.write(new File(root, "report.pdf").toPath(), "pdf".getBytes());
        Files.write(new File(root, ".hidden").toPath(), "x".getBytes());
        Host host = Robolectric.buildActivity(Host.class).setup().visible().get();
        assertEquals(2, list(host).getAdapter().getItemCount());
        assertEquals("docs", name(host, 0));

        list(host).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("plan.txt", name(host, 0));
        assertTrue(host.page.onBackPressedSupport());
        assertEquals(2, list(host).getAdapter().getItemCount());

        ((SearchBar) host.findViewById(R.id.search_bar)).setSearchText("rep");
        assertEquals(1, list(host).getAdapter().getItemCount());
        assertEquals("report.pdf", name(host, 0));
        list(host).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ckb_check).performClick();
        assertEquals("report.pdf", host.page.getSelectedList().get(0).getName());
    }
}
