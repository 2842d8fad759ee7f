/*
 * Looks up the five required views of MyGroupActivity under a root view and stores them in the
 * activity's fields. No click listeners are set here. unbind clears those fields once and throws
 * if called again.
 */
package com.zennomex.im.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.R;

public class MyGroupActivity_ViewBinding implements Unbinder {
    private MyGroupActivity target;

    @UiThread
    public MyGroupActivity_ViewBinding(MyGroupActivity target) {
        // With no root given, the lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyGroupActivity_ViewBinding(MyGroupActivity target, View source) {
        this.target = target;

        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
        target.viewBorder = Utils.findRequiredView(source, R.id.border, "field 'viewBorder'");
        target.viewBottom = Utils.findRequiredView(source, R.id.bottom, "field 'viewBottom'");
        target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    public void unbind() {
        MyGroupActivity target = this.target;
        // After the first unbind target is null, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvList = null;
        target.viewBorder = null;
        target.viewBottom = null;
        target.headerBar = null;
        target.emptyView = null;
    }
}
