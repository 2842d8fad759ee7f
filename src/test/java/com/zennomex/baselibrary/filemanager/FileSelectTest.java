/*
 * Checks the file picker pages of IMFileSelectActivity. The first page lists the app's
 * hippius_im_file folder, and the second browses external storage. list() lays out the whole
 * window before each lookup so RecyclerView rows exist, and name() reads a row's file name through
 * it. Each test writes real files first, then browses, searches, ticks or opens them.
 */
package com.zennomex.baselibrary.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.widget.SearchBar;
import com.zennomex.im.activity.IMFileSelectActivity;
import com.zennomex.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The file picker pages as the chat's file button opens them (IMFileSelectActivity, recent files first). */
public class FileSelectTest extends AppTestCase {

    /**
     * Public because ConversationTest picks files through it. Laying out at 1080 x 1920 on every
     * call rebinds rows after the adapter changes, such as after a folder click or a search.
     */
    public static RecyclerView list(View page) {
        View root = page.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return page.findViewById(R.id.rcv_list);
    }

    static String name(View page, int row) {
        // Throws a NullPointerException if the row was not laid out, for example when it lies
        // below the 1920-pixel window.
        return ((TextView) list(page).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void browsesSearchesAndTicksFiles() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "hippius_im_file");
        new File(root, "docs").mkdirs();
        Files.write(new File(root, "docs/plan.txt").toPath(), "plan".getBytes());
        Files.write(new File(root, "report.pdf").toPath(), "pdf".getBytes());
        // The dot file must be left out. The page shows 2 entries: the docs folder at row 0, and
        // report.pdf.
        Files.write(new File(root, ".hidden").toPath(), "x".getBytes());
        IMFileSelectActivity files = launch(IMFileSelectActivity.class, new Intent());
        FileSelectFragment recent = (FileSelectFragment) files.getSupportFragmentManager().getFragments().get(0);
        View page = recent.getView();
        assertEquals(2, list(page).getAdapter().getItemCount());
        assertEquals("docs", name(page, 0));

        // Tapping a folder row opens it in place. onBackPressedSupport returning true means the
        // page used back to go up one level, which restores the two entries.
        list(page).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("plan.txt", name(page, 0));
        assertTrue(recent.onBackPressedSupport());
        assertEquals(2, list(page).getAdapter().getItemCount());

        ((SearchBar) page.findViewById(R.id.search_bar)).setSearchText("rep");
        // Searching "rep" leaves report.pdf as the single row.
        assertEquals(1, list(page).getAdapter().getItemCount());
        assertEquals("report.pdf", name(page, 0));
        // The checkbox ticks the row, and tv_right confirms. The result is RESULT_OK with a list
        // of File objects under the RETURN_RESULT extra.
        list(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ckb_check).performClick();
        click(files, R.id.tv_right);
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
        ArrayList<?> picked = (ArrayList<?>) shadowOf(files).getResultIntent().getSerializableExtra("android.intent.extra.RETURN_RESULT");
        assertEquals("report.pdf", ((File) picked.get(0)).getName());
    }

    @Test
    public void aFileTappedInAllFilesOpensThroughTheProvider() throws Exception {
        File root = android.os.Environment.getExternalStorageDirectory();
        root.mkdirs();
        Files.write(new File(root, "terms.pdf").toPath(), "pdf".getBytes());
        IMFileSelectActivity files = launch(IMFileSelectActivity.class, new Intent());
        // Fragment 1 is the page rooted in external storage, where terms.pdf was written.
        View page = ((FileSelectFragment) files.getSupportFragmentManager().getFragments().get(1)).getView();
        ((SearchBar) page.findViewById(R.id.search_bar)).setSearchText("terms");
        // Tapping the row itself, not its checkbox, opens the file with ACTION_VIEW through a
        // content URI of the app's provider authority.
        list(page).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.zennomex.hippiusSRM.pro.provider", view.getData().getAuthority());
    }
}
