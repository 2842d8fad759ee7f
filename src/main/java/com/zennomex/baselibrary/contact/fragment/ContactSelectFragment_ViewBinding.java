/*
 * Connects ContactSelectFragment to its layout. It stores the selected-count text view in the
 * fragment and attaches click handlers to the selected-items row and the OK button, which open the
 * selected-items page and request the final list. unbind clears the field, detaches both
 * listeners, and throws if called a second time.
 */
package com.zennomex.baselibrary.contact.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;

public class ContactSelectFragment_ViewBinding implements Unbinder {
  private ContactSelectFragment target;

  private View rltHasSelectView;
  private View tvOkView;

  public ContactSelectFragment_ViewBinding(final ContactSelectFragment target, View source) {
    this.target = target;

    View view;
    target.tvHasSelected = Utils.findRequiredViewAsType(source, R.id.tv_has_selected, "field 'tvHasSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_has_select, "method 'onHasSelected'");
    rltHasSelectView = view;
    // Debouncing drops a repeated click in the same frame, so one tap opens only one
    // ContactHasFragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHasSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onOKClick'");
    tvOkView = view;
    // Debounced the same way, so one tap on OK sends one getSelectedUserList request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOKClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHasSelected = null;

    rltHasSelectView.setOnClickListener(null);
    rltHasSelectView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
