/*
 * An image view that fits the whole picture inside itself and hands its touches to a
 * PhotoViewAttacher, which turns them into tap, double-tap zoom and long-press actions.
 * setOnPhotoTapListener only forwards the listener to that attacher.
 */
package com.zennomex.baselibrary.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView showing a whole picture, with the taps of its PhotoViewAttacher.
 */
public class PhotoView extends android.support.v7.widget.AppCompatImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }
}
