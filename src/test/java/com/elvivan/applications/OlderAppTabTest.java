package com.elvivan.applications;

import static com.elvivan.applications.AppCentreTest.item;
import static com.elvivan.applications.AppCentreTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewFlipper;

import com.elvivan.applications.activity.SrmApplicationActivity;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.mainlibrary.FragmentProvider;
import com.zennomex.mainlibrary.HomeTest;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.testing.AppTestCase;

import org.junit.Test;

public class OlderAppTabTest extends AppTestCase {

    @Test
    public void theOlderTabShowsKitsAndNoticesAndAKitOpensItsCategory() {
        HomeActivity home = HomeTest.home();
        BaseFragment tab = FragmentProvider.getInstance().getFragmentByRoute("/srmapplication/SrmApplicationFragment");
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View view = tab.getView();
        RecyclerView kits = view.findViewById(R.id.srm_app_four_kits);
        await(() -> kits.getAdapter().getItemCount() == 4);
        assertEquals("Quality", textOf(item(kits, 1), R.id.tv_kit_name));
        ViewFlipper notices = view.findViewById(R.id.srm_application_flipper);
        await(() -> notices.getChildCount() == 2);
        assertEquals("PO-2024-0012 confirmed", textOf(notices.getChildAt(0), R.id.srm_tv_notice));

        item(kits, 1).performClick();
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(SrmApplicationActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(2, all.getIntExtra("position", 0));
    }
}
