/*
 * Text view that draws a circular outline centered over its own text, with outline color and
 * radius read from the textCircleImage styleable attributes (white and 20 by default). init reads
 * the attributes once and builds the paints. onDraw lets the superclass render the text first and
 * then strokes the circle on top of it.
 */
package com.elvivan.contacts.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.elvivan.contacts.R;

public class CircleImageText extends AppCompatTextView {
    private int bg;
    private int edgeBg;
    private float radius;

    private Paint mPaint;
    private Paint mEdgePaint;

    public CircleImageText(Context context) {
        super(context, null);
        init(context, null);
    }

    public CircleImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleImageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, every lookup below falls back to
        // its default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.textCircleImage);
        bg = ta.getColor(R.styleable.textCircleImage_bg, Color.WHITE);

        edgeBg = ta.getColor(R.styleable.textCircleImage_edgeBg, Color.WHITE);
        // getDimension returns pixels; the fallback 20 is used as is, not scaled by screen
        // density.
        radius = ta.getDimension(R.styleable.textCircleImage_radius, 20);

        mPaint = new Paint();
        mPaint.setColor(bg);
        mPaint.setAntiAlias(true);


        mEdgePaint = new Paint();
        mEdgePaint.setColor(edgeBg);
        mEdgePaint.setAntiAlias(true);
        mEdgePaint.setStyle(Paint.Style.STROKE);
        // A stroke is centered on its path, so this 3-pixel line reaches 1.5 pixels to either side
        // of the circle.
        mEdgePaint.setStrokeWidth(3);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is drawn after the text so it sits on top. The radius is shrunk by 2, so with
        // the default 20 the ring's center line is at 18 and its outer edge at 19.5.
        super.onDraw(canvas);
        // 居中画圆
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - 2, mEdgePaint);
    }
}
