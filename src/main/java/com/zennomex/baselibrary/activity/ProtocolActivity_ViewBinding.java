/*
 * Wires a ProtocolActivity to its layout: the constructor finds the bottom container and the agree
 * and disagree views, stores the container in the activity and sends debounced clicks to
 * onAgreeClick and onDisAgreeClick. unbind later undoes all of this.
 */
package com.zennomex.baselibrary.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  private View tvAgreeView;
  private View tvDisagreeView;

  /**
   * The search starts from the window's decor view, so the activity's content must already be set
   * when this runs.
   */
  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the id is missing or the view is not a LinearLayout.
    target.lytBottom = Utils.findRequiredViewAsType(source, R.id.rlt_bottom, "field 'lytBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onAgreeClick'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disagree, "method 'onDisAgreeClick'");
    tvDisagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisAgreeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail the check above. Removing the listeners
    // stops the views from holding the activity.
    this.target = null;

    target.lytBottom = null;

    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvDisagreeView.setOnClickListener(null);
    tvDisagreeView = null;
  }
}
