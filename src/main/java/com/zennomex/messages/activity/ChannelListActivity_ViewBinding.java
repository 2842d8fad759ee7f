/*
 * Looks up six views of ChannelListActivity by id and stores them in its fields, then clears them
 * on unbind. The one-argument constructor uses the window's decor view as root, so the layout must
 * already be set. findRequiredViewAsType throws when an id is missing or the view has the wrong
 * type. unbind nulls the fields and throws if called a second time, since target is cleared on the
 * first call.
 */
package com.zennomex.messages.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.baselibrary.widget.SideBarView;
import com.zennomex.messages.R;

public class ChannelListActivity_ViewBinding implements Unbinder {
  private ChannelListActivity target;

  @UiThread
  public ChannelListActivity_ViewBinding(ChannelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelListActivity_ViewBinding(ChannelListActivity target, View source) {
    this.target = target;

    // The side bar comes from R.id.slide_bar; the other ids match their field names.
    target.sideBarView = Utils.findRequiredViewAsType(source, R.id.slide_bar, "field 'sideBarView'", SideBarView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rcvChannelList = Utils.findRequiredViewAsType(source, R.id.rcv_channel_list, "field 'rcvChannelList'", RecyclerView.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sideBarView = null;
    target.tvTip = null;
    target.rcvChannelList = null;
    target.tvLetter = null;
    target.headerBar = null;
    target.emptyView = null;
  }
}
