/*
 * Connects IMSearchFragment to its layout by finding the list, refresh layout and empty view in
 * source and assigning them to the fragment's fields. unbind undoes this by nulling them. A
 * missing view, or one of the wrong type, makes ButterKnife's required lookup fail.
 */
package com.zennomex.messages.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.messages.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IMSearchFragment_ViewBinding implements Unbinder {
  private IMSearchFragment target;

  public IMSearchFragment_ViewBinding(IMSearchFragment target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    IMSearchFragment target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
