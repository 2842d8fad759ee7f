/*
 * Butter Knife view binding for SearchAllFragment. The constructor looks up each bound view by id
 * in source, assigns it to the fragment's public fields, and attaches debouncing click listeners
 * that call the three show-more methods. unbind reverses this by nulling the fragment's view
 * fields and detaching the listeners. It may be called only once.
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

public class SearchAllFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private SearchAllFragment target;

  /**
   * The three button views are kept so unbind can remove their click listeners.
   */
  private View viewShowMoreContacts;

  private View viewShowMoreMsgGroup;

  private View viewShowMoreDepartment;

  /**
   * Runs on the UI thread, as annotated. findRequiredView throws if an id is missing from source,
   * so the layout must contain all twelve bound views and the three show-more buttons.
   */
  @UiThread
  public SearchAllFragment_ViewBinding(final SearchAllFragment target, View source) {
    this.target = target;

    View view;
    // The AsType lookups also check the view's class, so a mismatched layout element fails here
    // rather than at first use.
    target.contactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.contactsRecyclerView, "field 'contactsRecyclerView'", RecyclerView.class);
    target.departmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.departmentRecyclerView, "field 'departmentRecyclerView'", RecyclerView.class);
    target.appfunRecyclerView = Utils.findRequiredViewAsType(source, R.id.appfunRecyclerView, "field 'appfunRecyclerView'", RecyclerView.class);
    target.msgGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.msgGroupRecyclerView, "field 'msgGroupRecyclerView'", RecyclerView.class);
    target.departmentLayout = Utils.findRequiredViewAsType(source, R.id.departmentLayout, "field 'departmentLayout'", LinearLayout.class);
    target.appFuncLayout = Utils.findRequiredViewAsType(source, R.id.appFuncLayout, "field 'appFuncLayout'", LinearLayout.class);
    target.contactLayout = Utils.findRequiredViewAsType(source, R.id.contactLayout, "field 'contactLayout'", LinearLayout.class);
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.groupLayout, "field 'groupLayout'", LinearLayout.class);
    target.appFuncBorder = Utils.findRequiredView(source, R.id.appFunc_border, "field 'appFuncBorder'");
    target.contactsBorder = Utils.findRequiredView(source, R.id.contacts_border, "field 'contactsBorder'");
    target.groupBorder = Utils.findRequiredView(source, R.id.group_border, "field 'groupBorder'");
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.showMoreContacts, "method 'showMoreContactsListener'");
    viewShowMoreContacts = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps call showMoreContactsListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMoreContactsListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.showMoreMsgGroup, "method 'showMoreMsgGroupListener'");
    viewShowMoreMsgGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMoreMsgGroupListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.showMoreDepartment, "method 'showMoreDepartmentListener'");
    viewShowMoreDepartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMoreDepartmentListener();
      }
    });
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchAllFragment target = this.target;
    // Rejects a second call, because bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so any callback that touches them must not
    // run again until a new binding.
    target.contactsRecyclerView = null;
    target.departmentRecyclerView = null;
    target.appfunRecyclerView = null;
    target.msgGroupRecyclerView = null;
    target.departmentLayout = null;
    target.appFuncLayout = null;
    target.contactLayout = null;
    target.groupLayout = null;
    target.appFuncBorder = null;
    target.contactsBorder = null;
    target.groupBorder = null;
    target.noDataLayout = null;

    // Each listener is detached before its reference is dropped, so the buttons no longer call
    // back into the fragment.
    viewShowMoreContacts.setOnClickListener(null);
    viewShowMoreContacts = null;
    viewShowMoreMsgGroup.setOnClickListener(null);
    viewShowMoreMsgGroup = null;
    viewShowMoreDepartment.setOnClickListener(null);
    viewShowMoreDepartment = null;
  }
}
