/*
 * Binds the selectedNum counter of SearchContactsMainActivity and wires the confirm button to
 * onConfirmButton; unbind clears both.
 */
package com.elvivan.search.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.search.R;

public class SearchContactsMainActivity_ViewBinding implements Unbinder {
  private SearchContactsMainActivity target;

  private View confirmButtonView;

  public SearchContactsMainActivity_ViewBinding(SearchContactsMainActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchContactsMainActivity_ViewBinding(final SearchContactsMainActivity target,
      View source) {
    this.target = target;

    View view;
    target.selectedNum = Utils.findRequiredViewAsType(source, R.id.selectedNum, "field 'selectedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmButton, "method 'onConfirmButton'");
    confirmButtonView = view;
    // Debounced, so a rapid second tap on confirm does not run onConfirmButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmButton();
      }
    });
  }

  @Override
  public void unbind() {
    SearchContactsMainActivity target = this.target;
    // Unbinding twice throws. After unbind selectedNum is null, so no code that writes the counter
    // may run later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedNum = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
