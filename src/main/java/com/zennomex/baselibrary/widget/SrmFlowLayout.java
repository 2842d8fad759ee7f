/*
 * A ViewGroup subclass whose three constructors chain down to the three-argument super
 * constructor. Measuring falls back to the ViewGroup default, and onLayout positions no children.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class SrmFlowLayout extends ViewGroup {
    /**
     * Passes null attributes and a zero default style through the constructor chain.
     */
    public SrmFlowLayout(Context context) {
        this(context,null);
    }

    public SrmFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SrmFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode_width = MeasureSpec.getMode(widthMeasureSpec);
        int mode_height = MeasureSpec.getMode(heightMeasureSpec);
        int size_width= MeasureSpec.getSize(widthMeasureSpec);
        int size_height= MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
