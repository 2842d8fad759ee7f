package com.zennomex.messages.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.messages.R;

/**
 * Binds the activity's view fields. Each id must exist in the layout with the given type, or
 * findRequiredViewAsType throws.
 */
public class ChannelDetailActivity_ViewBinding implements Unbinder {
  private ChannelDetailActivity target;

  @UiThread
  public ChannelDetailActivity_ViewBinding(ChannelDetailActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelDetailActivity_ViewBinding(ChannelDetailActivity target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.switchToTop = Utils.findRequiredViewAsType(source, R.id.switch_to_top, "field 'switchToTop'", SwitchView.class);
    target.switchToSubscribe = Utils.findRequiredViewAsType(source, R.id.switch_to_subscribe, "field 'switchToSubscribe'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelDetailActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views after unbinding.
    target.ivIcon = null;
    target.tvName = null;
    target.ivBackground = null;
    target.switchToTop = null;
    target.switchToSubscribe = null;
  }
}
