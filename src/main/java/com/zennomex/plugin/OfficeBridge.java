/*
 * Opens an office document or PDF named by URL. Once write-storage permission is held (request
 * code 3), the file is downloaded into the app's external cache directory while a horizontal
 * progress dialog shows progress. A viewer app is then launched with ACTION_VIEW and a MIME type
 * taken from the file extension. args and callbackContext are kept in fields so the permission
 * callback can resume the same request. From Android N on, the file is shared as a FileProvider
 * content URI with a read grant; older versions use a plain file URI.
 */
package com.zennomex.plugin;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.ArrayMap;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.jsbridge.CallbackContext;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;
import com.zennomex.baselibrary.net.download.DownloadCallback;
import com.zennomex.baselibrary.net.download.RetrofitDownload2Client;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.camera.FileProvider;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class OfficeBridge extends HippiusPlugin {
    private static final String TAG = "OfficeBridge";
    private static final String ACTION_OPEN = "open";
    /**
     * Keys carry the leading dot and are lowercase, matching the lowercased suffix that
     * getMIMEType extracts.
     */
    private static Map<String, String> typeMap = new ArrayMap<>();
    private CallbackContext callbackContext;
    private ProgressDialog progressDialog;
    private JSONObject args;

    static {
        //建立文档类型
        typeMap.put(".doc", "application/msword");
        typeMap.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        typeMap.put(".xls", "application/vnd.ms-excel");
        typeMap.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        typeMap.put(".pdf", "application/pdf");
        typeMap.put(".ppt", "application/vnd.ms-powerpoint");
        typeMap.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
    }

    @Override
    public String execute(String action, JSONObject args, CallbackContext callbackContext) {
        if (ACTION_OPEN.equals(action)) {
            // Both fields are set before the permission check so that onRequestPermissionsResult
            // can call open(args) with the same request.
            this.args = args;
            this.callbackContext = callbackContext;
            if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                open(args);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            }
        }
        return null;
    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 3 && hasPermissions(permissions)) {
            open(args);
        } else if (requestCode == 3) {
            callbackContext.onError("Permission denied");
        }
    }

    /**
     * An empty or missing url returns without a callback or a dialog.
     */
    private void open(JSONObject args) {
        String url = args.optString("url", "");
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // A new dialog is created for each call and stored in the field that the download
        // callbacks update and dismiss.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        // The download callbacks use the progressDialog and callbackContext fields as they stand
        // when each callback fires.
        RetrofitDownload2Client.getInstance().downloadFile(url, getActivity().getExternalCacheDir().getAbsolutePath(), new DownloadCallback() {
            @Override
            public void onProgress(String url, int progress) {
                LogUtils.e(TAG, url + ":::" + progress);
                // The progress value is passed through unchanged; ProgressDialog's default maximum
                // is 100.
                progressDialog.setProgress(progress);
            }

            @Override
            public void onCompleted(String url, String filePath) {
                // The dialog is dismissed before the viewer starts.
                progressDialog.dismiss();
                openFile(filePath);
                LogUtils.e(TAG, filePath);
            }

            @Override
            public void onError(String url, String message) {
                LogUtils.e(TAG, url + ":::" + message);
                progressDialog.dismiss();
                // The page gets a fixed message; the download's own message is only logged.
                callbackContext.onError("Failed connected to the file");
            }

            @Override
            public void onPause(String url) {

            }
        });

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added in every case. A successful launch sends no callback.
     */
    private void openFile(String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getMIMEType(filePath);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            // The authority is the package name plus ".provider", and it has to match a provider
            // declared for the app.
            uri = FileProvider.getUriForFile(Hippius.getApplicationContext(), Hippius.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);

        try {
            // ActivityNotFoundException is thrown when no installed app handles this URI and type,
            // and it is reported to the page.
            startActivityForResult(intent, 4);                 //执行
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, e.getMessage());
            callbackContext.onError("No application can open the file");
        }
    }


    private String getMIMEType(String filePath) {
        String type = "*/*";
        int dotIndex = filePath.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        }
        String end = filePath.substring(dotIndex, filePath.length()).toLowerCase();
        if (end == "") {
            return type;
        }

        // The scan compares against every key, so it gives the same result as a direct get on the
        // map.
        for (String s : typeMap.keySet()) {
            if (end.equals(s)) {
                type = typeMap.get(s);
                return type;
            }
        }

        return type;
    }
}
