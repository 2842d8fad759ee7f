/*
 * Shows whether notifications, camera, storage and location access are on for the app, and lets
 * the user change them. On bind it reads each state into its status text and makes this fragment
 * the click listener for the four rows. A row with missing runtime permissions triggers a
 * permission request, and the request code picks which status line onRequestPermissionsResult
 * updates. A row that is already granted opens the system app-details page instead, and so does
 * the notification row through its dialog. Returning from that page lands in onActivityResult,
 * which rereads the matching status by request code.
 */
package com.elvivan.mine.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.SrmTipDialog;
import com.elvivan.mine.R;
import com.elvivan.mine.R2;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class SystemPermissionFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "SystemPermissionFragment";

    /**
     * Rows that are clicked to change a setting; the TextViews below show the matching on or off
     * status.
     */
    @BindView(R2.id.rlt_srm_notification_setting)
    RelativeLayout rltNotificationSetting;

    @BindView(R2.id.rlt_srm_camera)
    RelativeLayout rltCamera;

    @BindView(R2.id.rlt_srm_storage)
    RelativeLayout rltStorage;

    @BindView(R2.id.rlt_srm_location)
    RelativeLayout rltLocation;

    @BindView(R2.id.tv_srm_setting_notification_status)
    TextView tvNotificationStatus;

    @BindView(R2.id.tv_srm_setting_camera_status)
    TextView tvCameraStatus;

    @BindView(R2.id.tv_srm_setting_storage_status)
    TextView tvStorageStatus;

    @BindView(R2.id.tv_srm_setting_location_status)
    TextView tvLocationStatus;


    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    /**
     * No presenter or view interface; all logic lives in this fragment.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Statuses are read on every bind, so a newly created view shows current values.
        setNotificationStatus();
        updatePermissionStatus();

        rltNotificationSetting.setOnClickListener(this);
        rltCamera.setOnClickListener(this);
        rltStorage.setOnClickListener(this);
        rltLocation.setOnClickListener(this);
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_system_permission_list;
    }

    /**
     * Notification state comes from NotificationManagerCompat, not from a runtime permission. It
     * therefore has its own refresh path, keyed on request code 1.
     */
    private void setNotificationStatus() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(getActivity());
        boolean isOpen = manager.areNotificationsEnabled();
        Log.d(TAG, "消息通知:" + isOpen);
        String status = isOpen ? Utils.getString(R.string.base_opened) : Utils.getString(R.string.base_un_open);
        tvNotificationStatus.setText(status);
    }

    /**
     * Cancel only dismisses the dialog. OK opens the system details page for this package with
     * request code 1, which onActivityResult maps back to setNotificationStatus. If no activity
     * can handle that intent, a tip toast is shown and nothing is started.
     */
    private void applyNotification() {
        new SrmTipDialog.Builder()
                .setTitle(Utils.getString(R.string.srm_open_notification))
                .setCancelText(Utils.getString(R.string.base_cancel))
                .setOkText(Utils.getString(R.string.srm_base_go_setting))
                .setCancelable(true)
                .setOnCancelClickListener((dialog, which) -> dialog.dismiss())
                .setOnOkClickListener((dialog, which) -> {
                    dialog.dismiss();
                    Intent intent;
                    intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    // resolveActivity guards startActivityForResult, which would throw
                    // ActivityNotFoundException if no settings activity matched.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        Toast(Utils.getString(R.string.base_notice_open_tip));
                        startActivityForResult(intent,1);
                    } else {
                        Toast(Utils.getString(R.string.base_notice_open_tip2));
                    }
                })
                .build(getActivity()).show();
    }

    /**
     * Each runtime-permission row asks only for what is missing, and opens settings when nothing
     * is missing. Request codes are 8193 for camera, 8194 for storage and 8195 for location.
     * 0x3000 is 12288, the value onActivityResult checks.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlt_srm_notification_setting) {
            applyNotification();
        } else if (v.getId() == R.id.rlt_srm_camera) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},8193);
            }else {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivityForResult(intent,0x3000);
            }
        } else if (v.getId() == R.id.rlt_srm_storage) {
            // The two storage permissions are checked separately. For example, write denied and
            // read granted gives a one-item request. An empty list means both are granted, and the
            // settings page opens.
            ArrayList<String> strings = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                strings.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                strings.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (strings.size()>0){
                requestPermissions(strings.toArray(new String[0]),8194);
            }else{
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivityForResult(intent,0x3000);
            }

        } else if (v.getId() == R.id.rlt_srm_location) {
            // Same pattern as storage, for fine and coarse location with request code 8195.
            ArrayList<String> strings = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                strings.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                strings.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (strings.size()>0){
                requestPermissions(strings.toArray(new String[0]),8195);
            }else{
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivityForResult(intent,0x3000);
            }
        } else {
            // Any other clicked id also opens the app's settings page with 0x3000.
            Intent intent;
            intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivityForResult(intent, 0x3000);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 follows the notification dialog and refreshes only that line. 12288 (0x3000)
        // follows the row clicks and rereads camera, storage and location. Other codes are
        // ignored.
        if (requestCode == 1) {
            //判断消息状态
            setNotificationStatus();
        } else if (requestCode == 12288) {
            updatePermissionStatus();
        }
    }

    private void updatePermissionStatus() {
        // Reads the live permission state, so it also reflects changes made in system settings.
        // Storage shows opened whenever WRITE_EXTERNAL_STORAGE is granted, whatever the state of
        // READ. Location needs both fine and coarse granted.
        String opened = Utils.getString(R.string.base_opened);
        String not_open = Utils.getString(R.string.base_un_open);

        //相机
        if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
            tvCameraStatus.setText(opened);
        }else{
            tvCameraStatus.setText(not_open);
        }

        //文件
        if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            tvStorageStatus.setText(opened);
        }else{
            tvStorageStatus.setText(not_open);
        }

        //定位
        if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
        ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            tvLocationStatus.setText(opened);
        }else{
            tvLocationStatus.setText(not_open);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String opened = Utils.getString(R.string.base_opened);
        String not_open = Utils.getString(R.string.base_un_open);
        // The request code picks which line to update: 8193 camera, 8194 storage, 8195 location;
        // any other code changes no text. Whether the request passed is decided by the base
        // library's isAllPermissionGranted on grantResults.
        if (Utils.isAllPermissionGranted(grantResults)){
            switch (requestCode){
                case 8193:
                    tvCameraStatus.setText(opened);
                    break;
                case 8194:
                    tvStorageStatus.setText(opened);
                    break;
                case 8195:
                    tvLocationStatus.setText(opened);
                    break;
            }
        }else {
            switch (requestCode){
                case 8193:
                    tvCameraStatus.setText(not_open);
                    break;
                case 8194:
                    tvStorageStatus.setText(not_open);
                    break;
                case 8195:
                    tvLocationStatus.setText(not_open);
                    break;
            }
            // Shown for every failed result, including codes not handled above. It uses
            // android.widget.Toast with the application context from Hippius, not the Toast(...)
            // helper used elsewhere.
            Toast.makeText(Hippius.getApplicationContext(), Utils.getString(com.zennomex.baselibrary.R.string.srm_obtain_permission_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
