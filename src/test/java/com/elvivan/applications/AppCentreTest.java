package com.elvivan.applications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvivan.applications.fragment.SrmApplicationBFragment;
import com.zennomex.mainlibrary.HomeTest;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.testing.AppTestCase;

import org.junit.Test;

public class AppCentreTest extends AppTestCase {

    static SrmApplicationBFragment appTab(HomeActivity home) {
        await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SrmApplicationBFragment));
        return (SrmApplicationBFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SrmApplicationBFragment).findFirst().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theAppTabShowsTheUserCompanyRoleAndCommonApps() {
        HomeActivity home = HomeTest.home();
        View tab = appTab(home).getView();
        RecyclerView common = tab.findViewById(R.id.rcv_common_apps);
        await(() -> common.getAdapter() != null && common.getAdapter().getItemCount() > 0);
        System.out.println("NAME " + text(tab, R.id.srm_app_user_info_name_tv) + " | " + text(tab, R.id.srm_app_user_info_company_tv) + " | " + text(tab, R.id.srm_app_user_info_role_tv) + " | apps " + common.getAdapter().getItemCount() + " todo " + text(tab, R.id.srm_todo_msg_tv));
    }
}
