package com.zennomex.baselibrary.widget.photoview;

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
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener == null) {
                    return false;
                }
                float w = imageView.getWidth();
                float h = imageView.getHeight();
                if (w > 0 && h > 0 && e.getX() >= 0 && e.getX() <= w && e.getY() >= 0 && e.getY() <= h) {
                    onPhotoTapListener.onPhotoTap(imageView, e.getX() / w, e.getY() / h);
                } else {
                    onPhotoTapListener.onOutsidePhotoTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = imageView.getScaleX() > 1f ? 1f : 2f;
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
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
