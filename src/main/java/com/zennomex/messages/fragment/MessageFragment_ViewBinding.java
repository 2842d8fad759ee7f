/*
 * Connects MessageFragment to its layout. It assigns the message list, the room list and the empty
 * view to the fragment's fields, and routes clicks on the channel icon to onChannelClick. unbind
 * nulls those fields and detaches the click listener.
 */
package com.zennomex.messages.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.messages.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View ivChannel;

  /**
   * target is final so the anonymous click listener can refer to it.
   */
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.rcvMsgList = Utils.findRequiredViewAsType(source, R.id.rcv_msg_list, "field 'rcvMsgList'", RecyclerView.class);
    target.jiKeRoomList = Utils.findRequiredViewAsType(source, R.id.jike_room_list, "field 'jiKeRoomList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.iv_channel, "method 'onChannelClick'");
    ivChannel = view;
    // ButterKnife's debouncing listener ignores a click that comes right after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChannelClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMsgList = null;
    target.jiKeRoomList = null;
    target.emptyView = null;

    // Detaching the listener stops further clicks from reaching the fragment after unbind.
    ivChannel.setOnClickListener(null);
    ivChannel = null;
  }
}
