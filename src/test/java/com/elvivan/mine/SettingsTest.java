/*
 * Exercises the settings screen of a signed-in user against the test server: the values its rows
 * show, changing language and time zone, clearing the image disk cache, logging out, and the
 * system permission page. Tests that change server-side user fields put them back in finally
 * blocks, and the language test also resets the default locale. Dialog buttons are tapped through
 * clickInDialog, which idles the main looper after the click so posted work has run before the
 * next check.
 */
package com.elvivan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvivan.login.view.SRMLoginActivity;
import com.elvivan.mine.activity.SettingActivity;
import com.elvivan.mine.fragment.SystemPermissionFragment;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.PushDevice;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.standin.server.Store;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends MineTestCase {

    private static SettingActivity openSettings() {
        return settings(meTab("zhang.wei", "Zhang#2024"));
    }

    private static void clickInDialog(int id) {
        inDialog(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsShowThePhoneTimeZoneAndLanguage() {
        SettingActivity settings = openSettings();
        // Waiting for the time zone text before asserting keeps the checks from reading a row that
        // is still empty.
        await(() -> textOnTop(settings, R.id.tv_srm_setting_time_zone).length() > 0);

        assertEquals("13800000002", textOnTop(settings, R.id.tv_srm_setting_phone));
        assertEquals(View.GONE, onTop(settings, R.id.tv_srm_setting_phone_desc).getVisibility());
        assertEquals("China Standard Time", textOnTop(settings, R.id.tv_srm_setting_time_zone));
        assertEquals("English", textOnTop(settings, R.id.tv_srm_setting_language));
    }

    @Test
    public void theLanguageIsChangedOnTheServerAndHomeRestarts() {
        Store.User user = server().store().userByLoginName("zhang.wei");
        try {
            SettingActivity settings = openSettings();
            clickOnTop(settings, R.id.tv_srm_setting_language);
            // The language dialog's options carry ids from the login module's resources, hence the
            // login R class.
            clickInDialog(com.elvivan.login.R.id.srm_tv_lang_ja);
            // Picking a language ends with home being started again, which is what the wait looks
            // for.
            await(() -> homeStarted());

            assertEquals("ja_JP", user.language);
            // The choice is kept in two places: on the server's user record and in the local
            // preference sp_lang.
            assertEquals("ja_JP", SPConfig.getString("sp_lang", ""));
            // A freshly launched home must show Japanese texts, proving the saved language is
            // applied on start and not only to the screens open at the time.
            HomeActivity home = launch(HomeActivity.class, new Intent());
            TabLayout tabs = home.findViewById(R.id.tb_navigation);
            assertEquals("アプリ", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
            ((ViewPager) home.findViewById(R.id.vp_fragment)).setCurrentItem(3);
            // Page 3 of the pager holds the setting row, which exists only once that page's
            // fragment has made its view.
            await(() -> home.findViewById(R.id.srm_mine_rl_setting) != null);
            assertEquals("設定", ((TextView) ((ViewGroup) home.findViewById(R.id.srm_mine_rl_setting)).getChildAt(0)).getText().toString());
            click(home, R.id.srm_mine_rl_setting);
            assertEquals("ログアウト", textOnTop(next(home), R.id.tv_srm_setting_exit));
        } finally {
            user.language = "zh_CN";
            // Both the server field and the process-wide default locale are put back for the tests
            // that follow.
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void theTimeZoneIsPickedFromTheServersList() {
        Store.User user = server().store().userByLoginName("zhang.wei");
        try {
            SettingActivity settings = openSettings();
            clickOnTop(settings, R.id.rlt_srm_time_zone_setting);
            await(() -> inDialog(com.zennomex.baselibrary.R.id.lsv_lov_item) != null);
            ListView zones = (ListView) inDialog(com.zennomex.baselibrary.R.id.lsv_lov_item);
            // The dialog lists the five zones the test server offers; position 4 is the last of
            // them.
            assertEquals(5, zones.getAdapter().getCount());
            zones.performItemClick(null, 4, 4);
            awaitToast("The time zone was changed");

            assertEquals("Japan Standard Time", user.timeZoneMeaning);
            assertTrue(homeStarted());
        } finally {
            user.timeZone = "GMT+8";
            user.timeZoneMeaning = "China Standard Time";
        }
    }

    @Test
    public void theImageCacheIsClearedAfterConfirming() throws Exception {
        SettingActivity settings = openSettings();
        // Glide's default internal disk cache folder under the app's cache directory.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // A 2048-byte file gives the cache a nonzero size, so the confirmation shows a size in KB
        // and the clear has something to delete.
        java.nio.file.Files.write(new File(cache, "picture.0").toPath(), new byte[2048]);
        // Glide as a new process has it, not still on an earlier test's cache folder
        java.lang.reflect.Field glide = com.bumptech.glide.Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        java.lang.reflect.Field disk = com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        disk.setAccessible(true);
        disk.set(null, null);
        // set to this folder at once: a picture home loads meanwhile would set it to an older Glide's
        com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.get(cache, com.bumptech.glide.load.engine.cache.DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
        clickOnTop(settings, R.id.rlt_srm_clear_cache);
        String title = ((android.widget.TextView) inDialog(com.zennomex.baselibrary.R.id.srm_tip_dialog_title)).getText().toString();
        // The size may carry decimals, so the pattern accepts digits and dots before KB.
        assertTrue(title, title.matches("Clear [0-9.]+KB of cached images\\?"));
        clickInDialog(com.zennomex.baselibrary.R.id.srm_tip_dialog_tv_right);
        awaitToast("Cleaned");
        assertFalse(new File(cache, "picture.0").exists());

        // With the folder emptied, a second tap reports that there is nothing to clean.
        clickOnTop(settings, R.id.rlt_srm_clear_cache);
        awaitToast("There is nothing to clean");
    }

    @Test
    public void loggingOutUnbindsTheDeviceAndShowsLogin() {
        SettingActivity settings = openSettings();
        // A push device row for user id "2" must exist before logout, since the unbind request
        // carries its device id.
        GreenDaoManager.getInstance().getDaoSession().getPushDeviceDao().insert(new PushDevice(null, "2", "device-of-zhang"));
        clickOnTop(settings, R.id.tv_srm_setting_exit);
        clickInDialog(R.id.srm_tv_confirm_exit);
        await(() -> {
            // peekNextStartedActivity leaves the intent in place, so polling it repeatedly does
            // not consume the login screen's start.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && SRMLoginActivity.class.getName().equals(next.getComponent().getClassName());
        });

        // The logout sent the unbind request to the test server with the stored device id as its
        // query value.
        assertTrue(server().requests().stream().anyMatch(r -> r.getPath().contains("device/unbind?deviceId=device-of-zhang")));
    }

    @Test
    public void permissionsShowTheirStateAndAreAskedFor() {
        SettingActivity settings = openSettings();
        clickOnTop(settings, R.id.rlt_srm_permission_setting);
        await(() -> top(settings, SystemPermissionFragment.class));
        // Robolectric grants no runtime permissions by default, so the camera starts as Off.
        assertEquals("Off", textOnTop(settings, R.id.tv_srm_camera_status));

        clickOnTop(settings, R.id.rlt_srm_camera);
        SystemPermissionFragment page = (SystemPermissionFragment) settings.getTopFragment();
        // No system dialog appears under the test, so the grant result is fed straight into the
        // page's callback, which then updates the camera row.
        page.onRequestPermissionsResult(8193, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("On", textOnTop(settings, R.id.tv_srm_camera_status));

        clickOnTop(settings, R.id.rlt_srm_location);
        // A denial keeps the row Off and also raises a toast.
        page.onRequestPermissionsResult(8195, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Off", textOnTop(settings, R.id.tv_srm_location_status));
        awaitToast("The permission was not granted");
    }

}
