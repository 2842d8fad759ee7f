/*
 * Binds the list and refresh views of SearchContactsActivity by id and routes clicks on the back
 * view to onBack; unbind reverses this.
 */
package com.elvivan.search.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elvivan.search.R;

public class SearchContactsActivity_ViewBinding implements Unbinder {
  private SearchContactsActivity target;

  private View backView;

  /**
   * Finds the views under the window's decor view, so the activity's layout must be set before
   * this runs.
   */
  public SearchContactsActivity_ViewBinding(SearchContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchContactsActivity_ViewBinding(final SearchContactsActivity target, View source) {
    this.target = target;

    View view;
    target.contactRv = Utils.findRequiredViewAsType(source, R.id.contactsFragmentRv, "field 'contactRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srm_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    SearchContactsActivity target = this.target;
    // A second unbind throws, because the first call sets target to null; after unbind the
    // activity's bound fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactRv = null;
    target.smartRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
