/*
 * Binds TenantSelectActivity's rcvList. The constructor finds the required RecyclerView under the
 * given root, which by default is the window's decor view, and unbind sets the field back to null.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.zennomex.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.im.R;

public class TenantSelectActivity_ViewBinding implements Unbinder {
  private TenantSelectActivity target;

  @UiThread
  public TenantSelectActivity_ViewBinding(TenantSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TenantSelectActivity_ViewBinding(TenantSelectActivity target, View source) {
    this.target = target;

    // Throws if rcv_list is absent from the layout or is not a RecyclerView.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenantSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
  }
}
