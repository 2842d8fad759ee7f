/*
 * Finds the search bar, result list and header bar by id in the inflated layout and stores them in
 * ContactSearchFragment's fields; unbind clears those fields again. No click handlers are attached
 * here, since the fragment sets its own listeners in init.
 */
package com.zennomex.baselibrary.contact.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.baselibrary.widget.SearchBar;

public class ContactSearchFragment_ViewBinding implements Unbinder {
  private ContactSearchFragment target;

  public ContactSearchFragment_ViewBinding(ContactSearchFragment target, View source) {
    this.target = target;

    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
  }

  @Override
  public void unbind() {
    ContactSearchFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.rcvList = null;
    target.headerBar = null;
  }
}
