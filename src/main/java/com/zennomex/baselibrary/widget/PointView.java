/*
 * Draws a larger circle behind a smaller one, both sharing the same centre, and pulses them apart
 * for three seconds after each start() call. An ObjectAnimator drives setRadius(), which stores
 * the offset and redraws. onDraw() grows the outer circle and shrinks the inner one by that
 * offset. A handler runnable then cancels the animation and resets the offset.
 */
package com.zennomex.baselibrary.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;

public class PointView extends View {
    private static final String TAG = "PointView";
    float radius;
    float centerX, centerY;
    private Paint mPrimaryPaint, mSecondPaint;
    private ObjectAnimator animator;
    private Handler handler = new Handler();
    /**
     * Stops the pulse three seconds after the latest start() and sets the offset back to 0, so
     * both circles draw at their base size.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
                setRadius(0f);
            }
        }
    };

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPrimaryPaint = new Paint();
        mPrimaryPaint.setAntiAlias(true);
        mPrimaryPaint.setStyle(Paint.Style.FILL);
        mPrimaryPaint.setColor(Utils.getColor(R.color.red3));

        mSecondPaint = new Paint();
        mSecondPaint.setAntiAlias(true);
        mSecondPaint.setStyle(Paint.Style.FILL);
        mSecondPaint.setColor(Utils.getColor(R.color.red4));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The centre comes from the measured size, and each base circle radius is half of centerX.
        // The offset resets to 0 on every measure.
        centerX = getMeasuredWidth() / 2f;
        centerY = getMeasuredHeight() / 2f;
        radius = 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a view 200 pixels wide, centerX is 100 and the base radius 50. As the offset goes 0
        // to 50 to 0, the outer circle grows to 100 while the inner one shrinks to 0, then both
        // return.
        canvas.drawCircle(centerX, centerY, centerX / 2f + radius, mSecondPaint);
        canvas.drawCircle(centerX, centerY, centerX / 2f - radius, mPrimaryPaint);
    }

    public void start() {
        LogUtils.e(TAG, "start...");
        startAnimator();
        // Because the pending stop is removed first, repeated calls push the stop back to three
        // seconds after the latest call.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3000);
    }

    private void startAnimator() {
        if (animator == null) {
            // The keyframes capture centerX when the animator is first created, so later size
            // changes do not alter the range. The property name makes the animator call
            // setRadius().
            animator = ObjectAnimator.ofFloat(this, "radius", new float[]{0, centerX / 2, 0});
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setDuration(2000);
            LogUtils.e(TAG, "start...1");
        }
        if (!animator.isRunning() || animator.isPaused()) {
            animator.start();
            LogUtils.e(TAG, "start...2");
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
