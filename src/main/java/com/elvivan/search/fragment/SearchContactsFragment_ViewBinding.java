/*
 * Binds and releases the three views SearchContactsFragment uses. The constructor finds the list,
 * the refresh layout and the no-data layout by id in the source view and throws if any is missing
 * or has another type. unbind nulls the three fields once, and a second call throws
 * IllegalStateException.
 */
package com.elvivan.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elvivan.search.R;

public class SearchContactsFragment_ViewBinding implements Unbinder {
  private SearchContactsFragment target;

  @UiThread
  public SearchContactsFragment_ViewBinding(SearchContactsFragment target, View source) {
    this.target = target;

    target.contactRv = Utils.findRequiredViewAsType(source, R.id.contactsFragmentRv, "field 'contactRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srm_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above catches a repeated call.
    this.target = null;

    target.contactRv = null;
    target.smartRefreshLayout = null;
    target.noDataLayout = null;
  }
}
