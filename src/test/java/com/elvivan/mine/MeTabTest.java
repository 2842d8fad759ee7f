/*
 * Exercises home's Me tab and the screens it opens. It checks the user's profile text and unread
 * dot, and a new avatar picked from the album, cropped, uploaded and handed back to the tab. It
 * also covers a camera photo whose result arrives after the profile activity was recreated, and
 * the about screen with its version and update check. Activities started for a result are launched
 * by hand and their results fed back with receiveResult, so each step of the round trip can be
 * checked. Tests that change the server's store put the old value back in a finally block.
 */
package com.elvivan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.elvivan.mine.activity.AboutActivity;
import com.elvivan.mine.activity.SrmMineActivity;
import com.zennomex.baselibrary.activity.ClipPictureActivity;
import com.zennomex.baselibrary.bean.UnReadCountBean;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.widget.ProgressDialog;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.standin.server.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class MeTabTest extends MineTestCase {

    /**
     * Returns null when no showing dialog holds the title view, so callers can poll it before any
     * dialog appears.
     */
    private static String dialogTitle() {
        TextView title = (TextView) inDialog(com.zennomex.baselibrary.R.id.tv_title);
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void theTabShowsMyNameCompanyPositionAndUnreadDot() {
        HomeActivity tab = meTab("zhang.wei", "Zhang#2024");
        assertEquals("Zhang Wei", text(tab, R.id.srm_mine_tv_user_name));
        assertEquals("Zennomex Supply", text(tab, R.id.srm_mine_tv_organization));
        assertEquals("Senior Buyer", text(tab, R.id.srm_mine_tv_role_name));
        // A sticky count of 3 unread messages is expected to reach the tab and show its dot.
        RxBus.get().postSticky(new UnReadCountBean(3));
        await(() -> tab.findViewById(R.id.srm_mine_view_chart_flag).getVisibility() == View.VISIBLE);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real decoding
    public void aNewAvatarIsCroppedUploadedAndReturnedToTheTab() throws Exception {
        Store.User user = server().store().userByLoginName("zhang.wei");
        // The seeded URL is kept so the finally block can put it back after the upload replaces
        // it.
        String seeded = user.imageUrl;
        try {
            HomeActivity tab = meTab("zhang.wei", "Zhang#2024");
            click(tab, R.id.srm_mine_rl_user_info);
            // The start intent is read without being removed; it is needed at the end to deliver
            // the profile's result to the tab.
            Intent openInfo = shadowOf(tab).peekNextStartedActivity();
            SrmMineActivity mine = (SrmMineActivity) next(tab);
            // Removes the for-result record of that same start from the tab's queue; its intent is
            // already held in openInfo.
            shadowOf(tab).getNextStartedActivityForResult();
            assertEquals("Purchasing", text(mine, R.id.srm_mine_tv_unit));

            // Storage permissions and a mounted external storage are set up before the avatar
            // dialog is used, so the album choice is expected to start its picker at once.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            click(mine, R.id.srm_mine_tv_hp);
            inDialog(R.id.srm_change_hp_tv_from_album).performClick();
            ShadowActivity.IntentForResult album = shadowOf(mine).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // A 120×90 PNG written to the cache directory plays the picture picked from the
                // album, and its file Uri is returned as the picker's result.
                Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(mine).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

            // Picking the picture leads the profile to start the crop activity for a result, which
            // is launched here with the same intent.
            ShadowActivity.IntentForResult crop = shadowOf(mine).getNextStartedActivityForResult();
            ClipPictureActivity clip = launch(ClipPictureActivity.class, crop.intent);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            click(clip, com.zennomex.baselibrary.R.id.tv_done);
            assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
            // The crop result is delivered with no data intent, so the profile has to find the
            // cropped picture without it.
            shadowOf(mine).receiveResult(crop.intent, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // The upload counts as done when no ProgressDialog is showing any more.
            await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));

            // Going back sets the profile's result, whose SRM_UPDATE_IMAGE_URL extra carries the
            // uploaded URL.
            mine.onBackPressed();
            Intent result = shadowOf(mine).getResultIntent();
            String url = result.getStringExtra("SRM_UPDATE_IMAGE_URL");
            assertTrue(url, url.startsWith("https://files.standin.example/public/"));
            // The server store now holds the same URL for the user.
            assertEquals(url, user.imageUrl);
            shadowOf(tab).receiveResult(openInfo, Activity.RESULT_OK, result);
            // After the tab receives the profile's result, the user info saved in SPConfig carries
            // the new URL.
            assertTrue(SPConfig.getString("srm_user_info", "").contains(url));
        } finally {
            user.imageUrl = seeded;
        }
    }

    @Test
    public void aPhotoTakenWhileTheSystemRebuiltTheProfileGoesOnToTheCrop() throws Exception {
        HomeActivity tab = meTab("zhang.wei", "Zhang#2024");
        click(tab, R.id.srm_mine_rl_user_info);
        // An ActivityController is used instead of a plain launch because the test calls recreate
        // on it later.
        ActivityController<SrmMineActivity> profile =
                Robolectric.buildActivity(SrmMineActivity.class, shadowOf(tab).getNextStartedActivity()).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        click(profile.get(), R.id.srm_mine_tv_hp);
        inDialog(R.id.srm_change_hp_tv_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(profile.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // the system destroys the screen behind the camera and builds it anew for the result
        profile.recreate();
        // onActivityResult is protected, so reflection calls it on the recreated instance with the
        // camera's request code and no data intent; the photo must then be found from what
        // survived the recreation.
        Method onResult = SrmMineActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(profile.get(), camera.requestCode, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile.get()).getNextStartedActivityForResult().intent;
        // The recreated profile still goes on to the crop screen.
        assertEquals(ClipPictureActivity.class.getName(), crop.getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndTheUpdateCheck() {
        HomeActivity tab = meTab("zhang.wei", "Zhang#2024");
        click(tab, R.id.srm_mine_rl_about);
        AboutActivity about = (AboutActivity) next(tab);
        assertEquals("Current version 1.3.53", text(about, R.id.app_version));

        // the answer of home's update check; the row does nothing until it has come
        await(() -> {
            // Each poll clicks the row again, since clicks made before the answer arrives show
            // nothing; polling stops once the latest-version dialog is up.
            click(about, R.id.rlt_service);
            return "This is the latest version".equals(dialogTitle());
        });

        // home checks again when it starts again, and offers the new version itself
        Store.AppVersion v = server().store().appVersions.get(0);
        String latest = v.latestVersion;
        v.latestVersion = "1.4.0";
        try {
            // Starting a new HomeActivity runs the check again, and home shows the offer itself.
            launch(HomeActivity.class, new Intent());
            await(() -> "New version available V1.4.0".equals(dialogTitle()));
            View offer = inDialog(com.zennomex.baselibrary.R.id.tv_title);
            // The about row now opens its own offer dialog, with a different title view from
            // home's but the same text.
            click(about, R.id.rlt_service);
            assertNotSame(offer, inDialog(com.zennomex.baselibrary.R.id.tv_title));
            assertEquals("New version available V1.4.0", dialogTitle());
            inDialog(com.zennomex.baselibrary.R.id.rlt_ok_btn).performClick();
            Intent download = shadowOf(about).getNextStartedActivity();
            // Confirming the offer starts an intent whose data is the version's url.
            assertEquals(v.url, download.getDataString());
        } finally {
            v.latestVersion = latest;
        }
    }
}
