/*
 * Connects MsgSearchActivity to its layout. The constructor looks up each required view under a
 * root view, stores six of them in the activity's fields, and attaches debouncing click listeners
 * that forward five views to the activity's click methods. unbind reverses this: it clears the
 * activity's fields, detaches each listener and drops its own references. It can run only once per
 * instance.
 */
package com.zennomex.im.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.SearchBar;
import com.zennomex.im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private MsgSearchActivity target;

    /**
     * Each view with a click listener is kept here so unbind can detach its listener later.
     */
    private View view2131427584;
    private View view2131427581;
    private View view2131427590;
    private View view2131427583;
    private View view2131427586;

    @UiThread
    public MsgSearchActivity_ViewBinding(MsgSearchActivity target) {
        // With no root given, the lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgSearchActivity_ViewBinding(final MsgSearchActivity target, View source) {
        this.target = target;

        View view;
        // The group member row is both a field and a click target, so the same view is cast into
        // the field and given a listener.
        view = Utils.findRequiredView(source, R.id.lyt_group_member, "field 'lytGroupMember' and method 'onGroupMemberClick'");
        target.lytGroupMember = Utils.castView(view, R.id.lyt_group_member, "field 'lytGroupMember'", LinearLayout.class);
        view2131427584 = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickView) {
                target.onGroupMemberClick(clickView);
            }
        });
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
        target.rltQuickSearch = Utils.findRequiredViewAsType(source, R.id.rlt_quick_search, "field 'rltQuickSearch'", RelativeLayout.class);
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
        target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        // The date row has no field; it is looked up only to receive its click listener.
        view = Utils.findRequiredView(source, R.id.lyt_date, "method 'onDateSelectClick'");
        view2131427581 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickView) {
                target.onDateSelectClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_pic_video, "method 'onPicVideoClick'");
        view2131427590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickView) {
                target.onPicVideoClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_file, "method 'onFileClick'");
        view2131427583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickView) {
                target.onFileClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_link, "method 'onLinkClick'");
        view2131427586 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickView) {
                target.onLinkClick(clickView);
            }
        });
    }

    public void unbind() {
        MsgSearchActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lytGroupMember = null;
        target.searchBar = null;
        target.rltQuickSearch = null;
        target.rcvList = null;
        target.border = null;
        target.refreshLayout = null;
        target.emptyView = null;

        // Detaching the listeners stops these views from holding on to the activity through the
        // anonymous listener classes.
        view2131427584.setOnClickListener(null);
        view2131427584 = null;
        view2131427581.setOnClickListener(null);
        view2131427581 = null;
        view2131427590.setOnClickListener(null);
        view2131427590 = null;
        view2131427583.setOnClickListener(null);
        view2131427583 = null;
        view2131427586.setOnClickListener(null);
        view2131427586 = null;
    }
}
