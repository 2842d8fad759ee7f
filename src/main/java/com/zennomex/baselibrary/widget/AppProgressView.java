/*
 * Draws a small circular progress indicator in the view's bottom-right corner over a translucent
 * white backdrop. onMeasure derives the ring centre and the arc bounds from the measured size.
 * onDraw paints a faint full ring, then an arc swept clockwise from the top. setProgress stores a
 * value out of 100 and asks for a redraw, so onMeasure must have run before the first meaningful
 * draw.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.Utils;

public class AppProgressView extends View {
    private Paint mProgressPaint,mCirclePaint;
    /**
     * Value shown before any setProgress call; 72 sweeps 259.2 degrees.
     */
    private int progress = 72;
    private RectF mRectF = new RectF();
    private int centerCircleX;
    private int centerCircleY;

    public AppProgressView(Context context) {
        this(context, null);
    }

    public AppProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

    }

    private void init() {
        mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.argb(76,255,255,255));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(Utils.getDimen(R.dimen.dp_6));
        mCirclePaint.setAntiAlias(true);

        mProgressPaint = new Paint();
        mProgressPaint.setColor(Utils.getColor(R.color.main_color));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(Utils.getDimen(R.dimen.dp_4));
        mProgressPaint.setAntiAlias(true);

    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets this be called off the UI thread. The value is used as given, and
        // 100 sweeps a full 360 degrees.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();
        // The centre sits dp_10 in from the right and bottom edges. The arc box spans dp_17 to
        // dp_3 in from those edges, a 14dp square centred on the same point, so its 7dp radius
        // matches the dp_7 ring drawn in onDraw.
        centerCircleX = widthSize - Utils.getDimen(R.dimen.dp_10);
        centerCircleY = heightSize - Utils.getDimen(R.dimen.dp_10);
        mRectF.set(widthSize - Utils.getDimenF(R.dimen.dp_17), heightSize - Utils.getDimenF(R.dimen.dp_17), widthSize - Utils.getDimenF(R.dimen.dp_3), heightSize - Utils.getDimenF(R.dimen.dp_3));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the whole view with white at alpha 153 of 255 (60%) before the ring, lightening
        // whatever lies beneath.
        canvas.drawARGB(153, 255, 255, 255);
        canvas.drawCircle(centerCircleX, centerCircleY, Utils.getDimen(R.dimen.dp_7), mCirclePaint);
        // For example, 50 gives 180 degrees. A start angle of -90 places the arc's start at the
        // top.
        float angle = progress * 3.6f;
        canvas.drawArc(mRectF, -90f, angle, false, mProgressPaint);
    }
}
