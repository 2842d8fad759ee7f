/*
 * Binds MsgGroupSetActivity's two SwitchView fields and the clear-messages row from a view tree,
 * and sends debounced row clicks to onMessagesClear. unbind nulls those fields and detaches the
 * click listener.
 */
package com.zennomex.messages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.messages.R;

public class MsgGroupSetActivity_ViewBinding implements Unbinder {
  private MsgGroupSetActivity target;

  private View rltClearMessagesView;

  public MsgGroupSetActivity_ViewBinding(MsgGroupSetActivity target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MsgGroupSetActivity_ViewBinding(final MsgGroupSetActivity target, View source) {
    this.target = target;

    View view;
    target.switchNoDisturb = Utils.findRequiredViewAsType(source, R.id.switch_no_disturb, "field 'switchNoDisturb'", SwitchView.class);
    target.switchToTop = Utils.findRequiredViewAsType(source, R.id.switch_to_top, "field 'switchToTop'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.rlt_clear_messages, "method 'onMessagesClear'");
    // Kept so that unbind can remove the click listener later.
    rltClearMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessagesClear();
      }
    });
  }

  @Override
  public void unbind() {
    MsgGroupSetActivity target = this.target;
    // A second unbind call throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchNoDisturb = null;
    target.switchToTop = null;

    rltClearMessagesView.setOnClickListener(null);
    rltClearMessagesView = null;
  }
}
