package com.zennomex.mainlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zennomex.baselibrary.fragment.ErrorFragment;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.testing.AppTestCase;

import org.junit.Test;

public class HomeTest extends AppTestCase {

    /** Signs in, skips the lock set-up, and returns the home screen the app opens. */
    static HomeActivity home() {
        com.elvivan.login.view.SRMLoginActivity login = signIn("zhang.wei", "Zhang#2024");
        click(login, com.elvivan.login.R.id.tv_pass);
        return (HomeActivity) next(login);
    }

    static String tabTitle(HomeActivity home, int i) {
        TabLayout tabs = home.findViewById(R.id.tb_navigation);
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText().toString();
    }

    @Test
    public void homeShowsTheConfiguredTabs() {
        HomeActivity home = home();
        TabLayout tabs = home.findViewById(R.id.tb_navigation);
        await(() -> server().requests().stream().anyMatch(r -> r.getPath().contains("component/customizes")));
        assertEquals(4, tabs.getTabCount());
        assertEquals("Apps", tabTitle(home, 0));
        assertEquals("Me", tabTitle(home, 3));
        ViewPager pager = home.findViewById(R.id.vp_fragment);
        pager.setCurrentItem(3);
        await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ErrorFragment));
    }
}
