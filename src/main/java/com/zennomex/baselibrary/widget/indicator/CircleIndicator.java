/*
 * Draws one dot for each ViewPager page in a row centred in the view. The selected page's dot is
 * opaque white and the others are half-transparent white. setViewPager registers this view as the
 * pager's page listener, and onPageSelected stores the new position and redraws.
 */
package com.zennomex.baselibrary.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, the current page's dot filled.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int current;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each dot has a 4dp radius, converted to pixels with the screen density.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        current = pager.getCurrentItem();
        // Removing the listener before adding it keeps repeated calls with the same pager from
        // registering it twice.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a pager or an adapter the count is zero, so nothing is drawn.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        float gap = radius * 4;
        // This is the first dot's centre, chosen so the whole row is centred. With a width of
        // 200px, a radius of 8px (so a gap of 32px) and 3 pages, x = (200 - 64) / 2 = 68, which
        // gives centres at 68, 100 and 132.
        float x = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
