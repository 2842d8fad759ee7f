/*
 * Binds SearchDefaultFragment's view fields to views found by id in the source view and routes
 * taps on the delete view to deleteHistory; unbind reverses both. Each lookup uses a required
 * finder, so a missing id or a view of the wrong type fails during construction. The click handler
 * is a debouncing listener, so taps arriving together run deleteHistory once.
 */
package com.elvivan.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.search.R;
import com.elvivan.search.view.FlowLayout;

public class SearchDefaultFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SearchDefaultFragment target;

  /**
   * The delete view, kept so unbind can remove its click listener.
   */
  private View view2131427442;

  @UiThread
  public SearchDefaultFragment_ViewBinding(final SearchDefaultFragment target, View source) {
    this.target = target;

    target.contactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.contactsRecyclerView, "field 'contactsRecyclerView'", RecyclerView.class);
    target.departmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.departmentRecyclerView, "field 'departmentRecyclerView'", RecyclerView.class);
    target.appfunRecyclerView = Utils.findRequiredViewAsType(source, R.id.appfunRecyclerView, "field 'appfunRecyclerView'", RecyclerView.class);
    target.msgGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.msgGroupRecyclerView, "field 'msgGroupRecyclerView'", RecyclerView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.historyLayout, "field 'historyLayout'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flowLayout'", FlowLayout.class);
    target.departmentLayout = Utils.findRequiredViewAsType(source, R.id.departmentLayout, "field 'departmentLayout'", LinearLayout.class);
    target.appFuncLayout = Utils.findRequiredViewAsType(source, R.id.appFuncLayout, "field 'appFuncLayout'", LinearLayout.class);
    target.contactLayout = Utils.findRequiredViewAsType(source, R.id.contactLayout, "field 'contactLayout'", LinearLayout.class);
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.groupLayout, "field 'groupLayout'", LinearLayout.class);
    // Border views are plain Views, so they are found without a type cast.
    target.historyBorder = Utils.findRequiredView(source, R.id.history_border, "field 'historyBorder'");
    target.appFuncBorder = Utils.findRequiredView(source, R.id.appFunc_border, "field 'appFuncBorder'");
    target.contactsBorder = Utils.findRequiredView(source, R.id.contacts_border, "field 'contactsBorder'");
    target.groupBorder = Utils.findRequiredView(source, R.id.group_border, "field 'groupBorder'");
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    view2131427442 = Utils.findRequiredView(source, R.id.delete, "method 'deleteHistory'");
    view2131427442.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDefaultFragment target = this.target;
    // A second unbind throws IllegalStateException because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every bound field so the fragment keeps no references to views after unbind.
    target.contactsRecyclerView = null;
    target.departmentRecyclerView = null;
    target.appfunRecyclerView = null;
    target.msgGroupRecyclerView = null;
    target.historyLayout = null;
    target.flowLayout = null;
    target.departmentLayout = null;
    target.appFuncLayout = null;
    target.contactLayout = null;
    target.groupLayout = null;
    target.historyBorder = null;
    target.appFuncBorder = null;
    target.contactsBorder = null;
    target.groupBorder = null;
    target.noDataLayout = null;

    // Removes the delete listener, which holds the fragment, before dropping the view.
    view2131427442.setOnClickListener(null);
    view2131427442 = null;
  }
}
