/*
 * Wires PrivateInfoActivity's views and clicks. The constructor finds each required view under the
 * source view, assigns the avatar, name and two switch fields, and attaches debouncing click
 * listeners that call onUserClick, onGroupAdd and onRltSearchHistory. The clicked views are kept
 * so that unbind can detach their listeners and null every field; calling unbind a second time
 * throws.
 */
package com.zennomex.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.im.R;

public class PrivateInfoActivity_ViewBinding implements Unbinder {
  private PrivateInfoActivity target;

  private View ivImageClick;

  private View ivGroupAddClick;

  private View rltSearchHistoryClick;

  @UiThread
  public PrivateInfoActivity_ViewBinding(PrivateInfoActivity target) {
    // Uses the window's decor view as the root, so it must be called after the layout is set or
    // the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateInfoActivity_ViewBinding(final PrivateInfoActivity target, View source) {
    this.target = target;

    View view;
    // iv_image is both a bound field and a click target, so one lookup serves both, and the view
    // is kept in ivImageClick for unbind.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onUserClick'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.switchNoDisturb = Utils.findRequiredViewAsType(source, R.id.switch_no_disturb, "field 'switchNoDisturb'", SwitchView.class);
    target.switchTop = Utils.findRequiredViewAsType(source, R.id.switch_top, "field 'switchTop'", SwitchView.class);
    // These two views are only click targets; they get no activity field, only a kept reference
    // for detaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_group_add, "method 'onGroupAdd'");
    ivGroupAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_search_history, "method 'onRltSearchHistory'");
    rltSearchHistoryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRltSearchHistory(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateInfoActivity target = this.target;
    // A null target means unbind has already run; target is cleared first so that a repeated call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.switchNoDisturb = null;
    target.switchTop = null;

    ivImageClick.setOnClickListener(null);
    ivImageClick = null;
    ivGroupAddClick.setOnClickListener(null);
    ivGroupAddClick = null;
    rltSearchHistoryClick.setOnClickListener(null);
    rltSearchHistoryClick = null;
  }
}
