/*
 * Fills LinkSearchActivity's list, refresh layout and empty view from a root view, by default the
 * window's decor view. unbind clears them again and throws if it is called a second time.
 */
package com.zennomex.im.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LinkSearchActivity_ViewBinding implements Unbinder {
    private LinkSearchActivity target;

    public LinkSearchActivity_ViewBinding(LinkSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LinkSearchActivity_ViewBinding(LinkSearchActivity target, View source) {
        this.target = target;

        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
        // The refresh layout is looked up under R.id.refresh, not refresh_layout as on the image
        // screen, so this screen's layout must use that id.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        LinkSearchActivity target = this.target;
        // Once target is null the bindings count as cleared, so a repeat unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvList = null;
        target.refreshLayout = null;
        target.emptyView = null;
    }
}
