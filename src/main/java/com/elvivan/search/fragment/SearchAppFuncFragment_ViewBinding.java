/*
 * Binds and releases the two views SearchAppFuncFragment uses. The constructor finds the recycler
 * view and the no-data layout by id in the source view and fails if either is missing or has
 * another type. unbind nulls both fields once.
 */
package com.elvivan.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvivan.search.R;

public class SearchAppFuncFragment_ViewBinding implements Unbinder {
  private SearchAppFuncFragment target;

  @UiThread
  public SearchAppFuncFragment_ViewBinding(SearchAppFuncFragment target, View source) {
    this.target = target;

    target.appfunRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'appfunRecyclerView'", RecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchAppFuncFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the guard above and throws.
    this.target = null;

    target.appfunRecyclerView = null;
    target.noDataLayout = null;
  }
}
