/*
 * Adds an image-sending entry to the chat extension panel. onClick records the target id and
 * conversation type, requests storage permissions and opens the "/plugin/picselector" route
 * through ARouter, using this plugin's position in the extension as the request code.
 * onActivityResult takes the returned image Uris and schedules one image message per Uri, 100 ms
 * apart, on a lazily created Handler. The send reads the fields stored by the latest onClick.
 */
package com.zennomex.im.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.utils.PermissionCheckUtil;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.widget.HIMExtension;

import java.util.ArrayList;

public class ImagePlugin implements IPluginModule {
    private static final String TAG = "ImagePlugin";

    int mConversationType;
    String mTargetId;
    private Handler handler;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.him_ext_plugin_image_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.him_plugin_image);
    }


    @Override
    public void onClick(Fragment currentFragment, HIMExtension extension) {
        mTargetId = extension.getTargetId();
        mConversationType = extension.getConversationType();
        if (PermissionCheckUtil.requestPermissions(currentFragment, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            // The position serves as the request code, but onActivityResult below checks only the
            // result code, not this value.
            int pluginPosition = extension.getPluginPosition(this);
            ARouter.getInstance()
                    .build("/plugin/picselector")
                    .navigation(currentFragment.getActivity(), pluginPosition);
        }


    }

    /**
     * The Handler is created on first use, so it binds to the Looper of the thread that delivers
     * the first result.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> images = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
            // A null or empty list sends nothing.
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    // The lambda can capture only effectively final locals, and i changes each
                    // pass, so it gets its own copy.
                    int finalI = i;
                    // The delay grows by 100 ms per image, so the fourth image is sent 300 ms
                    // after the first. The target fields are read when each runnable executes.
                    getHandler()
                            .postDelayed(() -> HandIM.sentImageMessage(mTargetId, mConversationType, images.get(finalI)), i * 100);
                }

            }
        }
    }


}
