/*
 * Walks the settings screen's phone-number flows against the test server: verifying an unverified
 * number by SMS code, replacing a verified number after a code check or after a password check
 * with a chosen area code, and refusing a wrong code. Each test takes the server's user record
 * first, then moves screen by screen, waiting for the expected fragment on top of the settings
 * activity before tapping the next control. Tests that change the number restore it in a finally
 * block, so the record keeps its original number even when an assertion fails.
 */
package com.elvivan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.elvivan.mine.activity.SettingActivity;
import com.elvivan.mine.fragment.BindNewPhoneFragment;
import com.elvivan.mine.fragment.CheckAccountFragment;
import com.elvivan.mine.fragment.InputNewPhoneFragment;
import com.elvivan.mine.fragment.SettingFragment;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.standin.server.Store;

import org.junit.Test;

public class PhoneTest extends MineTestCase {

    @Test
    public void anUntrustedPhoneIsVerifiedByCodeAndStaysTrusted() {
        Store.User user = server().store().userByLoginName("zhang.wei");
        // A phoneCheckFlag of "0" is what makes the warning under the number visible; the last
        // line expects the verification to have left "1" in this same record.
        user.phoneCheckFlag = "0";
        HomeActivity tab = meTab("zhang.wei", "Zhang#2024");
        SettingActivity settings = settings(tab);
        assertEquals(View.VISIBLE, onTop(settings, R.id.tv_srm_setting_phone_desc).getVisibility());

        clickOnTop(settings, R.id.rlt_srm_update_phone);
        // Tapping the phone row opens the code page for the current number first, before any new
        // number can be typed.
        await(() -> top(settings, BindNewPhoneFragment.class));
        enterCode(settings, "13800000002");
        clickOnTop(settings, R.id.srm_mine_bind_new_phone_tv_done_bind);
        awaitToast("The mobile number is verified");
        await(() -> top(settings, SettingFragment.class));
        assertEquals(View.GONE, onTop(settings, R.id.tv_srm_setting_phone_desc).getVisibility());

        // the app started again: the stored user, no events from before
        settings.finish();
        tab.finish();
        com.zennomex.baselibrary.rxbus.RxBus.get().removeAllStickyEvents();
        // Home is relaunched with an empty intent and no credentials, so the hidden warning on
        // this new settings screen must come from the stored flag rather than from state left by
        // the first run.
        SettingActivity again = settings(meTab(launch(HomeActivity.class, new android.content.Intent())));
        assertEquals(View.GONE, onTop(again, R.id.tv_srm_setting_phone_desc).getVisibility());
        assertEquals("1", user.phoneCheckFlag);
    }

    /** Types the new number on the new-number page (after the check), then its code. */
    private static void bindNewNumber(SettingActivity settings, String newPhone) {
        await(() -> top(settings, InputNewPhoneFragment.class));
        typeOnTop(settings, R.id.srm_mine_edit_input_new_phone, newPhone);
        clickOnTop(settings, R.id.srm_mine_tv_get_captcha);
        // The same fragment class serves both code checks; the hidden password-login link tells
        // this second page apart from the first one, where that link is shown and is tapped in the
        // password test.
        await(() -> top(settings, BindNewPhoneFragment.class) && onTop(settings, R.id.srm_mine_bind_phone_tv_password_login).getVisibility() == View.GONE);
        enterCode(settings, newPhone);
        clickOnTop(settings, R.id.srm_mine_bind_new_phone_tv_done_bind);
        awaitToast("The mobile number is verified");
        await(() -> top(settings, SettingFragment.class));
        assertEquals(newPhone, textOnTop(settings, R.id.tv_srm_setting_phone));
    }

    @Test
    public void aTrustedPhoneIsChangedBySmsCodes() {
        Store.User user = server().store().userByLoginName("zhang.wei");
        try {
            SettingActivity settings = settings(meTab("zhang.wei", "Zhang#2024"));
            clickOnTop(settings, R.id.rlt_srm_update_phone);
            await(() -> top(settings, BindNewPhoneFragment.class));
            // The current number is verified first; only after that does the flow offer the
            // new-number page that bindNewNumber expects to find on top.
            enterCode(settings, "13800000002");
            clickOnTop(settings, R.id.srm_mine_bind_new_phone_tv_done_bind);
            bindNewNumber(settings, "13912345678");
            assertEquals("13912345678", user.phone);
        } finally {
            user.phone = "13800000002";
        }
    }

    @Test
    public void thePhoneIsChangedAfterAPasswordCheckWithAnAreaCode() {
        Store.User user = server().store().userByLoginName("zhang.wei");
        try {
            SettingActivity settings = settings(meTab("zhang.wei", "Zhang#2024"));
            clickOnTop(settings, R.id.rlt_srm_update_phone);
            await(() -> top(settings, BindNewPhoneFragment.class));
            clickOnTop(settings, R.id.srm_mine_bind_phone_tv_password_login);
            await(() -> top(settings, CheckAccountFragment.class));
            // The bound number is masked to its first three and last four digits: 13800000002
            // becomes 138****0002.
            assertEquals("Bound number: 138****0002", textOnTop(settings, R.id.srm_mine_check_user_phone_num));

            typeOnTop(settings, R.id.srm_mine_check_user_edit_password, "Wrong#2024");
            clickOnTop(settings, R.id.srm_mine_check_user_tv_next);
            awaitToast("The password is wrong");
            // A wrong password shows a toast and keeps the check page on top instead of moving on.
            assertTrue(top(settings, CheckAccountFragment.class));

            typeOnTop(settings, R.id.srm_mine_check_user_edit_password, "Zhang#2024");
            clickOnTop(settings, R.id.srm_mine_check_user_tv_next);
            await(() -> top(settings, InputNewPhoneFragment.class));
            clickOnTop(settings, R.id.ll_rc_srm_mine_input_phone_area);
            // The area list lives in a popup, not among the fragment's views, so it is reached
            // through the popup window Robolectric last recorded.
            PopupWindow areas = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            android.support.v7.widget.RecyclerView list = areas.getContentView().findViewById(R.id.srm_choose_phone_area_rv);
            // The list has no child rows until it is measured and laid out; after layout, child 1
            // is the second row, whose click sets the area to +852.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            list.getChildAt(1).performClick();
            assertEquals("+852", textOnTop(settings, R.id.rc_srm_mine_input_phone_area));

            bindNewNumber(settings, "13987654321");
        } finally {
            user.phone = "13800000002";
        }
    }

    @Test
    public void aWrongCodeIsRefusedAndTheNumberStays() {
        SettingActivity settings = settings(meTab("zhang.wei", "Zhang#2024"));
        clickOnTop(settings, R.id.rlt_srm_update_phone);
        await(() -> top(settings, BindNewPhoneFragment.class));
        requestCode(settings, R.id.srm_mine_bind_phone_tv_resend_captcha, "13800000002");
        // Pick a code that cannot match the one sent: if the server's last code is 000000, type
        // 111111, otherwise type 000000.
        String wrong = server().lastCode("13800000002").equals("000000") ? "111111" : "000000";
        typeOnTop(settings, R.id.srm_mine_bind_new_phone_edit_input_captcha, wrong);
        clickOnTop(settings, R.id.srm_mine_bind_new_phone_tv_done_bind);
        awaitToast("The verification code is wrong");
        assertTrue(top(settings, BindNewPhoneFragment.class));
    }
}
