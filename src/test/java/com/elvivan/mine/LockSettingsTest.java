/*
 * Turns the pattern and fingerprint locks on and off from settings, checking both the switch on
 * screen and the flags kept in SPConfig. draw feeds touch events to the pattern view on top, so a
 * pattern can be set and confirmed without a person. The fingerprint test configures the shadow
 * fingerprint sensor before settings open, because the fingerprint row is checked as soon as they
 * do.
 */
package com.elvivan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elvivan.login.lock.FingerprintFragment;
import com.elvivan.login.lock.PatternFragment;
import com.elvivan.mine.activity.SettingActivity;
import com.elvivan.mine.fragment.CheckAccountFragment;
import com.elvivan.mine.fragment.SettingFragment;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.mainlibrary.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;

public class LockSettingsTest extends MineTestCase {

    /** Draws the pattern through the given nodes (0..8, row by row) on the lock page on top. */
    private static void draw(SettingActivity activity, int... nodes) {
        View lock = onTop(activity, com.elvivan.login.R.id.lock_view);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Splits the largest centred square of the view into a 3×3 grid; for a 300×600 view the
        // cell side is 100, left is 0 and top is 150.
        float side = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        float left = (lock.getWidth() - side * 3) / 2;
        float top = (lock.getHeight() - side * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            // Targets the centre of the node's cell: node 5 sits in column 5 % 3 = 2 and row 5 / 3
            // = 1, giving x = 250 and y = 300 in the 300×600 example.
            float x = left + side * (nodes[i] % 3 + 0.5f);
            float y = top + side * (nodes[i] / 3 + 0.5f);
            // The first node starts the gesture with ACTION_DOWN and the others extend it with
            // ACTION_MOVE, each one millisecond after the last.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == nodes.length - 1) {
                // Lifting the finger one millisecond after the last node ends the gesture and
                // hands the pattern to the page.
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePatternLockIsSetAfterThePasswordAndTurnedOff() {
        SettingActivity settings = settings(meTab("zhang.wei", "Zhang#2024"));
        // The switch does not turn the lock on directly; it first opens a page that checks the
        // account password.
        clickOnTop(settings, R.id.sw_srm_pattern);
        await(() -> top(settings, CheckAccountFragment.class));
        typeOnTop(settings, R.id.srm_mine_check_user_edit_password, "Wrong#1");
        clickOnTop(settings, R.id.srm_mine_check_user_tv_next);
        awaitToast("The password is wrong");

        typeOnTop(settings, R.id.srm_mine_check_user_edit_password, "Zhang#2024");
        clickOnTop(settings, R.id.srm_mine_check_user_tv_next);
        await(() -> top(settings, PatternFragment.class));
        draw(settings, 0, 4, 8, 5);
        // The same pattern is drawn twice, once to set it and once to confirm it.
        draw(settings, 0, 4, 8, 5);
        // Lets a second of delayed main-looper work run, so the page can return to settings.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        await(() -> top(settings, SettingFragment.class));

        assertTrue(((SwitchView) onTop(settings, R.id.sw_srm_pattern)).isOpened());
        assertEquals(View.VISIBLE, onTop(settings, R.id.rlt_srm_update_pattern).getVisibility());
        // The saved pattern is the node indexes joined as digits: 0, 4, 8, 5 gives 0485.
        assertEquals("0485", SPConfig.getString("sp_pattern_password2", ""));

        clickOnTop(settings, R.id.sw_srm_pattern);
        assertFalse(((SwitchView) onTop(settings, R.id.sw_srm_pattern)).isOpened());
        // The default of true makes this assertion fail if the flag is missing rather than stored
        // as false.
        assertFalse(SPConfig.getBoolean("sp_pattern_lock_enable2", true));
    }

    @Test
    public void theFingerprintLockIsTurnedOnAndOff() {
        HomeActivity tab = meTab("zhang.wei", "Zhang#2024");
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(manager);
        // A detected sensor with one enrolled fingerprint is what makes the fingerprint row
        // visible below.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        SettingActivity settings = settings(tab);
        assertEquals(View.VISIBLE, onTop(settings, R.id.rlt_srm_fingerprint).getVisibility());

        clickOnTop(settings, R.id.sw_srm_fingerprint);
        await(() -> top(settings, FingerprintFragment.class));
        // Reports a successful scan to the pending authentication callback, which is expected to
        // enable the lock and close the page.
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        await(() -> top(settings, SettingFragment.class));
        assertTrue(((SwitchView) onTop(settings, R.id.sw_srm_fingerprint)).isOpened());
        assertTrue(SPConfig.getBoolean("sp_fingerprint_lock_enable2", false));

        clickOnTop(settings, R.id.sw_srm_fingerprint);
        // Turning the switch off needs no scan; again, a default of true means only a stored false
        // passes.
        assertFalse(SPConfig.getBoolean("sp_fingerprint_lock_enable2", true));
    }
}
