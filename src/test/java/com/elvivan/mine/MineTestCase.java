package com.elvivan.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elvivan.mine.activity.SettingActivity;
import com.elvivan.mine.fragment.MineFragment;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.testing.AppTestCase;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;
import me.yokeyword.fragmentation.SupportActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Me tab's tests: sign in, select home's Me tab, and act on the page on top (pages below it
 * keep their views, with the same ids).
 */
public abstract class MineTestCase extends AppTestCase {

    /** Signs in, skips the lock set-up and selects the Me tab of the home the app opens. */
    static HomeActivity meTab(String account, String password) {
        return meTab(com.zennomex.mainlibrary.HomeTest.home(account, password));
    }

    /** Selects home's Me tab and waits for its page to show the user's company. */
    static HomeActivity meTab(HomeActivity home) {
        ((ViewPager) home.findViewById(com.zennomex.mainlibrary.R.id.vp_fragment)).setCurrentItem(3);
        await(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MineFragment && f.getView() != null)
                && text(home, R.id.srm_mine_tv_organization).length() > 0);
        return home;
    }

    /**
     * Opens settings from the Me tab. Home, covered by them, is paused and stopped as the system
     * does, so its tabs' pictures (the app tab's banner) stop loading into the image cache.
     */
    static SettingActivity settings(HomeActivity home) {
        click(home, R.id.srm_mine_rl_setting);
        SettingActivity settings = (SettingActivity) next(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(home);
        return settings;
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

    /** The view in the last dialog on screen that holds it (home's tabs may show their own prompts meanwhile). */
    static View inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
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
