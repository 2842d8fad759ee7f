/*
 * Handles the download action by handing the URL to the system as an implicit ACTION_VIEW intent,
 * so another app that handles that URL does the work.
 */
package com.zennomex.plugin;

import android.content.Intent;
import android.net.Uri;

import com.zennomex.baselibrary.jsbridge.CallbackContext;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;
import com.zennomex.baselibrary.utils.StringUtils;

import org.json.JSONObject;

public class FileBridge extends HippiusPlugin {
    private static final String ACTION_DOWN_LOAD_FILE_BY_WEBVIEW = "downloadFile";



    @Override
    public String execute(String action, JSONObject args, CallbackContext callbackContext) {

        if (ACTION_DOWN_LOAD_FILE_BY_WEBVIEW.equals(action)) {
            downLoadFile(args,callbackContext);
        }
        return null;
    }

    /**
     * Null args or an empty url each produce an error callback. A successful launch sends no
     * callback.
     */
    private void downLoadFile(JSONObject args,CallbackContext callbackContext) {
        if(args == null){
            callbackContext.onError("param error");
            return;
        }

        String url = args.optString("url");
        if(StringUtils.isEmpty(url)){
            callbackContext.onError("url is none");
            return;
        }
        Uri uri = Uri.parse(url);                                      //指定网址
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);           //定义Intent为隐式Intent
        getActivity().startActivity(intent);                                          //启动Intent
    }
}
