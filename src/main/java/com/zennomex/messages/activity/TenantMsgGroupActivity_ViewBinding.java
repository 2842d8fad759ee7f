/*
 * Looks up the group list RecyclerView by id under a root view and assigns it to
 * TenantMsgGroupActivity's field. unbind nulls it and throws if called a second time.
 */
package com.zennomex.messages.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.messages.R;

public class TenantMsgGroupActivity_ViewBinding implements Unbinder {

    private TenantMsgGroupActivity target;

    public TenantMsgGroupActivity_ViewBinding(TenantMsgGroupActivity target){
        // Searches from the window's decor view, so the layout must already be set.
        this(target,target.getWindow().getDecorView());
    }

    public TenantMsgGroupActivity_ViewBinding(TenantMsgGroupActivity target, View source) {

        this.target = target;
        // Throws if rcv_msg_groups is missing or is not a RecyclerView.
        target.rcvMsgGroup = Utils.findRequiredViewAsType(source,R.id.rcv_msg_groups, "field 'rcvMsgGroup'", RecyclerView.class);
    }

    @Override
    public void unbind(){
        TenantMsgGroupActivity target = this.target;
        if(target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;;
        target.rcvMsgGroup = null;;
    }
}
