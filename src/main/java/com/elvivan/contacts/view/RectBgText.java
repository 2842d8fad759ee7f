/*
 * Text view that frames its full bounds with a 3-pixel rectangle in the color from the rectBgText
 * bgColor attribute, white by default. init reads the attribute once into a stroke-only paint.
 * onDraw draws the text through the superclass and then draws the frame over it.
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

public class RectBgText extends AppCompatTextView {

    private Paint mPaint;
    private int bg;

    public RectBgText(Context context) {
        // Delegates to the two-argument constructor so init runs exactly once with null attrs,
        // which leaves the default color.
        this(context, null);
    }

    public RectBgText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RectBgText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.rectBgText);
        bg = ta.getColor(R.styleable.rectBgText_bgColor, Color.WHITE);
        mPaint = new Paint();
        mPaint.setColor(bg);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        ta.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }
}
