/*
 * Settings screen with two switches, each tied to one boolean preference in SPConfig:
 * "sp_app_auto_update_when_wifi" and "sp_app_auto_update_when_g". On bind it reads both values and
 * shows them on the switches. It then attaches listeners that write each new state back before
 * updating the switch, so the stored value and the shown state change together.
 */
package com.elvivan.applications.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.widget.SwitchView;
import com.elvivan.applications.R;
import com.elvivan.applications.R2;

/**
 * 应用管理--管理设置
 */
public class AppDownloadSetActivity extends BaseActivity {

    @BindView(R2.id.switch_wifi)
    SwitchView switchWifi;
    @BindView(R2.id.switch_g)
    SwitchView switchG;

    /**
     * Opens this screen. It takes no extras, because all of its state lives in preferences.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AppDownloadSetActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.app_activity_download_set;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // With nothing stored yet, the Wi-Fi switch starts on (default true) and the other switch
        // starts off (default false).
        boolean isOpenWifi = SPConfig.getBoolean("sp_app_auto_update_when_wifi", true);
        boolean isOpenG = SPConfig.getBoolean("sp_app_auto_update_when_g", false);
        // The switches start from the stored values, so reopening the screen shows the last
        // choices saved.
        switchWifi.setOpened(isOpenWifi);
        switchG.setOpened(isOpenG);
        switchWifi.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The preference is written first and the switch is then set to match. The same
                // pattern holds in all four handlers.
                SPConfig.putBoolean("sp_app_auto_update_when_wifi", true);
                switchWifi.setOpened(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                SPConfig.putBoolean("sp_app_auto_update_when_wifi", false);
                switchWifi.setOpened(false);
            }
        });
        switchG.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                SPConfig.putBoolean("sp_app_auto_update_when_g", true);
                switchG.setOpened(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                SPConfig.putBoolean("sp_app_auto_update_when_g", false);
                switchG.setOpened(false);
            }
        });
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter or view contract is used, because this screen reads and writes preferences
        // directly.
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
