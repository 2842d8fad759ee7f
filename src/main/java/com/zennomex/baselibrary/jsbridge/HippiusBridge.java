package com.zennomex.baselibrary.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zennomex.webview.WebViewFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:the bridge of JS and android
 */
public class HippiusBridge {

    private WebViewFragment mWebViewFragment;
    private WebView mWebView;
    private HashMap<String, HippiusPlugin> plugins = new HashMap<>();

    public HippiusBridge(WebViewFragment webViewFragment) {
        this.mWebViewFragment = webViewFragment;
        mWebView = webViewFragment.getWebView();
    }

    /**
     * the js post to android through bridge/file with this function
     *
     * @param args the params from js
     */
    @JavascriptInterface
    public void postMessage(String args) {
        try {
            JSONObject jsonObject = new JSONObject(args);
            invoke(jsonObject.getString("className"), jsonObject.getString("function"), jsonObject.optString("params"),
                    jsonObject.getString("successCallBack"),
                    jsonObject.getString("failCallBack")
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Call the JS to invoke the plugin function
     *
     * @param className       the plugin class name
     * @param function        the plugin execute function name
     * @param params          the param of js
     * @param successCallBack the success call back of js
     * @param failCallBack    the fail call back of js
     * @return the return of the function
     */
    @JavascriptInterface
    public String invoke(String className, final String function, String params, String successCallBack, String failCallBack) {
        className = String.format("com.zennomex.plugin.%s", className);
        String result = "";
        final HippiusPlugin plugin = getPluginInstance(className);
        JSONObject jsonParams;
        try {
            jsonParams = new JSONObject(params);
        } catch (JSONException e) {
            jsonParams = new JSONObject();
        }
        if (plugin != null) {
            final CallbackContext callbackContext = new CallbackContext(mWebView, successCallBack, failCallBack);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                plugin.setWebViewFragment(mWebViewFragment);
                result = plugin.execute(function, jsonParams, callbackContext);
            } else {
                // pages call in on the WebView's JavaBridge thread; plugins show dialogs and start
                // screens, so they run on the main thread (their answers go through the callbacks)
                final JSONObject args = jsonParams;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        plugin.setWebViewFragment(mWebViewFragment);
                        plugin.execute(function, args, callbackContext);
                    }
                });
            }
        }
        return result;
    }

    /**
     * listen the event from js
     *
     * @param className       the plugin class name
     * @param function        the plugin function name
     * @param successCallBack the success function
     */
    @JavascriptInterface
    public String on(String className, String function, String successCallBack) {
        return "";
    }

    /**
     * get the plugin instance by className
     *
     * @param className the plugin instance's class name
     * @return the plugin instance
     */
    private HippiusPlugin getPluginInstance(String className) {
        HippiusPlugin plugin = plugins.get(className);
        if (plugin == null) {
            try {
                plugin = (HippiusPlugin) Class.forName(className).newInstance();
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
            plugins.put(className, plugin);
        }
        return plugin;
    }
}
