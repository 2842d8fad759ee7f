/*
 * Tests the login screen: account and SMS-code sign-in, its input checks, server error messages,
 * language switching, auto-login from an intent, and the guide leading to login. Helpers fill the
 * account form and tick privacy, tell which fragment tops the login activity, and check whether
 * the test server saw a request path. A successful sign-in shows up as the pattern-lock fragment
 * coming to the top. The tests then read back the stored user id, tenant, account, database user
 * and token.
 */
package com.elvivan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvivan.login.fragment.login.SRMLoginFragment;
import com.elvivan.login.lock.PatternFragment;
import com.elvivan.login.view.SRMLoginActivity;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.testing.AppTestCase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

    static SRMLoginActivity openLogin() {
        // An intent with no extras opens the account login page on top.
        return launch(SRMLoginActivity.class, new Intent());
    }

    static void fillAccount(Activity login, String account, String password) {
        type(login, R.id.login_srm_edit_account, account);
        type(login, R.id.login_srm_edit_method_account_password, password);
        // The privacy box is clicked once, after both fields have been filled.
        click(login, R.id.login_srm_check_privacy);
    }

    static boolean top(Activity activity, Class<?> page) {
        // The cast means this helper works only for the login activity; any other activity throws
        // ClassCastException.
        return page.isInstance(((SRMLoginActivity) activity).getTopFragment());
    }

    static boolean reached(String path) {
        // A substring match on any recorded path, so a path embedded in a longer one also counts.
        return server().requests().stream().anyMatch(r -> r.getPath().contains(path));
    }

    @Test
    public void passwordLoginStoresTheUserAndSetsUpALock() {
        SRMLoginActivity login = openLogin();
        assertTrue(top(login, SRMLoginFragment.class));
        fillAccount(login, "zhang.wei", "Zhang#2024");

        click(login, R.id.srm_tv_login);

        // The pattern fragment coming to the top marks a successful login moving on to lock setup.
        await(() -> top(login, PatternFragment.class));
        assertEquals("2", SPConfig.getString("sp_userid", ""));
        assertEquals("8", SPConfig.getString("srm_user_tenant_id", ""));
        assertEquals("zhang.wei", SPConfig.getString("sp_login_account", ""));
        assertEquals("zhang.wei", GreenDaoManager.getInstance().getDaoSession().getSrmUserDao()
                .queryBuilder().unique().getLoginName());
        assertNotNull(Hippius.getAccessToken());
        // Tenant "8" must appear in the path of the customisations query, which the login has to
        // have made.
        assertTrue(reached("/smbl/v1/8/component/customizes/query-for-mobile"));
    }

    @Test
    public void loginWantsBothFieldsAndTheTickedPrivacyBox() {
        SRMLoginActivity login = openLogin();
        type(login, R.id.login_srm_edit_account, "zhang.wei");
        // The login button stays disabled until both fields hold text.
        assertFalse(login.findViewById(R.id.srm_tv_login).isEnabled());
        type(login, R.id.login_srm_edit_method_account_password, "Zhang#2024");
        assertTrue(login.findViewById(R.id.srm_tv_login).isEnabled());

        // Counting requests before the click shows the unticked privacy box stops the request
        // entirely, not just raises a toast.
        int before = server().requests().size();
        click(login, R.id.srm_tv_login);
        assertEquals(login.getString(R.string.srm_privacy_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server().requests().size());
    }

    @Test
    public void anUnknownAccountShowsTheServersMessage() {
        SRMLoginActivity login = openLogin();
        fillAccount(login, "nobody", "Whatever#1");
        click(login, R.id.srm_tv_login);

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Incorrect account or password", ShadowToast.getTextOfLatestToast());
        assertTrue(top(login, SRMLoginFragment.class));
        // A refused login writes no user id, so the empty default comes back.
        assertEquals("", SPConfig.getString("sp_userid", ""));
    }

    @Test
    public void smsCodeLogin() {
        SRMLoginActivity login = openLogin();
        click(login, R.id.srm_login_switch_method);
        // Privacy is ticked directly here because fillAccount only targets the account fields.
        click(login, R.id.login_srm_check_privacy);
        type(login, R.id.login_srm_method_no_pass_phone_edit, "13800000002");
        click(login, R.id.srm_login_get_check_num_btn);
        awaitToast("A verification code has been sent to 138****0002");
        // Once a code is sent, the send button is disabled.
        assertFalse(login.findViewById(R.id.srm_login_get_check_num_btn).isEnabled());

        // lastCode reads back from the test server the code it issued for that number.
        type(login, R.id.login_srm_method_no_pass_check_num_edit, server().lastCode("13800000002"));
        click(login, R.id.srm_tv_login);

        await(() -> top(login, PatternFragment.class));
        assertEquals("2", SPConfig.getString("sp_userid", ""));
    }

    @Test
    public void anExpiredSmsCodeIsRefused() {
        SRMLoginActivity login = openLogin();
        click(login, R.id.srm_login_switch_method);
        click(login, R.id.login_srm_check_privacy);
        type(login, R.id.login_srm_method_no_pass_phone_edit, "13800000002");
        click(login, R.id.srm_login_get_check_num_btn);
        awaitToast("A verification code has been sent to 138****0002");
        // Moves the server's clock six minutes on, past the point at which it treats the sent code
        // as expired.
        server().advanceClock(Duration.ofMinutes(6));

        type(login, R.id.login_srm_method_no_pass_check_num_edit, server().lastCode("13800000002"));
        click(login, R.id.srm_tv_login);

        awaitToast("The verification code has expired, please get a new one");
        assertTrue(top(login, SRMLoginFragment.class));
    }

    @Test
    public void choosingALanguageReloadsLoginInIt() {
        SRMLoginActivity login = openLogin();
        click(login, R.id.rlt_srm_language_setting);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.srm_tv_lang_zh).performClick();
        // Idling lets the language choice be applied and the screen reload.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("zh_CN", SPConfig.getString("sp_lang", ""));
        assertTrue(login.isFinishing());
        // The reloaded login must show its title, button and hint in Chinese.
        Activity reloaded = next(login);
        assertTrue(reloaded instanceof SRMLoginActivity);
        assertEquals("欢迎使用SRM", text(reloaded, R.id.login_srm_tv_title));
        assertEquals("登录", text(reloaded, R.id.srm_tv_login));
        assertEquals("请输入账号", ((TextView) reloaded.findViewById(R.id.login_srm_edit_account)).getHint().toString());
    }

    @Test
    public void autoLoginWithASavedAccount() {
        // TYPE 5 with account and password in the extras signs in with no typing.
        Intent intent = new Intent().putExtra("TYPE", 5).putExtra("account", "zhang.wei").putExtra("password", "Zhang#2024");
        SRMLoginActivity login = launch(SRMLoginActivity.class, intent);

        await(() -> top(login, PatternFragment.class));
        assertEquals("2", SPConfig.getString("sp_userid", ""));
    }

    @Test
    public void theGuideLeadsToLogin() {
        Activity guide = launch(com.zennomex.mainlibrary.activity.GuideActivity.class, new Intent());
        ((android.support.v4.view.ViewPager) guide.findViewById(com.zennomex.mainlibrary.R.id.vp_guide)).setCurrentItem(1);
        click(guide, com.zennomex.mainlibrary.R.id.tv_login_now);
        Activity login = next(guide);
        assertTrue(login instanceof SRMLoginActivity);
        assertTrue(guide.isFinishing());
    }

    /**
     * Presses the OK view of the latest dialog and runs posted work; with no dialog showing, or
     * one without that view, it throws NullPointerException.
     */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView ok = dialog.findViewById(com.zennomex.baselibrary.R.id.tv_ok);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
