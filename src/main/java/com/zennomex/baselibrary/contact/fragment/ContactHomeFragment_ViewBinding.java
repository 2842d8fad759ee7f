/*
 * Butter Knife binding that assigns the contact list into the fragment and routes search-bar
 * clicks to onRltSearch. unbind clears the field and removes the click listener.
 */
package com.zennomex.baselibrary.contact.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;

public class ContactHomeFragment_ViewBinding implements Unbinder {
  private ContactHomeFragment target;

  /**
   * Kept so unbind can detach the listener it installs.
   */
  private View rltSearchView;

  public ContactHomeFragment_ViewBinding(final ContactHomeFragment target, View source) {
    this.target = target;

    target.lsvContact = Utils.findRequiredViewAsType(source, R.id.lsv_contact, "field 'lsvContact'", ExpandableListView.class);

    rltSearchView = Utils.findRequiredView(source, R.id.rlt_search, "method 'onRltSearch'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not open the search page twice.
    rltSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRltSearch(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContactHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lsvContact = null;
    // Removing the listener stops the search view from holding a reference to the fragment after
    // unbind.
    rltSearchView.setOnClickListener(null);
    rltSearchView = null;

  }
}
