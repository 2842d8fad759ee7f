package com.elvivan.applications;

import static com.elvivan.applications.AppCentreTest.item;
import static com.elvivan.applications.AppCentreTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zennomex.baselibrary.bean.PersonInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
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

    /** The older app tab in home, as a config routing the app tab to it would show it. */
    static BaseFragment olderTab(HomeActivity home) {
        // the current app tab is in home too: let it settle the stored company and role first
        AppCentreTest.appTab(home);
        BaseFragment tab = FragmentProvider.getInstance().getFragmentByRoute("/srmapplication/SrmApplicationFragment");
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView kits = tab.getView().findViewById(R.id.srm_app_four_kits);
        await(() -> kits.getAdapter().getItemCount() == 4);
        return tab;
    }

    @Test
    public void theOlderTabShowsKitsAndNoticesAndAKitOpensItsCategory() {
        HomeActivity home = HomeTest.home();
        View view = olderTab(home).getView();
        RecyclerView kits = view.findViewById(R.id.srm_app_four_kits);
        assertEquals("Quality", textOf(item(kits, 1), R.id.tv_kit_name));
        ViewFlipper notices = view.findViewById(R.id.srm_application_flipper);
        await(() -> notices.getChildCount() == 2);
        assertEquals("PO-2024-0012 confirmed", textOf(notices.getChildAt(0), R.id.srm_tv_notice));

        item(kits, 1).performClick();
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(SrmApplicationActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(2, all.getIntExtra("position", 0));
    }

    static PersonInfo person(String userId, String name) {
        PersonInfo p = new PersonInfo();
        p.setUserId(userId);
        p.setRealName(name);
        p.setTenantId("8");
        return p;
    }

    /** "Start a conversation" from the tab's menu, then the contact picker's answer reaches home. */
    static void pick(HomeActivity home, BaseFragment tab, PersonInfo... people) throws Exception {
        click(home, R.id.iv_more);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        Intent picked = new Intent().putParcelableArrayListExtra("data", new ArrayList<>(Arrays.asList(people)));
        Method result = HomeActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(home, 10002, Activity.RESULT_OK, picked);
    }

    static String conversation(HomeActivity home) {
        await(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && (next.getData() == null || !"handim".equals(next.getData().getScheme()))) {
                shadowOf(home).getNextStartedActivity();
            }
            return next != null && next.getData() != null && "handim".equals(next.getData().getScheme());
        });
        return shadowOf(home).getNextStartedActivity().getDataString();
    }

    @Test
    public void oneColleagueOpensAChatAndSeveralANewGroup() throws Exception {
        HomeActivity home = HomeTest.home();
        BaseFragment tab = olderTab(home);
        pick(home, tab, person("3", "Li Na"));
        String chat = conversation(home);
        assertTrue(chat, chat.contains("conversationType=1") && chat.contains("targetId=3"));

        pick(home, tab, person("3", "Li Na"), person("4", "Wang Fang"));
        String group = conversation(home);
        assertTrue(group, group.contains("conversationType=2"));
    }
}
