/*
 * A CardView subclass whose dispatchTouchEvent override only forwards each event to CardView and
 * returns its result, so touch handling is unchanged.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EventCardView extends CardView {

    public EventCardView(Context context) {
        super(context);
    }

    public EventCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
