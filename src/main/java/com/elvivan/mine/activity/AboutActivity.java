/*
 * Shows the app name, icon and installed version, and offers an update check and a
 * privacy-protocol screen. onBindView subscribes to AppVersionResponse events on the main thread
 * and keeps the latest one in a field. The update row hands that stored response to onAppVersion,
 * which builds a dialog whose text, buttons and cancelability depend on the version flag. The
 * subscription lives in compositeDisposable and is cleared in onDestroy.
 */
package com.elvivan.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.activity.ProtocolActivity;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.DeviceUtil;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.baselibrary.widget.Image2Dialog;
import com.elvivan.mine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class AboutActivity extends BaseActivity{

    /**
     * These four views are assigned by AboutActivity_ViewBinding.
     */
    HeaderBar headerBar;
    ImageView ivImage;
    TextView appName;
    TextView appVersion;

    /**
     * Holds the latest response received from RxBus; it stays null until one arrives.
     */
    AppVersionResponse appVersionResponse;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,AboutActivity.class));
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_activity_about;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }


    /**
     * Click handler for the rlt_service row. If no version response has arrived, the click does
     * nothing. A negative flag requests the forced variant; for example, flag -1 gives force=true.
     */
    void onUpdateVersion(View view){
        if (appVersionResponse == null)
            return;
        onAppVersion(appVersionResponse, appVersionResponse.getVersionUpdateFlag() < 0);
    }

    /**
     * Click handler for the rlt_privace row.
     */
    void onPrivacy(View view){
        ProtocolActivity.startActivity(this);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The subscription is added to compositeDisposable so that onDestroy can dispose it and
        // stop callbacks after teardown.
        compositeDisposable.add(RxBus.get().registerSticky(AppVersionResponse.class, AndroidSchedulers.mainThread(), this::onGetSrmAppVersion));
        init();
    }
    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    private void onGetSrmAppVersion(AppVersionResponse appVersionResponse) {
        this.appVersionResponse = appVersionResponse;
    }

    private void init() {
        headerBar.setTitle(Utils.getString(R.string.base_about));
        appName.setText(Utils.getString(R.string.app_name));
        ivImage.setImageDrawable(Utils.getDrawable("ic_zhenyun_pro", this));
        // 版本名
        appVersion.setText(String.format(Utils.getString(R.string.base_current_version), DeviceUtil.getAppVersion()));
    }

    public void onAppVersion(AppVersionResponse response, boolean force) {
        // Any non-zero flag means an update exists. Example: flag 0 gives the "already latest"
        // title, an OK button, no cancel button and empty content.
        boolean needUpdate = response.getVersionUpdateFlag() != 0;//需要更新的前提
        String title = force ? Utils.getString(R.string.base_find_force_version) :Utils.getString(R.string.base_find_new_version);
        title = needUpdate ? (title + " V" + response.getLatestVersion()) : Utils.getString(R.string.base_current_latest_version);
        String okText = needUpdate ? Utils.getString(R.string.base_update_now) : Utils.getString(R.string.base_ok);
        // Only a forced update gets a cancel button, and that button exits the app.
        String cancelText = (needUpdate && force) ? Utils.getString(R.string.base_exit_app) : null;
        String content = needUpdate ? response.getRemark() : "";
        new Image2Dialog.Builder()
                .setMainImage(force ? R.drawable.base_force_update_version : R.drawable.base_update_version)
                .setContent(content)
                .setTitle(title)
                .setCancelable(!force)
                .setCancelText(cancelText)
                .setOKText(okText)
                .setOnCancelListener((dialog, which) -> {
                    // When the update is forced, cancelling ends the whole process instead of
                    // closing the dialog.
                    if (!force)
                        dialog.dismiss();
                    else System.exit(0);
                })
                .setOnOKListener((dialog, which) -> {
                    // A forced dialog stays open after OK, so the user cannot continue without
                    // updating.
                    if (!force)
                        dialog.dismiss();
                    if (!needUpdate)
                        return;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String url = response.getUrl();
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                            url = "http://" + url;
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ex) {
                        // Any failure here shows an error toast: a null URL making startsWith
                        // throw, or no app able to handle the intent.
                        Toast(Utils.getString(R.string.base_wrong_download_url));
                    }

                })
                .build(this)
                .show();
    }
}
