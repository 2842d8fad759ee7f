/*
 * Delivers a plugin's answer back to the page by loading a javascript: URL that calls the success
 * or error function named at construction with the escaped message. The load is posted to the main
 * thread's Handler, so the WebView is only touched there whichever thread calls onSuccess or
 * onError.
 */
package com.zennomex.baselibrary.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.zennomex.baselibrary.utils.LogUtils;

/**
 * description:the CallbackContext of JS
 */
public class CallbackContext {

    private static final String TAG = "CallbackContext";

    private WebView mWebView;

    private String mSuccess;

    private String mError;
    private Handler handler;

    public CallbackContext(WebView webView, String success, String error) {
        mWebView = webView;
        mSuccess = success;
        mError = error;
        // The Handler is bound to the main looper, so toJS can be called from any thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void onSuccess(String result) {
        LogUtils.e(TAG, result);
        toJS(mSuccess, result);
    }

    public void onError(String error) {
        toJS(mError, error);
    }

    public void toJS(String function, String message) {
        // For example, function cb with message it's becomes javascript:cb('it\'s'). A null
        // message is formatted as the text null.
        final String js = String.format("javascript:%s('%s')", function, escapeJs(message));
        handler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(js);
            }
        });
    }

    // escape the message so it stays inside the single-quoted JS string
    private static String escapeJs(String message) {
        if (message == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added by the later replacements
        // are not doubled again.
        return message.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
