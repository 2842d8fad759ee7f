/*
 * Connects SearchDepartmentFragment's three view fields to views in an inflated layout and later
 * clears them. The constructor looks each view up by id in source and checks its type; unbind sets
 * the fields back to null.
 */
package com.elvivan.search.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elvivan.search.R;

public class SearchDepartmentFragment_ViewBinding implements Unbinder {
  private SearchDepartmentFragment target;

  @UiThread
  public SearchDepartmentFragment_ViewBinding(SearchDepartmentFragment target, View source) {
    this.target = target;

    // Each lookup fails, with a message naming the field, when the id is absent from source or the
    // view has another type.
    target.departmentRv = Utils.findRequiredViewAsType(source, R.id.departmentRv, "field 'departmentRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srm_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchDepartmentFragment target = this.target;
    // unbind works once only; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.departmentRv = null;
    target.smartRefreshLayout = null;
    target.noDataLayout = null;
  }
}
