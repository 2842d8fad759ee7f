package com.zennomex.baselibrary.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.webkit.WebView;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.webview.WebViewFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * description: the base class every plugin needs to extend
 */

public abstract class HippiusPlugin {

    private FragmentCallback fragmentCallback = new FragmentCallback() {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            HippiusPlugin.this.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            HippiusPlugin.this.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onDestroyView() {
            HippiusPlugin.this.onDestroyView();
        }
    };
    private WebViewFragment mFragment;
    private ExecutorService threadPool = Executors.newCachedThreadPool();

    public void setWebViewFragment(WebViewFragment webViewFragment) {
        mFragment = webViewFragment;
        mFragment.setFragmentCallBackListener(fragmentCallback);
    }

    protected WebViewFragment getWebViewFragment() {
        return mFragment;
    }

    protected WebView getWebView() {
        return mFragment.getWebView();
    }

    protected void close() {
        mFragment.closeWebView();
    }


    /**
     * Check Android permissions declared in AndroidManifest
     *
     * @param permissions The permission need to check
     * @return true every permission has been granting
     */
    protected boolean hasPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(
                    Hippius.getApplicationContext(),
                    permission
            ) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    protected Activity getActivity() {
        if (mFragment != null) {
            return mFragment.getActivity();
        } else {
            return null;
        }
    }

    /**
     * 启动一个activity，要求返回结果
     *
     * @param intent
     * @param requestCode int
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 申请动态权限
     *
     * @param permissions 所需权限
     * @param requestCode 请求编码
     */
    protected void requestPermissions(String[] permissions, int requestCode) {
        mFragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Called when the fragment's view is destroyed
     */
    protected void onDestroyView() {
    }

    /**
     * Result of a permission request
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Result of an activity started for result
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * get thread pool
     *
     * @return ExecutorService
     */
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * the plugin must define how to execute
     *
     * @param args            the js json object params
     * @param callbackContext the callback context of js
     * @return the callback of js
     */
    public abstract String execute(String function, JSONObject args, CallbackContext callbackContext);

    public interface FragmentCallback {

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onDestroyView();
    }
}
