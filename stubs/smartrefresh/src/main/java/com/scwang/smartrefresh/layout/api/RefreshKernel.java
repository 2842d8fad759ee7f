/*
 * Stand-in for SmartRefreshLayout 1.0.5's RefreshKernel (com.scwang.smartrefresh.layout), written
 * from this app's callers: the layout's side handed to a header when it is set up.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
