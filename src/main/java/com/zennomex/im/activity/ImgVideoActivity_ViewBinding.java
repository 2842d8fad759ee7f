/*
 * Connects ImgVideoActivity's view fields and click handlers to a root view. The one-argument
 * constructor uses the window's decor view. Six package-visible fields are filled, and send and
 * saveToLocal are attached to the bottom bar's two buttons. unbind undoes all of it and may run
 * only once.
 */
package com.zennomex.im.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ImgVideoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private ImgVideoActivity target;

    /**
     * The two clickable views are kept here so that unbind can detach their listeners. The save
     * button has no field of its own on the activity.
     */
    private View tvSendView;
    private View tvSaveToLocalView;

    public ImgVideoActivity_ViewBinding(ImgVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImgVideoActivity_ViewBinding(final ImgVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has the wrong type. The
        // quoted text names the field in that error.
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'send'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        tvSendView = view;
        // ButterKnife's debouncing listener ignores a click that arrives while a previous one is
        // still being handled, so a quick double tap calls send once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send(p0);
            }
        });
        target.rltBottom = Utils.findRequiredViewAsType(source, R.id.rlt_bottom, "field 'rltBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_save_to_local, "method 'saveToLocal'");
        tvSaveToLocalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveToLocal(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ImgVideoActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvList = null;
        target.refreshLayout = null;
        target.emptyView = null;
        target.headerBar = null;
        target.tvSend = null;
        target.rltBottom = null;

        // Detaching the listeners releases their references to the activity before the references
        // here are dropped.
        tvSendView.setOnClickListener(null);
        tvSendView = null;
        tvSaveToLocalView.setOnClickListener(null);
        tvSaveToLocalView = null;
    }
}
