/*
 * Looks up the RecyclerView and EmptyView in the inflated layout by id, assigns them to the
 * fragment's fields, and nulls them again on unbind.
 */
package com.zennomex.messages.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.messages.R;

public class AllSearchFragment_ViewBinding implements Unbinder {
  private AllSearchFragment target;

  @UiThread
  public AllSearchFragment_ViewBinding(AllSearchFragment target, View source) {
    this.target = target;

    // The lookup throws with the quoted field name in its message if the id is absent or the view
    // has another type.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    AllSearchFragment target = this.target;
    // Unbinding is allowed once; the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.emptyView = null;
  }
}
