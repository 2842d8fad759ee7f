/*
 * Binds SearchDepartmentActivity's RecyclerView and refresh-layout fields to views found by id,
 * and routes clicks on the back view to onBack through a debouncing listener. The constructor does
 * the binding. unbind clears the fields and the listener, and it can succeed only once.
 */
package com.elvivan.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elvivan.search.R;

public class SearchDepartmentActivity_ViewBinding implements Unbinder {
  private SearchDepartmentActivity target;

  private View view2131427371;

  @UiThread
  public SearchDepartmentActivity_ViewBinding(SearchDepartmentActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDepartmentActivity_ViewBinding(final SearchDepartmentActivity target, View source) {
    this.target = target;

    View view;
    target.departmentRv = Utils.findRequiredViewAsType(source, R.id.departmentRv, "field 'departmentRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srm_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view2131427371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDepartmentActivity target = this.target;
    // A second unbind finds target null and throws, so unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.departmentRv = null;
    target.smartRefreshLayout = null;

    view2131427371.setOnClickListener(null);
    view2131427371 = null;
  }
}
