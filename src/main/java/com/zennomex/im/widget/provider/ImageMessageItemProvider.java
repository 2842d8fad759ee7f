/*
 * Draws a picture message as a fixed square ImageView. The bound image is the local thumbnail when
 * there is one, or else the remote picture. A tap opens the picture pager for this message.
 */
package com.zennomex.im.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.im.HIMUtils;
import com.zennomex.im.R;
import com.zennomex.im.activity.PicturePagerActivity;
import com.zennomex.im.message.HImageMessage;

/**
 * A picture bubble: the thumbnail, or the uploaded picture.
 */
public class ImageMessageItemProvider implements IContainerItemProvider<HImageMessage> {
    @Override
    public Class<HImageMessage> getMessageClass() {
        return HImageMessage.class;
    }

    @Override
    public boolean isCenter() {
        return false;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        ImageView imageView = new ImageView(context);
        // 120 dp is converted to pixels for the device, so the square keeps the same physical size
        // on every screen density.
        int size = HIMUtils.dp2px(context, 120);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // CENTER_CROP fills the whole square and crops whatever does not fit, so wide and tall
        // pictures both leave no empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void bindView(View view, int position, HImageMessage message) {
        // The thumbnail URI wins when present; if both are null, null is passed and the loader is
        // left with the placeholder.
        Uri uri = message.getThumbUri() != null ? message.getThumbUri() : message.getRemoteUri();
        ImageLoadUtils.loadImage((ImageView) view, uri, R.drawable.him_picture_placeholder);
    }

    @Override
    public void onItemClick(View view, int position, HImageMessage message) {
        // Only the message is passed; the pager activity works out what to show from it.
        PicturePagerActivity.startActivity(view.getContext(), message);
    }
}
