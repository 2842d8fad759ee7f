/*
 * Looks up the header bar and the tenant list RecyclerView by id under a root view and assigns
 * them to OtherTenantMsgActivity's fields. unbind nulls those fields and can run only once per
 * binding.
 */
package com.zennomex.messages.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.messages.R;

public class OtherTenantMsgActivity_ViewBinding implements Unbinder {

    private OtherTenantMsgActivity target;

    public OtherTenantMsgActivity_ViewBinding(OtherTenantMsgActivity target){
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target,target.getWindow().getDecorView());
    }

    public OtherTenantMsgActivity_ViewBinding(OtherTenantMsgActivity target, View source) {
        this.target = target;
        // Throws if no view with this id exists or it is not of the given type; the description
        // string is used in that error.
        target.headerBar = Utils.findRequiredViewAsType(source,R.id.header_bar, "field 'headerBar'", HeaderBar.class);
        target.rcvTenantsMsg= Utils.findRequiredViewAsType(source,R.id.rcv_tenants_msg,"field 'rcvTenantsMsg'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OtherTenantMsgActivity target = this.target;
        // The first unbind nulls target, so a second call lands here and throws.
        if(target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;

        target.headerBar = null;
        target.rcvTenantsMsg = null;
    }
}
