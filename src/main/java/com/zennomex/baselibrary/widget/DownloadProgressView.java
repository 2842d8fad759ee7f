/*
 * Draws a circular download indicator sized to the view. It shows a grey full ring, a pair of
 * short vertical bars at the centre, and a coloured arc swept clockwise from the top. onMeasure
 * computes the centre, ring radius and arc box, onDraw paints them, and setProgress stores a value
 * out of 100 and requests a redraw. A single paint serves both the bars and the arc by switching
 * its stroke width during each draw.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.Utils;

public class DownloadProgressView extends View {
    private Paint mCirclePaint;
    private Paint mProgressPaint;
    /**
     * Value shown before any setProgress call; 83 sweeps 298.8 degrees.
     */
    private int progress = 83;
    int radius;
    int centerX, centerY;
    RectF rectF = new RectF();
    /**
     * dp_3 is half the horizontal gap between the two bars and dp_4 is half their length. Both are
     * cached once in init.
     */
    private int dp_3, dp_4;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dp_3 = Utils.getDimen(R.dimen.dp_3);
        dp_4 = Utils.getDimen(R.dimen.dp_4);
        mCirclePaint = new Paint();
        mCirclePaint.setColor(Utils.getColor(R.color.gray_d8));
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(Utils.getDimen(R.dimen.dp_4));
        mCirclePaint.setStyle(Paint.Style.STROKE);

        mProgressPaint = new Paint();
        mProgressPaint.setColor(Utils.getColor(R.color.main_color));
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();
        centerX = widthSize / 2;
        centerY = heightSize / 2;
        // The radius comes from the width only, so the ring stays circular in a tall view. The arc
        // box, inset dp_2 on every side, would then become an oval. In a square view the two
        // coincide.
        radius = centerX - Utils.getDimen(R.dimen.dp_2);
        rectF.set(Utils.getDimenF(R.dimen.dp_2), Utils.getDimenF(R.dimen.dp_2), widthSize - Utils.getDimenF(R.dimen.dp_2), heightSize - Utils.getDimenF(R.dimen.dp_2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, mCirclePaint);
        // The stroke width must be set before each use, 2dp for the bars and then 4dp for the arc,
        // because both share mProgressPaint.
        mProgressPaint.setStrokeWidth(Utils.getDimen(R.dimen.dp_2));
        canvas.drawLine(centerX - dp_3, centerY - dp_4, centerX - dp_3, centerY + dp_4, mProgressPaint);
        canvas.drawLine(centerX + dp_3, centerY - dp_4, centerX + dp_3, centerY + dp_4, mProgressPaint);
        mProgressPaint.setStrokeWidth(Utils.getDimen(R.dimen.dp_4));
        // For example, progress 25 sweeps 90 degrees from the top round to the right side.
        float angle = progress * 3.6f;
        canvas.drawArc(rectF, -90f, angle, false, mProgressPaint);
    }
}
