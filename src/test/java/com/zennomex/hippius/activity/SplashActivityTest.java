/*
 * Covers where SplashActivity goes on start, depending on stored state. With no token it opens the
 * guide, and with a token the server accepts it goes home. With a token and the pattern lock
 * enabled it opens the unlock page (SRMLoginActivity, TYPE 2), and with a rejected token it opens
 * login (TYPE 0). Start images are Banner rows of type START_IMAGE that point to a PNG file; one
 * that is still valid is shown, with a skip countdown from its show time. Each test builds the
 * splash with setup() and then reads the intent it started.
 */
package com.zennomex.hippius.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.elvivan.login.view.SRMLoginActivity;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.Banner;
import com.zennomex.hippius.R;
import com.zennomex.mainlibrary.activity.GuideActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.zennomex.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void withNothingStoredTheSplashOpensTheGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // With no stored start image the ad area stays hidden, and the splash moves on and
        // finishes at once.
        assertEquals(View.GONE, splash.findViewById(R.id.rlt_ads).getVisibility());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // The guide's first page title.
        assertEquals("Your suppliers in one place",
                ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aStoredStartImageShowsWithACountdownAndSkipLeaves() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File image = new File(context.getFilesDir(), "splash/start.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 20 x 30 PNG, so the splash can decode a drawable from the stored path.
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both banners point to the same file and differ only in their validity end, so the
        // countdown of 3 shows the still-valid banner was chosen.
        Banner expired = banner("1", image.getPath(), "2000-01-01 00:00:00");
        Banner current = banner("2", image.getPath(), "2999-01-01 00:00:00");
        // The show time is the number of seconds the skip label counts down from.
        current.setShowTime(3);
        current.setRedirectUrl("https://example.invalid/promo");
        GreenDaoManager.getInstance().getDaoSession().getBannerDao().insertInTx(expired, current);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.rlt_ads).getVisibility());
        assertNotNull(((ImageView) splash.findViewById(R.id.img_adds)).getDrawable());
        TextView skip = splash.findViewById(R.id.tv_skip_time);
        assertEquals("Skip 3", skip.getText().toString());
        // One second of looper time takes the label from 3 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Skip 2", skip.getText().toString());
        // not logged in: the banner's link needs home, so a tap does nothing
        splash.findViewById(R.id.img_adds).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle(); // butterknife re-enables clicks on the next loop

        // With no token, skipping leads to the guide rather than home.
        skip.performClick();
        assertEquals(GuideActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aValidStoredTokenGoesHome() {
        // issueToken makes a token the server accepts for that account, as a previous login would
        // have stored it.
        Hippius.setAccessToken(server().store().issueToken("zhang.wei"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        await(splash::isFinishing);
        assertEquals("com.zennomex.mainlibrary.activity.HomeActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // sp_userid of "2" shows the user info reply was stored on the way home.
        assertEquals("2", SPConfig.getString("sp_userid", ""));
    }

    @Test
    public void aStoredTokenWithAPatternLockOpensTheUnlockPage() {
        Hippius.setAccessToken(server().store().issueToken("zhang.wei"));
        // This preference turns the pattern lock on. With it, a valid token leads to the unlock
        // page instead of home.
        SPConfig.putBoolean("sp_pattern_lock_enable2", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        await(splash::isFinishing);
        Intent unlock = shadowOf(splash).getNextStartedActivity();
        assertEquals(SRMLoginActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(2, unlock.getIntExtra("TYPE", -1));
    }

    @Test
    public void withAPatternLockATapOnTheStartImageStillLeadsToTheUnlockPage() throws Exception {
        Hippius.setAccessToken(server().store().issueToken("zhang.wei"));
        SPConfig.putBoolean("sp_pattern_lock_enable2", true);
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "splash/start.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Banner banner = banner("1", image.getPath(), "2999-01-01 00:00:00");
        banner.setRedirectUrl("https://example.invalid/promo");
        GreenDaoManager.getInstance().getDaoSession().getBannerDao().insert(banner);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the user info reply has stored the user id, so the token has been checked
        // before the image is tapped.
        await(() -> "2".equals(SPConfig.getString("sp_userid", "")));

        splash.findViewById(R.id.img_adds).performClick();
        // While the lock is on, a tap on the image must not open home, even with a valid token and
        // a banner link.
        assertFalse(homeStarted());
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.tv_skip_time).performClick();
        Intent unlock = shadowOf(splash).getNextStartedActivity();
        assertEquals(SRMLoginActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(2, unlock.getIntExtra("TYPE", -1));
    }

    @Test
    public void aRejectedTokenGoesToLogin() {
        Hippius.setAccessToken("no-longer-valid");
        // A stored account name with a token the server rejects leads to login with TYPE 0.
        SPConfig.putString("sp_login_account", "zhang.wei");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        await(splash::isFinishing);
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(SRMLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, login.getIntExtra("TYPE", -1));
    }

    /**
     * Every banner built here starts from a fixed moment in the past, so validTo alone decides
     * whether the splash may show it.
     */
    private static Banner banner(String id, String file, String validTo) {
        Banner banner = new Banner();
        banner.setBannerId(id);
        banner.setType("START_IMAGE");
        banner.setFileName(file);
        banner.setValidDateFrom("2000-01-01 00:00:00");
        banner.setValidDateTo(validTo);
        return banner;
    }
}
