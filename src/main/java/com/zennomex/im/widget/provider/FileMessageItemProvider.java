/*
 * Draws a file message as a vertical stack of name, size and a progress bar. bindView reads them
 * back by child index 0, 1 and 2, so newView must keep that order. Progress comes from HandIM's
 * upload progress for the message id. A tap opens the local copy when it exists, or else asks
 * HandIM to download the file.
 */
package com.zennomex.im.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennomex.baselibrary.utils.OpenFileUtil;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.HandIM;
import com.zennomex.im.message.HFileMessage;

import java.io.File;

/**
 * A file bubble: name, size and the progress of its upload or download. A tap opens the file
 * when it is here, and downloads it otherwise.
 */
public class FileMessageItemProvider implements IContainerItemProvider<HFileMessage> {
    @Override
    public Class<HFileMessage> getMessageClass() {
        return HFileMessage.class;
    }

    @Override
    public boolean isCenter() {
        return false;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setTextSize(15);
        layout.addView(name);
        TextView size = new TextView(context);
        size.setTextSize(12);
        layout.addView(size);
        // The horizontal style draws a determinate bar that setProgress can fill against the
        // maximum of 100.
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        layout.addView(progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void bindView(View view, int position, HFileMessage message) {
        LinearLayout layout = (LinearLayout) view;
        ((TextView) layout.getChildAt(0)).setText(message.getName());
        ((TextView) layout.getChildAt(1)).setText(Utils.convertFileSize(message.getSize()));
        // Example: -1 hides the bar, 40 shows it 40% full, and 100 hides it because the transfer
        // is done.
        int progress = HandIM.getInstance().getUploadProgress(message.getMessageId());
        ProgressBar bar = (ProgressBar) layout.getChildAt(2);
        bar.setVisibility(progress >= 0 && progress < 100 ? View.VISIBLE : View.GONE);
        // Negative values are clamped to 0, so a hidden bar never gets an invalid progress.
        bar.setProgress(Math.max(progress, 0));
    }

    @Override
    public void onItemClick(View view, int position, HFileMessage message) {
        // The local file is opened only if its path is set and the file is still on disk; with no
        // URL either, the tap does nothing.
        if (message.getLocalPath() != null && new File(message.getLocalPath()).exists()) {
            OpenFileUtil.openFileByPath(view.getContext(), message.getLocalPath());
        } else if (message.getUrl() != null) {
            HandIM.getInstance().downloadFile(message);
        }
    }
}
