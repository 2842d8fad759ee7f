package com.zennomex.im.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.im.R;

/**
 * Binds the divider and the list; there are no click handlers.
 */
public class ReadListFragment_ViewBinding implements Unbinder {
    private ReadListFragment target;

    public ReadListFragment_ViewBinding(ReadListFragment target, View source) {
        this.target = target;

        target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReadListFragment target = this.target;
        // Calling unbind twice throws, because target is already null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.border = null;
        target.rcvList = null;


    }
}
