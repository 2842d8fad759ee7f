/*
 * Drives the login module's password screens end to end in SRMLoginActivity: a forced change after
 * sign-in that goes through a phone code, an expired password changed with the old one, and a
 * forgotten password reset with a picture code and then a phone code. Each test types into the
 * fragment on top and uses await until the next fragment is on top. Codes the server issued are
 * read straight from the server object. Every successful flow ends in confirmSuccess, which waits
 * for the success dialog, confirms it and checks that login is started again.
 */
package com.elvivan.login;

import static com.elvivan.login.LoginTest.confirmDialog;
import static com.elvivan.login.LoginTest.fillAccount;
import static com.elvivan.login.LoginTest.openLogin;
import static com.elvivan.login.LoginTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvivan.login.fragment.SRMPasswordCaptchaVerifyFragment;
import com.elvivan.login.fragment.SRMPasswordRestByThirdFragment;
import com.elvivan.login.fragment.forget.SRMForgetPasswordFragment;
import com.elvivan.login.fragment.modify.SRMPasswordModifyByOriginFragment;
import com.elvivan.login.fragment.modify.SRMPasswordModifyGetCaptchaFragment;
import com.elvivan.login.view.SRMLoginActivity;
import com.zennomex.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PasswordFlowsTest extends AppTestCase {

    /**
     * Reads the server's stored password state for the user; the forced-change tests expect null
     * once the new password has been accepted.
     */
    private static String passwordState(String loginName) {
        return server().store().user(loginName).passwordState;
    }

    /**
     * The picture captcha counts as shown once its ImageView holds a drawable, which the
     * forgotten-password tests wait for before reading the picture code.
     */
    private static boolean pictureShown(SRMLoginActivity activity) {
        return ((android.widget.ImageView) activity.findViewById(R.id.srm_forget_password_picture_captcha)).getDrawable() != null;
    }

    /** The success dialog, once the answer has reached the screen; confirming it opens login. */
    private static void confirmSuccess(SRMLoginActivity activity) {
        String success = activity.getString(R.string.srm_modify_password_success);
        // Matching the title, not just any showing dialog, keeps another dialog still on screen
        // from being taken for the success message.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && success.equals(((android.widget.TextView)
                ShadowDialog.getLatestDialog().findViewById(com.zennomex.baselibrary.R.id.tv_title)).getText().toString()));
        confirmDialog();
        assertBackAtLogin(activity);
    }

    private static void assertBackAtLogin(SRMLoginActivity activity) {
        // Takes the next unread started intent off the activity's queue; the test expects it to be
        // the login activity.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(SRMLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aForcedChangeGoesThroughAPhoneCode() {
        SRMLoginActivity login = openLogin();
        fillAccount(login, "li.na", "LiNa#2024");
        click(login, R.id.srm_tv_login);
        // The server answers this sign-in with a required change, shown as a dialog whose content
        // text is checked next.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Your password must be changed before you sign in", ((android.widget.TextView) ShadowDialog
                .getLatestDialog().findViewById(com.zennomex.baselibrary.R.id.tv_content)).getText().toString());
        confirmDialog();
        await(() -> top(login, SRMPasswordModifyGetCaptchaFragment.class));

        click(login, R.id.srm_password_modify_get_verification_code);
        await(() -> top(login, SRMPasswordCaptchaVerifyFragment.class));
        // No button is pressed here: entering the code alone is expected to move on to the
        // new-password fragment. The code is the last one the server recorded for the login name.
        type(login, R.id.srm_forget_password_input_phone_verify_code, server().lastCode("li.na"));
        await(() -> top(login, SRMPasswordRestByThirdFragment.class));

        type(login, R.id.srm_password_reset_by_third_new_password, "Renewed2025");
        type(login, R.id.srm_password_reset_by_third_new_password_again, "Renewed2025");
        click(login, R.id.srm_password_reset_by_third_reset);
        confirmSuccess(login);
        assertEquals(null, passwordState("li.na"));
    }

    @Test
    public void anExpiredPasswordWithoutPhoneOrMailIsChangedWithTheOldOne() {
        SRMLoginActivity login = openLogin();
        fillAccount(login, "zhao.min", "Zhao#2024");
        click(login, R.id.srm_tv_login);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirmDialog();
        // With neither phone nor mail on the account, confirming the prompt leads to the fragment
        // that asks for the old password instead of a code.
        await(() -> top(login, SRMPasswordModifyByOriginFragment.class));

        type(login, R.id.srm_password_modify_by_origin_password, "Zhao#2024");
        type(login, R.id.srm_password_modify_by_origin_new_password, "Renewed2025");
        type(login, R.id.srm_password_modify_by_origin_new_password_again, "Renewed2025");
        click(login, R.id.srm_password_modify_by_origin_reset);
        confirmSuccess(login);
        assertEquals(null, passwordState("zhao.min"));
    }

    @Test
    public void aForgottenPasswordIsResetWithAPictureCodeAndAPhoneCode() {
        SRMLoginActivity login = openLogin();
        click(login, R.id.srm_login_forget_password_tv);
        // Both conditions are needed: the fragment can be on top before its picture has loaded,
        // and the picture code is read from the server only after the picture has arrived.
        await(() -> top(login, SRMForgetPasswordFragment.class) && pictureShown(login));

        type(login, R.id.srm_forget_password_edit_phone, "13800000002");
        type(login, R.id.srm_forget_password_edit_picture_captcha, server().lastPictureCode());
        click(login, R.id.srm_forget_password_tv_new_step);
        await(() -> top(login, SRMPasswordCaptchaVerifyFragment.class));
        // The phone code is looked up by phone number here, whereas the forced change looks it up
        // by login name.
        type(login, R.id.srm_forget_password_input_phone_verify_code, server().lastCode("13800000002"));
        await(() -> top(login, SRMPasswordRestByThirdFragment.class));

        type(login, R.id.srm_password_reset_by_third_new_password, "Renewed2025");
        type(login, R.id.srm_password_reset_by_third_new_password_again, "Renewed2025");
        click(login, R.id.srm_password_reset_by_third_reset);
        confirmSuccess(login);
        // the app sends the new password RSA-encrypted; the stand-in stores what it was sent
        assertTrue(!"Zhang#2024".equals(server().store().user("zhang.wei").password));
    }

    @Test
    public void aWrongPictureCodeAsksForANewOne() {
        SRMLoginActivity login = openLogin();
        click(login, R.id.srm_login_forget_password_tv);
        await(() -> top(login, SRMForgetPasswordFragment.class) && pictureShown(login));
        // The first picture's code and drawable are kept, so the test can build a wrong answer and
        // later notice that the picture was replaced.
        String first = server().lastPictureCode();
        android.widget.ImageView picture = login.findViewById(R.id.srm_forget_password_picture_captcha);
        android.graphics.drawable.Drawable firstPicture = picture.getDrawable();

        type(login, R.id.srm_forget_password_edit_phone, "13800000002");
        // Guarantees a wrong answer whatever the real code is: if the server issued 0000 the test
        // types 1111, otherwise 0000.
        type(login, R.id.srm_forget_password_edit_picture_captcha, first.equals("0000") ? "1111" : "0000");
        click(login, R.id.srm_forget_password_tv_new_step);

        awaitToast("The picture code is wrong or expired");
        // The rejection keeps the user on the forgotten-password fragment instead of moving on to
        // the phone-code step.
        assertTrue(top(login, SRMForgetPasswordFragment.class));
        // a new picture, whose code is taken
        await(() -> picture.getDrawable() != firstPicture);
        // The code read now belongs to the replacement picture, so this second attempt passes and
        // the phone-code fragment opens.
        type(login, R.id.srm_forget_password_edit_picture_captcha, server().lastPictureCode());
        click(login, R.id.srm_forget_password_tv_new_step);
        await(() -> top(login, SRMPasswordCaptchaVerifyFragment.class));
    }
}
