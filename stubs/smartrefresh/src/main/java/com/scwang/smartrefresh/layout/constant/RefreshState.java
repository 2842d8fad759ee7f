/*
 * Stand-in for SmartRefreshLayout 1.0.5's RefreshState (com.scwang.smartrefresh.layout), written
 * from this app's callers: the steps of a pull-down refresh and a pull-up load-more.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
