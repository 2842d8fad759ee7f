/*
 * Adds a file-sending entry to the chat extension panel. onClick records the conversation's target
 * id and type, requests storage permissions and opens the file selector with request code 2.
 * onActivityResult reads the chosen files and queues each one on a Handler, which sends it as a
 * file message to the recorded target. The fields are set in onClick and read when each queued
 * message is handled, so a click has to come before its result.
 */
package com.zennomex.im.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.zennomex.baselibrary.utils.PermissionCheckUtil;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.activity.IMFileSelectActivity;
import com.zennomex.im.widget.HIMExtension;

import java.io.File;
import java.util.ArrayList;

public class FilePlugin implements IPluginModule {
    String mTargetId;
    int mConversationType;
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * the plugin, and messages are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            File obj = (File) msg.obj;
            // The target fields are read when the message is handled, not when it was queued.
            HandIM.sendFileMessage(mTargetId, mConversationType, obj);
        }
    };

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.him_ext_plugin_file_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return Utils.getString(R.string.base_file);
    }

    @Override
    public void onClick(Fragment currentFragment, HIMExtension extension) {
        mTargetId = extension.getTargetId();
        mConversationType = extension.getConversationType();
        if (PermissionCheckUtil.requestPermissions(currentFragment, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            IMFileSelectActivity.startActivityForResult(currentFragment, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The 2 must match the request code passed to startActivityForResult in onClick, or
        // results are ignored.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ArrayList<File> files = (ArrayList<File>) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
            for (int i = 0; i < files.size(); i++) {
                Message message = new Message();
                message.obj = files.get(i);
                // Sends are staggered by position. The first file goes at once, the second after
                // 300 ms, and the third after 600 ms, so they keep their selection order.
                handler.sendMessageDelayed(message, i * 300);
            }
        }
    }
}
