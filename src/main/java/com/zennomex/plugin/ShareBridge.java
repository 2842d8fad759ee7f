/*
 * Plugin for the "share" action: execute stores the callback in a field and passes the action's
 * arguments to share(), while onActivityResult defers to the base class. Other action names are
 * ignored, and execute returns null in every case.
 */
package com.zennomex.plugin;

import android.content.Intent;

import com.zennomex.baselibrary.jsbridge.CallbackContext;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;

import org.json.JSONObject;

public class ShareBridge extends HippiusPlugin {

    private static final String TAG = "ShareBridge";
    private static final String ACTION_SHARE = "share";
    private CallbackContext callbackContext;

    @Override
    public String execute(String action, JSONObject args, CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
        if (ACTION_SHARE.equals(action)) {
            share(args);
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void share(JSONObject args) {
    }
}
