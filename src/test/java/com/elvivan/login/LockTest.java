/*
 * Tests the pattern and fingerprint locks shown by the login activity. open stores a user id and a
 * fresh access token, then launches login with a TYPE extra that picks the lock mode. draw feeds
 * synthetic touches across the lock grid, and fingerprint prepares a shadow sensor with hardware
 * and one enrolled print. Results are read back from stored preferences, from the next started
 * activity, and from the cleared token.
 */
package com.elvivan.login;

import static com.elvivan.login.LoginTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elvivan.login.fragment.login.SRMLoginFragment;
import com.elvivan.login.view.SRMLoginActivity;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;

public class LockTest extends AppTestCase {

    private static SRMLoginActivity open(int type) {
        SPConfig.putString("sp_userid", "2");
        Hippius.setAccessToken(server().store().issueToken("zhang.wei"));
        // TYPE values used here: 3 sets up a pattern, 2 unlocks with one, 4 sets up a fingerprint
        // and 1 unlocks with it.
        return launch(SRMLoginActivity.class, new Intent().putExtra("TYPE", type));
    }

    /** Draws the pattern through the given nodes (0..8, row by row) on the lock view. */
    private static void draw(SRMLoginActivity activity, int... nodes) {
        View lock = activity.findViewById(R.id.lock_view);
        // The grid is a square of side min(width, height), centred in the view and split into
        // three cells, e.g. a 300×600 view gives cells of 100 with left 0 and top 150.
        float side = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        float left = (lock.getWidth() - side * 3) / 2;
        float top = (lock.getHeight() - side * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Node n sits at column n % 3 and row n / 3 and is touched at its cell centre; in the
            // example, node 5 gives x = 250 and y = 300.
            float x = left + side * (nodes[i] % 3 + 0.5f);
            float y = top + side * (nodes[i] / 3 + 0.5f);
            // Events are 1 ms apart, the first a DOWN and the rest MOVEs; the last node also gets
            // an UP at the same point, which ends the gesture.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == nodes.length - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Idling runs any work the lock view posted after the UP.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowFingerprintManager fingerprint() {
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        // The permission, detected hardware and one enrolled print are all set so the sensor
        // counts as usable.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager shadow = org.robolectric.shadow.api.Shadow.extract(manager);
        shadow.setIsHardwareDetected(true);
        shadow.setDefaultFingerprints(1);
        return shadow;
    }

    @Test
    public void aPatternDrawnTwiceBecomesTheLock() {
        SRMLoginActivity activity = open(3);
        draw(activity, 0, 1, 2, 5);
        // One drawing is not enough; the lock is only enabled after the same pattern is drawn a
        // second time.
        assertFalse(SPConfig.getBoolean("sp_pattern_lock_enable2", false));
        draw(activity, 0, 1, 2, 5);

        assertTrue(SPConfig.getBoolean("sp_pattern_lock_enable2", false));
        // The stored password is the node sequence written as digits.
        assertEquals("0125", SPConfig.getString("sp_pattern_password2", ""));
    }

    @Test
    public void thePatternUnlocksAndThreeWrongTriesAskForThePassword() {
        SPConfig.putBoolean("sp_pattern_lock_enable2", true);
        SPConfig.putString("sp_pattern_password2", "0125");
        SRMLoginActivity activity = open(2);

        draw(activity, 0, 1, 2, 5);
        // The correct pattern leads on to home.
        assertEquals("com.zennomex.mainlibrary.activity.HomeActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        SRMLoginActivity again = open(2);
        // A fresh login screen takes the wrong attempts, so the earlier successful unlock does not
        // affect them.
        draw(again, 6, 7, 8);
        // The first wrong pattern fills the error title.
        assertTrue(text(again, R.id.tv_error_title).length() > 0);
        draw(again, 6, 7, 8);
        draw(again, 6, 7, 8);
        // After the third wrong pattern the token is emptied and the password login fragment comes
        // back on top.
        assertEquals("", Hippius.getAccessToken());
        assertTrue(top(again, SRMLoginFragment.class));
    }

    @Test
    public void aFingerprintBecomesTheLock() {
        ShadowFingerprintManager sensor = fingerprint();
        SRMLoginActivity activity = open(4);

        // authenticationSucceeds fires the sensor callback, and idling lets the handler's posted
        // work finish.
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SPConfig.getBoolean("sp_fingerprint_lock_enable2", false));
    }

    @Test
    public void aFingerprintUnlocks() {
        ShadowFingerprintManager sensor = fingerprint();
        SPConfig.putBoolean("sp_fingerprint_lock_enable2", true);
        open(1);

        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.zennomex.mainlibrary.activity.HomeActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
