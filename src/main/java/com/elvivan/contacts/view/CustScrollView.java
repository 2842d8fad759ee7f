/*
 * ScrollView that passes every scroll position change to one optional listener, together with
 * itself and the new and old x and y offsets. Setting a listener replaces the previous one, and
 * null turns forwarding off.
 */
package com.elvivan.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener = null;

    public CustScrollView(Context context) {
        super(context);
    }

    public CustScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The listener is called after the superclass handling, with the new offsets already
        // applied.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(CustScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
