/*
 * Connects ContactListFragment to its inflated layout. The constructor finds each required view by
 * id, stores it in the fragment's package-private fields, and wires the select-all box and the
 * search row to the fragment's handlers. unbind reverses all of this, so the fragment no longer
 * holds views or listeners afterwards.
 */
package com.zennomex.baselibrary.contact.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.widget.HeaderBar;

public class ContactListFragment_ViewBinding implements Unbinder {
  private ContactListFragment target;

  private View ckbView;
  private View rltSearchView;

  public ContactListFragment_ViewBinding(final ContactListFragment target, View source) {
    this.target = target;

    View view;
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hscrollview_contact_nav, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.lytNavContainer = Utils.findRequiredViewAsType(source, R.id.lyt_nav_container, "field 'lytNavContainer'", LinearLayout.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    // The check box is looked up once and used both as the ckbAll field and as the click source,
    // so the handler and the field always refer to the same view.
    view = Utils.findRequiredView(source, R.id.ckb, "field 'ckbAll' and method 'onCheckAllClick'");
    target.ckbAll = Utils.castView(view, R.id.ckb, "field 'ckbAll'", CheckBox.class);
    ckbView = view;
    // Debouncing drops a second click that arrives in the same frame, so onCheckAllClick runs once
    // per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_search, "method 'onRltSearch'");
    rltSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRltSearch(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactListFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalScrollView = null;
    target.headerBar = null;
    target.lytNavContainer = null;
    target.rcvList = null;
    target.ckbAll = null;

    // The listeners are removed so the views no longer reference the fragment.
    ckbView.setOnClickListener(null);
    ckbView = null;
    rltSearchView.setOnClickListener(null);
    rltSearchView = null;
  }
}
