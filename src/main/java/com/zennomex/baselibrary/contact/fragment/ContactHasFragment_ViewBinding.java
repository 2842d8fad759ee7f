/*
 * Butter Knife binding that assigns the list and divider views into the fragment's fields and
 * clears them again on unbind.
 */
package com.zennomex.baselibrary.contact.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;

public class ContactHasFragment_ViewBinding implements Unbinder {
  private ContactHasFragment target;

  public ContactHasFragment_ViewBinding(ContactHasFragment target, View source) {
    this.target = target;

    // Utils.findRequiredView throws when the id is missing from the layout, using the quoted field
    // name in its message.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.viewDivider =  Utils.findRequiredView(source, R.id.lyt_divider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    ContactHasFragment target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.viewDivider = null;

  }
}
