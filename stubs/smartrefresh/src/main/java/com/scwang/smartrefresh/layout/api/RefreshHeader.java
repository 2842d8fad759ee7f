/*
 * Stand-in for SmartRefreshLayout 1.0.5's RefreshHeader (com.scwang.smartrefresh.layout), written
 * from this app's callers (baselibrary's SrmRefreshHeader): the view above the content that
 * follows a pull-down refresh. Heights are in pixels.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** The header joined the layout, or its height changed. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** The user pulls the content down by offset pixels; percent is offset / height. */
    void onPulling(float percent, int offset, int height, int maxDragHeight);

    /** The user let go short of the refresh height; the content goes back. */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    /** The user let go past the refresh height: refreshing starts. */
    void onReleased(RefreshLayout refreshLayout, int height, int extendHeight);

    /** Refreshing runs: the header shows its progress. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight);

    /** Refreshing ended; returns how many milliseconds the header stays before it hides. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
}
