/*
 * Stand-in for SmartRefreshLayout 1.0.5's OnLoadMoreListener (com.scwang.smartrefresh.layout),
 * written from this app's callers.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
