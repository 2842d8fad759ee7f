/*
 * Binds the download screen's views into DownloadFragment. It looks up the update-all TextView and
 * the app RecyclerView by id and wires a debounced click on the TextView to onUpdateAll. unbind
 * clears those fields and the click listener.
 */
package com.elvivan.applications.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.applications.R;

public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;

  private View updateAllView;

  public DownloadFragment_ViewBinding(final DownloadFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_update_all, "field 'tvUpdateAll' and method 'onUpdateAll'");
    target.tvUpdateAll = Utils.castView(view, R.id.tv_update_all, "field 'tvUpdateAll'", TextView.class);
    updateAllView = view;
    // Debouncing stops a quick double tap from starting update-all twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateAll();
      }
    });
    target.rcvApps = Utils.findRequiredViewAsType(source, R.id.rcv_apps, "field 'rcvApps'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownloadFragment target = this.target;
    // A second unbind finds target already null and throws, so the bindings must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateAll = null;
    target.rcvApps = null;

    updateAllView.setOnClickListener(null);
    updateAllView = null;
  }
}
