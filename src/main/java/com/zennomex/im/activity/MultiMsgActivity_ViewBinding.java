/*
 * Binds the activity's list view from the layout and clears it again on unbind, using Butter
 * Knife's Unbinder contract. The one-argument constructor searches the window's decor view, so it
 * only works once the content view is set.
 */
package com.zennomex.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zennomex.im.R;

public class MultiMsgActivity_ViewBinding implements Unbinder {
  private MultiMsgActivity target;

  @UiThread
  public MultiMsgActivity_ViewBinding(MultiMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiMsgActivity_ViewBinding(MultiMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or if the view is not a
    // ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiMsgActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
