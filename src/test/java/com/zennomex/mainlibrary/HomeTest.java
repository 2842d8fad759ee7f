/*
 * Drives the home screen end to end under Robolectric against the test server. Each test signs in
 * through home(), which returns the activity opened after the login screen, and then checks tabs,
 * deep links, update dialogs, start-image downloads, the watermark and push binding. Several tests
 * change shared seed data on the server store, such as customization flags, app version records
 * and a user's watermark flag, and put it back in a finally block so later tests see the seed
 * again. Waits use await polling rather than fixed sleeps. Update-dialog lookups go through
 * updateDialog so that other dialogs on screen are ignored.
 */
package com.zennomex.mainlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.Banner;
import com.zennomex.baselibrary.greendao.bean.PushDevice;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.mainlibrary.service.BannerDownloadService;
import com.zennomex.standin.server.Store;
import com.zennomex.testing.AppTestCase;
import com.zennomex.webview.WebActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestCase {

    /** Signs in as zhang.wei, skips the lock set-up, and returns the home screen the app opens. */
    public static HomeActivity home() {
        return home("zhang.wei", "Zhang#2024");
    }

    /** Signs in, skips the lock set-up, and returns the home screen the app opens. */
    public static HomeActivity home(String account, String password) {
        com.elvivan.login.view.SRMLoginActivity login = signIn(account, password);
        click(login, com.elvivan.login.R.id.tv_pass);
        // next returns whatever activity the login screen started, so the cast throws
        // ClassCastException if anything other than the home screen opens after the tap.
        return (HomeActivity) next(login);
    }

    /**
     * Returns the user record from the server store; tests change fields on this record directly
     * and reset them in finally.
     */
    static Store.User zhang() {
        return server().store().userByLoginName("zhang.wei");
    }

    /**
     * getTabAt returns null for an index at or past the tab count, so callers must stay below
     * getTabCount or this throws NullPointerException.
     */
    static String tabTitle(HomeActivity home, int i) {
        TabLayout tabs = home.findViewById(R.id.tb_navigation);
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText().toString();
    }

    /** The update dialog on screen (the app tab may show its survey prompt too), or null. */
    static Dialog updateDialog() {
        // The shadow's list can hold dialogs that have already been closed, which is why isShowing
        // is checked; the first showing Image2Dialog is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.zennomex.baselibrary.widget.Image2Dialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /**
     * Returns null when no update dialog is up, which lets await poll it and lets a test assert
     * that no dialog appeared.
     */
    static String dialogTitle() {
        Dialog dialog = updateDialog();
        return dialog == null ? null
                : ((TextView) dialog.findViewById(com.zennomex.baselibrary.R.id.tv_title)).getText().toString();
    }

    @Test
    public void homeShowsTheConfiguredTabs() {
        HomeActivity home = home();
        TabLayout tabs = home.findViewById(R.id.tb_navigation);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Apps", tabTitle(home, 0));
        assertEquals("Contacts", tabTitle(home, 2));
        ((ViewPager) home.findViewById(R.id.vp_fragment)).setCurrentItem(3);
        // Polls until a MineFragment is among the attached fragments after the pager moves to the
        // last page.
        await(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(com.elvivan.mine.fragment.MineFragment.class::isInstance));
    }

    @Test
    public void aLinkSelectsItsTabAndOpensItsPage() {
        HomeActivity home = home();
        // Routes to the home activity path the way an outside link would, with a page code and a
        // redirect URL; the contacts code must select tab index 2, and the URL must be opened in a
        // web page.
        ARouter.getInstance().build("/home/homeactivity").withString("pageCode", "contacts")
                .withString("redirectUrl", "https://mobile.srm.example/news/welcome.html").navigation(home);
        // The route starts a new HomeActivity, so the checks run on the activity that next returns
        // and not on home.
        HomeActivity linked = (HomeActivity) next(home);
        assertEquals(2, ((ViewPager) linked.findViewById(R.id.vp_fragment)).getCurrentItem());
        Intent web = shadowOf(linked).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The URL is matched only as a substring of the extras' string form, so the extra's key is
        // not fixed by this test.
        assertTrue(web.getExtras().toString().contains("https://mobile.srm.example/news/welcome.html"));
    }

    @Test
    public void tabsTheCompanySwitchedOffAreRemoved() {
        // Switches the seeded customization flag "8" in map "8" to false before sign-in; the home
        // screen then shows three tabs, and Me moves to index 2.
        server().store().customizes.get("8").put("8", false);
        try {
            HomeActivity home = home();
            TabLayout tabs = home.findViewById(R.id.tb_navigation);
            await(() -> tabs.getTabCount() == 3);
            assertEquals("Me", tabTitle(home, 2));
        } finally {
            // Restored even when an assertion fails, because the store is shared by every later
            // test.
            server().store().customizes.get("8").put("8", true);
        }
    }

    @Test
    public void aNewVersionIsOfferedOnceAndOpensItsDownload() {
        // The first app version record answers the update check; with latestVersion set to 1.4.0,
        // the dialog title is the localized find-new-version text followed by " V1.4.0".
        Store.AppVersion v = server().store().appVersions.get(0);
        String latest = v.latestVersion;
        v.latestVersion = "1.4.0";
        try {
            HomeActivity home = home();
            String title = home.getString(com.zennomex.baselibrary.R.string.base_find_new_version) + " V1.4.0";
            await(() -> title.equals(dialogTitle()));
            // Confirming must start an ACTION_VIEW intent whose data is the record's url, so the
            // download opens outside the app.
            updateDialog().findViewById(com.zennomex.baselibrary.R.id.rlt_ok_btn).performClick();
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(v.url, view.getDataString());

            // Clears the recorded dialogs, then launches a second home screen and waits for a new
            // checkUpdate request; after the main looper idles, no update dialog may show, because
            // the version was already offered once.
            ShadowDialog.reset();
            // Snapshot of the count, so the await detects a check made by the new screen and not
            // the one made by the first.
            long checks = checkUpdates();
            launch(HomeActivity.class, new Intent());
            await(() -> checkUpdates() > checks);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertNull(dialogTitle());
        } finally {
            v.latestVersion = latest;
        }
    }

    /**
     * Counts every recorded request whose path contains checkUpdate, across all screens started so
     * far in the test.
     */
    private static long checkUpdates() {
        return server().requests().stream().filter(r -> r.getPath().contains("checkUpdate")).count();
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() {
        Store.AppVersion v = server().store().appVersions.get(0);
        String min = v.minVersion;
        // Raising minVersion to 1.4.0 makes the dialog open as a forced update; only the title
        // prefix up to " V" is checked.
        v.minVersion = "1.4.0";
        try {
            HomeActivity home = home();
            String title = home.getString(R.string.base_find_force_version) + " V";
            await(() -> dialogTitle() != null && dialogTitle().startsWith(title));
            Dialog dialog = updateDialog();
            // A forced dialog labels its cancel button with the exit-app text rather than a plain
            // dismiss.
            assertEquals(home.getString(R.string.base_exit_app), ((TextView) dialog.findViewById(com.zennomex.baselibrary.R.id.tv_cancel)).getText().toString());
            // Back press must leave it open; isShowing stays true.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
        } finally {
            v.minVersion = min;
        }
    }

    @Test
    public void startImagesAreDownloadedAndExpiredOnesDeleted() throws Exception {
        // A real temp file stands on disk for an outdated start image, so its deletion can be seen
        // after sign-in.
        File stale = File.createTempFile("splash", ".png");
        Banner old = new Banner();
        old.setBannerId("99");
        old.setPicUrl("https://files.standin.example/banner/old.png");
        old.setFileName(stale.getAbsolutePath());
        old.setLastUpdateDate("2023-01-01 00:00:00");
        GreenDaoManager.getInstance().getDaoSession().getBannerDao().insert(old);

        HomeActivity home = home();
        await(() -> !stale.exists());
        Intent intent = shadowOf(home).getNextStartedService();
        assertEquals(BannerDownloadService.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the intent the shadow recorded
        // is fed to a service built by hand; startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(BannerDownloadService.class, intent).create().startCommand(0, 1);
        await(() -> downloaded("1") != null);
        List<Banner> rows = GreenDaoManager.getInstance().getDaoSession().getBannerDao().queryBuilder().list();
        // Exactly one row is left: the stored row with id 99 is gone, and the banner from the
        // server took its place with a non-empty file.
        assertEquals(1, rows.size());
        assertEquals("https://files.standin.example/banner/start-supply.png", rows.get(0).getPicUrl());
        assertTrue(new File(rows.get(0).getFileName()).length() > 0);
    }

    /**
     * Returns the banner with this id only once its file name is set and the file exists, so a row
     * saved before its download ends still counts as not downloaded.
     */
    private static Banner downloaded(String bannerId) {
        for (Banner b : GreenDaoManager.getInstance().getDaoSession().getBannerDao().queryBuilder().list()) {
            if (bannerId.equals(b.getBannerId()) && b.getFileName() != null && new File(b.getFileName()).exists()) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void theUsersWatermarkShowsAfterTheLanguageAndUserRefresh() {
        // Turns the watermark flag on in the user's server record; it is set back to "0" in
        // finally.
        zhang().waterMarkFlag = "1";
        try {
            HomeActivity home = home();
            ViewGroup content = home.findViewById(Window.ID_ANDROID_CONTENT);
            // The watermark is found by its tag anywhere under the content root, so its place in
            // the layout does not matter.
            await(() -> content.findViewWithTag("water-mark-text") != null);
            assertTrue(server().requests().stream().anyMatch(r -> r.getPath().contains("default-language?language=")));
        } finally {
            zhang().waterMarkFlag = "0";
        }
    }

    @Test
    public void pushIsRegisteredAndTheDeviceBound() throws Exception {
        // Clears the static userId field of EmasTools by reflection, so a value left by an earlier
        // test cannot carry over; set takes a null receiver because the field is static.
        Field userId = com.zennomex.baselibrary.utils.EmasTools.class.getDeclaredField("userId");
        userId.setAccessible(true);
        userId.set(null, null);
        home();
        await(() -> !GreenDaoManager.getInstance().getDaoSession().getPushDeviceDao().queryBuilder().list().isEmpty());
        // The first stored push device must carry user id "2" and a device id, and the bind
        // request must then carry that device id as a query parameter.
        PushDevice device = GreenDaoManager.getInstance().getDaoSession().getPushDeviceDao().queryBuilder().list().get(0);
        assertEquals("2", device.getUserId());
        assertNotNull(device.getDeviceId());
        await(() -> server().requests().stream().anyMatch(r -> r.getPath().contains("device/bind")
                && r.getPath().contains("deviceId=" + device.getDeviceId())));
    }
}
