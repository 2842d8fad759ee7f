/*
 * Handles the "scanner" action by launching the bundled barcode CaptureActivity with request code
 * 2. On Android M and later, CAMERA permission is requested first with code 18 if it has not been
 * granted. The scanned text comes back in the "result" extra and is wrapped as {"result": text};
 * any non-OK result is reported as a cancel.
 */
package com.zennomex.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.google.zxing.client.android.CaptureActivity;
import com.zennomex.baselibrary.jsbridge.CallbackContext;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;
import com.zennomex.baselibrary.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanBridge extends HippiusPlugin {

    private static final String TAG="ScanBridge";
    public static final String ACTION_SCAN="scanner";
    private CallbackContext mCallbackContext;

    @Override
    public String execute(String action, JSONObject args, CallbackContext callbackContext) {
        // The callback is stored for every action, even unrecognised ones, and the permission and
        // activity callbacks answer through it.
        mCallbackContext = callbackContext;
        if(ACTION_SCAN.equals(action)){
            // Below Android M, permissions are granted at install time, so scanning starts
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission();
                }else{
                    startScan();
                }
            } else {
                startScan();
            }
        }
        return null;
    }

    private void requestPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, 18);
    }

    public void startScan(){
        Intent intent=new Intent(getActivity(),CaptureActivity.class);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==18&&hasPermissions(permissions)){
            startScan();
        }else if(requestCode==18){
            mCallbackContext.onError("Permission denied");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG,"LogUtils.e(TAG,result+\"=======\");");
        if(requestCode==2&&resultCode==Activity.RESULT_OK){
            String result=data.getStringExtra("result");
            LogUtils.e(TAG,result+"=======");
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("result",result);
                mCallbackContext.onSuccess(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(requestCode==2){
            mCallbackContext.onError("user cancel");
        }
    }


}
