/*
 * Turns an ImageView's touches into gestures: the attacher registers itself as the view's touch
 * listener and feeds every event to a GestureDetector. A confirmed single tap reaches the
 * OnPhotoTapListener either as a position inside the drawn picture or as a tap outside it. A
 * double tap toggles the view's own scale, and a long press is passed on as a long click.
 */
package com.zennomex.baselibrary.widget.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Gestures of a PhotoView: a tap on the picture or beside it, a double tap toggling a 2x zoom,
 * a long press handed to the view's long-click listener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        /**
         * x and y are the tap's place in the picture, from 0 to 1.
         */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    private final ImageView imageView;
    private final GestureDetector detector;
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        detector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouch consume it, so the view's own click
                // handling never starts and the rest of the gesture still reaches the detector.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener == null) {
                    return false;
                }
                RectF r = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
                Drawable d = imageView.getDrawable();
                // The picture's bounds are the drawable's intrinsic rectangle mapped through the
                // image matrix, then shifted by the padding, which the matrix leaves out. Without
                // a drawable of known size, the whole view is used. For example, a 400x400
                // drawable fitted into a 1000x500 view without padding maps to 500x500 at left
                // 250, so a tap at (500, 250) reports 0.5, 0.5 and a tap at x 100 counts as
                // outside.
                if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                    r.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    imageView.getImageMatrix().mapRect(r);
                    r.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
                }
                float w = r.width();
                float h = r.height();
                if (w > 0 && h > 0 && e.getX() >= r.left && e.getX() <= r.right && e.getY() >= r.top && e.getY() <= r.bottom) {
                    onPhotoTapListener.onPhotoTap(imageView, (e.getX() - r.left) / w, (e.getY() - r.top) / h);
                } else {
                    onPhotoTapListener.onOutsidePhotoTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Scales the whole view around its pivot between 1x and 2x; any scale above 1 goes
                // back to 1.
                float scale = imageView.getScaleX() > 1f ? 1f : 2f;
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The view never saw the down event, so its own long-click detection cannot fire;
                // this triggers its long-click listener instead.
                imageView.performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
