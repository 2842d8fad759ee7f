/*
 * A text view that draws a line along its bottom edge, after the text, from the left edge to half
 * the gap between the view width and the text width. For centered text, this spans the space left
 * of the text.
 */
package com.elvivan.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.elvivan.search.R;

public class UnderLineTextView extends AppCompatTextView {

    private Paint mPaint;

    private int underLineColor;

    public UnderLineTextView(Context context) {
        super(context);
        init(context, null);
    }

    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UnderLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        TypedArray array =context.obtainStyledAttributes(attrs,R.styleable.UnderLineTextView);
        // The line color defaults to opaque white.
        underLineColor = array.getColor(R.styleable.UnderLineTextView_lineColor,0xffffffff);
        array.recycle();
        mPaint.setColor(underLineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘线
        float length = getPaint().measureText(getText().toString());
        // Example: a width of 200 with text measuring 120 draws from x = 0 to x = 40. If the text
        // is wider than the view, the end point becomes negative.
        canvas.drawLine(0, getHeight(), (getWidth()-length)/2, getHeight(), mPaint);
    }
}
