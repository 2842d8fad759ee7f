/*
 * Binds the search bar, result list and refresh layout of ChannelMsgSearchActivity by id into its
 * package-private fields, and clears them in unbind. The one-argument form searches from the
 * window's decor view, so the layout must already be set. A missing id or wrong view type raises
 * an exception during binding. A second unbind throws because the first one clears target.
 */
package com.zennomex.messages.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.SearchBar;
import com.zennomex.messages.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChannelMsgSearchActivity_ViewBinding implements Unbinder {
  private ChannelMsgSearchActivity target;

  @UiThread
  public ChannelMsgSearchActivity_ViewBinding(ChannelMsgSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelMsgSearchActivity_ViewBinding(ChannelMsgSearchActivity target, View source) {
    this.target = target;

    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
    target.rcvChannelList = Utils.findRequiredViewAsType(source, R.id.rcv_channel_list, "field 'rcvChannelList'", RecyclerView.class);
    // The refresh field is bound from R.id.refresh_view.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelMsgSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.rcvChannelList = null;
    target.refresh = null;
  }
}
