/*
 * Binds GroupMembersListFragment's views and click handlers to the inflated layout and undoes that
 * in unbind. The constructor fills the fragment's package-private view fields by resource id,
 * hooks the select-all row to onRltAllClick and the OK button to onOKClick, and keeps both
 * clickable views so their listeners can be removed later.
 */
package com.zennomex.im.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.SearchBar;
import com.zennomex.baselibrary.widget.SideBarView;
import com.zennomex.im.R;

public class GroupMembersListFragment_ViewBinding implements Unbinder {
    private GroupMembersListFragment target;

    /**
     * Held only so unbind can detach the listeners; these views are not otherwise used here.
     */
    private View rltAllView;
    private View tvOkView;


    public GroupMembersListFragment_ViewBinding(final GroupMembersListFragment target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequired lookups throw when the id is missing from the layout, naming
        // the field in the message.
        target.sideBarView = Utils.findRequiredViewAsType(source, R.id.slide_bar, "field 'sideBarView'", SideBarView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
        target.rltBottom = Utils.findRequiredViewAsType(source, R.id.rlt_bottom, "field 'rltBottom'", RelativeLayout.class);
        target.tvHasSelected = Utils.findRequiredViewAsType(source, R.id.tv_has_selected, "field 'tvHasSelected'", TextView.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
        // rlt_all serves twice: as the rltAll field and as the target of the select-all click.
        view = Utils.findRequiredView(source, R.id.rlt_all, "field 'rltAll' and method 'onRltAllClick'");
        target.rltAll = Utils.castView(view, R.id.rlt_all, "field 'rltAll'", RelativeLayout.class);
        rltAllView = view;
        // DebouncingOnClickListener drops repeated taps arriving before the next frame, so rapid
        // clicks do not fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRltAllClick(p0);
            }
        });
        // tv_ok is only wired for its click; the fragment keeps no field for it.
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onOKClick'");
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOKClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupMembersListFragment target = this.target;
        // Unbinding may happen once; a second call finds target already null and fails.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sideBarView = null;
        target.tvTip = null;
        target.rcvList = null;
        target.rltBottom = null;
        target.tvHasSelected = null;
        target.searchBar = null;
        target.rltAll = null;

        // Listeners are removed so the views no longer reference the fragment after unbinding.
        rltAllView.setOnClickListener(null);
        rltAllView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;


    }
}
