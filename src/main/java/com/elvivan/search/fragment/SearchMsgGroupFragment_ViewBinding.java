/*
 * Binds SearchMsgGroupFragment's recyclerView and noDataLayout from source, throwing if either is
 * missing or has the wrong type. unbind nulls both fields and throws IllegalStateException on a
 * second call.
 */
package com.elvivan.search.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvivan.search.R;

public class SearchMsgGroupFragment_ViewBinding implements Unbinder {
  private SearchMsgGroupFragment target;

  public SearchMsgGroupFragment_ViewBinding(SearchMsgGroupFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchMsgGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.recyclerView = null;
    target.noDataLayout = null;
  }
}
