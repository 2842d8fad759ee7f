/*
 * A text view that draws a circular outline over its text, centered in the view, with the fill
 * color, outline color and radius read from the textCircleImage attributes.
 */
package com.elvivan.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.elvivan.search.R;

public class CircleImageText extends AppCompatTextView {

    private float radius;
    private Paint mPaint;
    private Paint mEdgePaint;
    private int bg;
    private int edgeBg;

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

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.textCircleImage);

        // Both colors default to white, and the radius defaults to 20 pixels, since getDimension
        // returns pixels.
        bg = array.getColor(R.styleable.textCircleImage_bg, Color.WHITE);
        edgeBg = array.getColor(R.styleable.textCircleImage_edgeBg, Color.WHITE);
        radius = array.getDimension(R.styleable.textCircleImage_radius, 20.0f);

        mPaint = new Paint();
        mPaint.setColor(bg);
        mPaint.setAntiAlias(true);

        mEdgePaint = new Paint();
        mEdgePaint.setColor(edgeBg);
        mEdgePaint.setAntiAlias(true);
        mEdgePaint.setStyle(Paint.Style.STROKE);
        // The stroke is centered on the circle's path, so with width 3 it spreads 1.5 to each
        // side. Drawing at radius − 2 keeps its outer edge at radius − 0.5.
        mEdgePaint.setStrokeWidth(3.0f);

        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outline is drawn after super.onDraw, so it lies on top of the text. The center uses
        // integer division, so an odd width or height rounds down by half a pixel.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - 2.0f, mEdgePaint);
    }
}
