/*
 * A ViewPager whose swiping can be switched off and whose one-argument page change can skip the
 * smooth scroll. Two flags hold these settings.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    private boolean scrollerAnim = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * False by default, so swiping stays off until setScrollAble(true) is called.
     */
    private boolean mScrollAble;

    public void setScrollAble(boolean scrollAble) {
        this.mScrollAble = scrollAble;
    }

    public boolean isScrollerAnim() {
        return scrollerAnim;
    }

    public void setScrollerAnim(boolean scrollerAnim) {
        this.scrollerAnim = scrollerAnim;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here and in the intercept method means the pager ignores touches while
        // its child views still receive them.
        if (!this.mScrollAble) return false;

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.mScrollAble) return false;

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {
        // Smooth scrolling is off by default, so page changes jump directly unless
        // setScrollerAnim(true) was called.
        super.setCurrentItem(item, scrollerAnim);
    }
}
