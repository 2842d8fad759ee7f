/*
 * Sets GroupAtActivity's headerBar to the HeaderBar with id header_bar, looked up in the given
 * root or in the window's decor view by default, and sets it back to null in unbind.
 */
package com.zennomex.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.R;

public class GroupAtActivity_ViewBinding implements Unbinder {
  private GroupAtActivity target;

  @UiThread
  public GroupAtActivity_ViewBinding(GroupAtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAtActivity_ViewBinding(GroupAtActivity target, View source) {
    this.target = target;

    // The lookup throws if the view is missing or is not a HeaderBar, and the quoted field name
    // appears in that error.
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAtActivity target = this.target;
    // A second unbind throws, because the first one has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBar = null;
  }
}
