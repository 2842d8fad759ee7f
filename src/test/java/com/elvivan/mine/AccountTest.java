/*
 * Covers saved accounts in settings: adding a second account, switching to it, and deleting a
 * saved one. withAdminAdded brings both tests to a switch-account list holding zhang.wei and
 * admin, after first checking that a wrong admin password is refused. The switch test then follows
 * the app from the confirmation dialog through the unbind request to an automatic sign-in in a new
 * login activity.
 */
package com.elvivan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elvivan.login.view.SRMLoginActivity;
import com.elvivan.mine.activity.SettingActivity;
import com.elvivan.mine.fragment.AddAccountFragment;
import com.elvivan.mine.fragment.SwitchAccountFragment;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.PushDevice;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends MineTestCase {

    private static RecyclerView accounts(SettingActivity settings) {
        // Runs 100 ms of queued main-looper work first, so the list has laid out its latest items
        // before the adapter count or view holders are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (RecyclerView) onTop(settings, R.id.user_childs_recycleLv);
    }

    /** Opens the saved accounts and adds admin through the add-account page. */
    private static SettingActivity withAdminAdded() {
        SettingActivity settings = settings(meTab("zhang.wei", "Zhang#2024"));
        clickOnTop(settings, R.id.tv_srm_setting_switch_account);
        await(() -> top(settings, SwitchAccountFragment.class));
        // Only the signed-in account is listed at first.
        assertEquals(1, accounts(settings).getAdapter().getItemCount());

        clickOnTop(settings, R.id.add_account_tv);
        await(() -> top(settings, AddAccountFragment.class));
        typeOnTop(settings, R.id.srm_add_account_edit_account, "admin");
        typeOnTop(settings, R.id.srm_add_account_edit_password, "Admin#2023");
        clickOnTop(settings, R.id.srm_add_account_tv_add);
        // Admin#2023 is refused; the correct Admin#2024 is typed next, and the list must then grow
        // to two entries.
        awaitToast("Incorrect account or password");

        typeOnTop(settings, R.id.srm_add_account_edit_password, "Admin#2024");
        clickOnTop(settings, R.id.srm_add_account_tv_add);
        await(() -> top(settings, SwitchAccountFragment.class) && accounts(settings).getAdapter().getItemCount() == 2);
        return settings;
    }

    @Test
    public void anAddedAccountIsSwitchedToAfterThePushDeviceIsUnbound() {
        SettingActivity settings = withAdminAdded();
        // Registers a push device for the current account; the switch is expected to ask the
        // server to unbind it, as the request check below shows with device-of-zhang.
        GreenDaoManager.getInstance().getDaoSession().getPushDeviceDao().insert(new PushDevice(null, "2", "device-of-zhang"));
        // Position 1 is admin, which was added after the signed-in account.
        accounts(settings).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Platform Admin", ((TextView) inDialog(R.id.srm_tv_accountnum)).getText().toString());
        inDialog(R.id.srm_tv_confirm_switch).performClick();
        // The switch ends by starting an activity from the application context, so the
        // application's queue is polled, not the settings activity's.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(server().requests().stream().anyMatch(r -> r.getPath().contains("device/unbind?deviceId=device-of-zhang")));

        Intent autoLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SRMLoginActivity.class.getName(), autoLogin.getComponent().getClassName());
        // Running the started login intent signs in as admin, which shows when the stored user
        // info names admin.
        launch(SRMLoginActivity.class, autoLogin);
        await(() -> SPConfig.getString("srm_user_info", "").contains("\"loginName\":\"admin\""));
    }

    @Test
    public void aSavedAccountIsDeletedButNotTheCurrentOne() {
        SettingActivity settings = withAdminAdded();
        RecyclerView list = accounts(settings);
        // The current account at position 0 has its delete button hidden, so only the added
        // account can be removed.
        assertEquals(android.view.View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.srm_item_user_delete).getVisibility());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.srm_item_user_delete).performClick();
        awaitToast("删除用户成功");
        assertEquals(1, accounts(settings).getAdapter().getItemCount());
    }
}
