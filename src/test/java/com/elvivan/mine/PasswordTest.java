/*
 * Tests the change-password page of settings, both when login opens it for a forced change and
 * when it is opened from the settings list. Each test resets the server store to the seeded
 * password in its finally block. forcedChange signs in and navigates through ARouter to
 * SettingActivity with page MODIFY_PASSWORD, and fill types the three fields and presses complete.
 * One test walks through each rejected input before the accepted one; another shows that a policy
 * needing an SMS code shows the code row and refuses the change without the code.
 */
package com.elvivan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvivan.login.fragment.modify.SRMPasswordModifyByOriginFragment;
import com.elvivan.login.view.SRMLoginActivity;
import com.elvivan.mine.activity.SettingActivity;
import com.elvivan.mine.fragment.CheckPasswordFragment;
import com.zennomex.standin.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PasswordTest extends MineTestCase {

    /** Settings opened on the forced change from login, as SRMModifyPasswordFragment's button opens them. */
    private static SettingActivity forcedChange(String account, String password) {
        SRMLoginActivity login = signIn(account, password);
        // The page extra selects the page settings open on top, which the next lines expect to be
        // the password check.
        ARouter.getInstance().build("/srmmine/SettingActivity").withString("page", "MODIFY_PASSWORD").navigation(login);
        SettingActivity settings = (SettingActivity) next(login);
        await(() -> top(settings, CheckPasswordFragment.class));
        return settings;
    }

    private static void fill(SettingActivity settings, String old, String renewed, String again) {
        typeOnTop(settings, R.id.srm_mine_old_password, old);
        typeOnTop(settings, R.id.srm_mine_new_password, renewed);
        typeOnTop(settings, R.id.srm_mine_again_new_password, again);
        clickOnTop(settings, R.id.srm_mine_check_password_complete_tv);
    }

    @Test
    public void anExpiredPasswordIsChangedAndHomeOpens() {
        Store.User user = server().store().userByLoginName("zhang.wei");
        try {
            SettingActivity settings = forcedChange("zhang.wei", "Zhang#2024");
            // For zhang.wei the verify-code row stays hidden, so no SMS code is needed.
            assertEquals(View.GONE, onTop(settings, R.id.ll_srm_mine_verify_code).getVisibility());
            // Each refusal is checked by its toast: a new password of letters only, two new
            // passwords that differ, then a wrong current password.
            fill(settings, "Zhang#2024", "abcdefgh", "abcdefgh");
            awaitToast("The password must have letters and digits only, both");
            fill(settings, "Zhang#2024", "Renew2025", "Renew2026");
            awaitToast("The two new passwords differ");
            fill(settings, "Wrong2024", "Renew2025", "Renew2025");
            awaitToast("The current password is wrong");

            fill(settings, "Zhang#2024", "Renew2025", "Renew2025");
            awaitToast("Password changed");
            // On success home is started, settings finish, and the store holds the new password.
            assertTrue(homeStarted());
            assertTrue(settings.isFinishing());
            assertEquals("Renew2025", user.password);
        } finally {
            // Restores the seeded password whatever happened, so other tests can still sign in as
            // zhang.wei.
            server().store().setPassword(user, "Zhang#2024");
        }
    }

    @Test
    public void aPolicyThatForcesACodeAsksForTheSmsCode() {
        Store.User user = server().store().userByLoginName("admin");
        try {
            SettingActivity settings = forcedChange("admin", "Admin#2024");
            // The code row becomes visible for admin after the page has loaded, so the test waits
            // for it instead of reading it at once.
            await(() -> onTop(settings, R.id.ll_srm_mine_verify_code).getVisibility() == View.VISIBLE);
            fill(settings, "Admin#2024", "Renew2025", "Renew2025");
            awaitToast("Get an SMS code first");

            // requestCode waits for the toast with the number masked, here 138****0001, before the
            // code is read from the server.
            requestCode(settings, R.id.srm_mine_phone_number_get_verify_code, "13800000001");
            typeOnTop(settings, R.id.srm_mine_phone_number_verify_code, server().lastCode("13800000001"));
            fill(settings, "Admin#2024", "Renew2025", "Renew2025");
            awaitToast("Password changed");
        } finally {
            server().store().setPassword(user, "Admin#2024");
        }
    }

    @Test
    public void thePasswordIsChangedWithTheOldOneFromSettings() {
        Store.User user = server().store().userByLoginName("zhang.wei");
        try {
            SettingActivity settings = settings(meTab("zhang.wei", "Zhang#2024"));
            clickOnTop(settings, R.id.rlt_srm_update_password);
            // Settings reuse the login module's old-password fragment, so its ids come from
            // com.elvivan.login.R.
            await(() -> top(settings, SRMPasswordModifyByOriginFragment.class));
            typeOnTop(settings, com.elvivan.login.R.id.srm_password_modify_by_origin_password, "Zhang#2024");
            typeOnTop(settings, com.elvivan.login.R.id.srm_password_modify_by_origin_new_password, "Renewed2025");
            typeOnTop(settings, com.elvivan.login.R.id.srm_password_modify_by_origin_new_password_again, "Renewed2025");
            clickOnTop(settings, com.elvivan.login.R.id.srm_password_modify_by_origin_reset);
            // Waits for the dialog with the OK button; confirming it is expected to send the user
            // back to login.
            await(() -> inDialog(com.zennomex.baselibrary.R.id.tv_ok) != null);
            inDialog(com.zennomex.baselibrary.R.id.tv_ok).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();

            // The login start is read from the application's queue, and settings finish behind it.
            Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SRMLoginActivity.class.getName(), login.getComponent().getClassName());
            assertTrue(settings.isFinishing());
        } finally {
            server().store().setPassword(user, "Zhang#2024");
        }
    }

}
