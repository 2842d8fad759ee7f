/*
 * Fills MemberHistoryActivity's header bar, list, refresh layout and empty view from a root view.
 * The one-argument constructor uses the window's decor view. unbind nulls those four fields again
 * and throws if the binding was already cleared.
 */
package com.zennomex.im.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberHistoryActivity_ViewBinding implements Unbinder {
    private MemberHistoryActivity target;

    public MemberHistoryActivity_ViewBinding(MemberHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberHistoryActivity_ViewBinding(MemberHistoryActivity target, View source) {
        this.target = target;

        target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
        // Like the link search screen, this screen finds its refresh layout under R.id.refresh,
        // and the lookup throws if the layout lacks that id.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        MemberHistoryActivity target = this.target;
        // The null target doubles as the cleared flag, so unbind can only succeed once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerBar = null;
        target.rcvList = null;
        target.refreshLayout = null;
        target.emptyView = null;
    }
}
