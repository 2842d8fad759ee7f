package com.elvivan.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elvivan.mine.activity.SettingActivity;
import com.zennomex.testing.AppTestCase;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The Me tab's tests: sign in, open the tab as home hosts it, and act on the page on top (pages
 * below it keep their views, with the same ids).
 */
public abstract class MineTestCase extends AppTestCase {

    /** Signs in and opens the Me tab as home hosts it. */
    static MeTabHost meTab(String account, String password) {
        signIn(account, password).finish();
        return launch(MeTabHost.class, new Intent());
    }

    /** Opens settings from the Me tab. */
    static SettingActivity settings(MeTabHost tab) {
        click(tab, R.id.srm_mine_rl_setting);
        return (SettingActivity) next(tab);
    }

    static boolean top(Activity activity, Class<?> page) {
        Fragment top = (Fragment) ((SupportActivity) activity).getTopFragment();
        return page.isInstance(top) && top.getView() != null;
    }

    static View onTop(Activity activity, int id) {
        return ((Fragment) ((SupportActivity) activity).getTopFragment()).getView().findViewById(id);
    }

    static void typeOnTop(Activity activity, int id, String text) {
        ((TextView) onTop(activity, id)).setText(text);
    }

    static void clickOnTop(Activity activity, int id) {
        onTop(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String textOnTop(Activity activity, int id) {
        return ((TextView) onTop(activity, id)).getText().toString();
    }

    /** Asks for a code on the code page on top and types the one the server sent to phone. */
    static void enterCode(Activity activity, String phone) {
        requestCode(activity, R.id.srm_mine_bind_phone_tv_resend_captcha, phone);
        typeOnTop(activity, R.id.srm_mine_bind_new_phone_edit_input_captcha, server().lastCode(phone));
    }

    /** Clicks the get-code button and waits until the page tells the code was sent to phone. */
    static void requestCode(Activity activity, int button, String phone) {
        clickOnTop(activity, button);
        awaitToast("A verification code has been sent to " + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
    }
}
