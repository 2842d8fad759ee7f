/*
 * Tests the home app tab through Robolectric: user, company and role, common apps, banner,
 * announcements, the to-do row, the scanner, survey prompts, company switching and the apps
 * provider. The static helpers appTab, textOf, item and startedUrl are shared with AllAppsTest.
 * Tests that change the test server's store, such as company components or the user's tenant and
 * role, restore it in finally, so later tests start from the same data.
 */
package com.elvivan.applications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvivan.applications.activity.SrmAnnActivity;
import com.elvivan.applications.activity.SrmAnnListActivity;
import com.elvivan.applications.fragment.SrmApplicationBFragment;
import com.zennomex.baselibrary.activity.SurveyActivity;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.mainlibrary.HomeTest;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.standin.server.Store;
import com.zennomex.testing.AppTestCase;
import com.zennomex.webview.WebActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AppCentreTest extends AppTestCase {

    /** The app tab as home shows it, once its common apps are in. */
    static SrmApplicationBFragment appTab(HomeActivity home) {
        // The tab fragment is added asynchronously, so the test waits until it exists before the
        // second stream picks it out.
        await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SrmApplicationBFragment));
        SrmApplicationBFragment tab = (SrmApplicationBFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SrmApplicationBFragment).findFirst().get();
        RecyclerView common = tab.getView().findViewById(R.id.rcv_common_apps);
        // The common-apps list gets its adapter and rows later still; callers receive the tab only
        // once both are in.
        await(() -> common.getAdapter() != null && common.getAdapter().getItemCount() > 0);
        return tab;
    }

    static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only rows that are laid out. Each poll therefore
        // measures the list at exactly 1080 px wide and up to 20000 px high and lays it out, which
        // binds rows far down a long list.
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The await above guarantees a holder here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String startedUrl(Activity from) {
        // peek leaves the intent in place while polling; getNextStartedActivity then consumes it,
        // so a later call sees the next start.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Returns the text of the whole extras Bundle, not only the url, so callers check it with
        // contains.
        return web.getExtras().toString();
    }

    @Test
    public void theAppTabShowsUserCompanyRoleCommonAppsBannerAndAnnouncements() {
        HomeActivity home = HomeTest.home();
        View tab = appTab(home).getView();
        assertEquals("Zhang Wei", textOf(tab, R.id.srm_app_user_info_name_tv));
        assertEquals("Zennomex Supply", textOf(tab, R.id.srm_app_user_info_company_tv));
        assertEquals("Purchaser", textOf(tab, R.id.srm_app_user_info_role_tv));
        RecyclerView common = tab.findViewById(R.id.rcv_common_apps);
        // Three common apps plus the more tile make 4 items, with "More" last.
        assertEquals(4, common.getAdapter().getItemCount());
        assertEquals("More", textOf(item(common, 3), R.id.tv_app_name));
        // The banner's pager is the first child of the banner view; it should hold 2 pages.
        ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        ViewPager notices = tab.findViewById(R.id.viewPager);
        // The first announcements page holds a list that should reach 2 rows.
        await(() -> notices.getChildCount() > 0 && tab.findViewById(R.id.rcv_srm_msg_announcements_content0) != null
                && ((RecyclerView) tab.findViewById(R.id.rcv_srm_msg_announcements_content0)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aCommonAppOpensInTheWebContainerWithTheToken() {
        HomeActivity home = HomeTest.home();
        RecyclerView common = appTab(home).getView().findViewById(R.id.rcv_common_apps);
        item(common, AllAppsTest.position(common, "Purchase Orders", 0)).performClick();
        String extras = startedUrl(home);
        // Opening Purchase Orders hands the web container a url with tenant 8 and a token.
        assertTrue(extras, extras.contains("/orders/?supplierTenantId=8&token="));
    }

    @Test
    public void theBannerOpensItsLink() {
        HomeActivity home = HomeTest.home();
        View tab = appTab(home).getView();
        ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        await(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        assertTrue(startedUrl(home).contains("https://mobile.srm.example/news/audit-week.html"));
    }

    @Test
    public void theToDoRowCountsTasksAndOpensTheToDoApp() {
        // Turning component "12" on for tenant "8" makes the to-do row appear; finally turns it
        // off again.
        server().store().customizes.get("8").put("12", true);
        try {
            HomeActivity home = HomeTest.home();
            View tab = appTab(home).getView();
            // The count of 5 comes from the server's tasks.
            await(() -> textOf(tab, R.id.srm_todo_msg_tv).equals("You have 5 to-dos"));
            tab.findViewById(R.id.srm_application_todo_msg_rv).performClick();
            assertTrue(startedUrl(home).contains("/todo/?supplierTenantId=8"));
        } finally {
            server().store().customizes.get("8").put("12", false);
        }
    }

    @Test
    public void theScanIconOpensTheScanner() {
        // With the camera permission granted up front, the tap starts the scanner directly instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = HomeTest.home();
        appTab(home).getView().findViewById(R.id.iv_start_scan).performClick();
        // The scanner is started for a result, so the test checks both the target class and the
        // request code.
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.CaptureActivity", scan.intent.getComponent().getClassName());
        assertEquals(0x101, scan.requestCode);
    }

    @Test
    public void announcementsPreviewListAndDetail() {
        HomeActivity home = HomeTest.home();
        View tab = appTab(home).getView();
        await(() -> tab.findViewById(R.id.rcv_srm_msg_announcements_content0) != null
                && ((RecyclerView) tab.findViewById(R.id.rcv_srm_msg_announcements_content0)).getAdapter().getItemCount() == 2);
        // The first preview row opens the announcement's detail screen.
        item(tab.findViewById(R.id.rcv_srm_msg_announcements_content0), 0).performClick();
        Activity detail = next(home);
        assertTrue(detail instanceof SrmAnnActivity);
        assertEquals("Audit week starts 20 May", text(detail, R.id.ct_title));
        assertTrue(text(detail, R.id.tv_content).contains("audit week starts on 20 May"));

        tab.findViewById(R.id.tv_srm_msg_platform_announcements_new).performClick();
        // Idling applies the switch to platform announcements before the load-more tap, which then
        // opens a list of one row.
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.tv_srm_msg_all_announcements_load_new).performClick();
        Activity list = next(home);
        assertTrue(list instanceof SrmAnnListActivity);
        RecyclerView rows = list.findViewById(R.id.rcv_srm_ann_msg);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("Platform maintenance on Sunday", textOf(item(rows, 0), R.id.tv_title));
    }

    @Test
    public void companyAnnouncementsOpenWhileTheUserInfoIsNotStored() {
        HomeActivity home = HomeTest.home();
        View tab = appTab(home).getView();
        // With the stored user info removed, the list still opens and keeps its company title.
        SPConfig.removeKey("srm_user_info");
        tab.findViewById(R.id.tv_srm_msg_all_announcements_load_new).performClick();
        Activity list = next(home);
        assertEquals("Company announcements", text(list, com.zennomex.baselibrary.R.id.tv_title));
    }

    @Test
    public void switchingCompanyAndRoleReloadsThePage() {
        // The server's user object is held so that finally can restore tenant 8, role 11 and the
        // role name after the switch changes them.
        Store.User zhang = server().store().userByLoginName("zhang.wei");
        try {
            HomeActivity home = HomeTest.home();
            View tab = appTab(home).getView();
            tab.findViewById(R.id.srm_app_user_toggle_rv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The company and role sheet is found by the tag "SrmApplicationBFragment".
            DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SrmApplicationBFragment");
            View view = sheet.getView();
            view.findViewById(R.id.srm_selected_company_rl).performClick();
            // The second company offers one role; choosing it and confirming reloads the tab for
            // that company.
            item(view.findViewById(R.id.srm_company_rv), 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView roles = view.findViewById(R.id.srm_role_rv);
            await(() -> roles.getAdapter().getItemCount() == 1);
            item(roles, 0).performClick();
            view.findViewById(R.id.srm_role_ok_tv).performClick();
            await(() -> textOf(tab, R.id.srm_app_user_info_company_tv).equals("Zennomex Trading"));
            assertEquals("Sales Assistant", textOf(tab, R.id.srm_app_user_info_role_tv));
            // The new company has no common apps, so the empty view shows.
            await(() -> tab.findViewById(R.id.srm_app_empty_common_apps_rv).getVisibility() == View.VISIBLE);
            // The switch reaches the server, which moves the user to tenant 9.
            assertEquals(9L, zhang.tenantId);
        } finally {
            zhang.tenantId = 8;
            zhang.currentRoleId = 11L;
            zhang.currentRoleName = "Purchaser";
        }
    }

    @Test
    public void theSurveyPromptOpensTheSurveyOrIsTurnedOff() {
        HomeActivity home = HomeTest.home();
        // The first home launch shows the survey prompt, and its left button opens SurveyActivity.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(com.zennomex.baselibrary.R.id.rlt_leftButton).performClick();
        Intent survey = shadowOf(home).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());

        // Resetting ShadowDialog makes getLatestDialog return only the dialog of the next launch.
        ShadowDialog.reset();
        launch(HomeActivity.class, new Intent());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(com.zennomex.baselibrary.R.id.rlt_CheckBox)).setChecked(true);
        dialog.findViewById(com.zennomex.baselibrary.R.id.rlt_rightButton).performClick();
        await(() -> server().requests().stream().anyMatch(r -> "POST".equals(r.getMethod())
                && r.getPath().contains("user-status?statusCode=purchaserUserSurveyFilledCode&fromValue=S2024Q1&toValue=S2024Q2")));

        ShadowDialog.reset();
        HomeActivity third = launch(HomeActivity.class, new Intent());
        appTab(third);
        shadowOf(Looper.getMainLooper()).idle();
        // A third launch shows no prompt once the app tab has loaded.
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void theAppsProviderFindsAppsByNameWithoutShrinkingTheCentre() {
        // appTab runs first so the apps are loaded before the provider is asked.
        appTab(HomeTest.home());
        IAppsProvider provider = ARouter.getInstance().navigation(IAppsProvider.class);
        assertTrue(provider instanceof AppProvider);
        // "Orders" matches one category holding one app; the empty search after it still returns
        // all 4 apps, so a search leaves the provider's own list whole.
        ArrayList<SRMMenus.CategoryMenu> hits = provider.getApplicationByName("Orders");
        assertEquals(1, hits.size());
        assertEquals(1, hits.get(0).getMenuVersionDTOList().size());
        assertEquals(4, provider.getApplicationByName("").get(0).getMenuVersionDTOList().size());
        // The organisation id is the user's tenant, "8".
        assertEquals("8", provider.getSrmOrganizationId());
    }

    @Test
    public void pullingToRefreshRereadsTheComponentsTheCompanyTurnedOff() {
        HomeActivity home = HomeTest.home();
        View tab = appTab(home).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_start_scan).getVisibility());
        // Turning component "2" off for tenant 8 and pulling to refresh hides the scan icon while
        // search stays; finally turns it back on.
        server().store().customizes.get("8").put("2", false);
        try {
            ((com.scwang.smartrefresh.layout.SmartRefreshLayout) tab.findViewById(R.id.srm_refresh)).autoRefresh();
            await(() -> tab.findViewById(R.id.iv_start_scan).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, tab.findViewById(R.id.rlt_search).getVisibility());
        } finally {
            server().store().customizes.get("8").put("2", true);
        }
    }
}
