/*
 * Connects SwitchAccountFragment's list field and its back and add-account buttons to the inflated
 * layout, and unbind undoes this once. Each button gets a debouncing listener that calls back or
 * addUserClikc. The two views are kept only so unbind can remove those listeners.
 */
package com.elvivan.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.mine.R;

public class SwitchAccountFragment_ViewBinding implements Unbinder {
  private SwitchAccountFragment target;

  private View view1777;

  private View view1795;

  @UiThread
  public SwitchAccountFragment_ViewBinding(final SwitchAccountFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout has no RecyclerView at this id.
    target.userChildsRecycleLv = Utils.findRequiredViewAsType(source, R.id.user_childs_recycleLv, "field 'userChildsRecycleLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view1777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_account_tv, "method 'addUserClikc'");
    view1795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addUserClikc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before anything else makes a second unbind throw.
    SwitchAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userChildsRecycleLv = null;

    // Removing the listeners drops their captured reference to the fragment.
    view1777.setOnClickListener(null);
    view1777 = null;
    view1795.setOnClickListener(null);
    view1795 = null;
  }
}
