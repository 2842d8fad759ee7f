/*
 * Wires MessageBFragment to its layout by finding views under the given root. It stores the
 * message list and empty view on the fragment and hooks five clickable views to the fragment's
 * handler methods. It keeps each clicked view in its own field so that unbind can detach the
 * listeners later. The constructor must run first; unbind then releases everything once.
 */
package com.elvivan.message.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.messages.R;

public class MessageBFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as already
   * cleared.
   */
  private MessageBFragment target;

  /**
   * Each of these view fields is kept only so that unbind can remove its click listener.
   */
  private View view2131427742;

  private View view2131427535;

  private View view2131427539;

  private View view2131427562;

  private View view2131427521;

  public MessageBFragment_ViewBinding(final MessageBFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws if the id is absent or the view is not a RecyclerView;
    // the quoted text names the field in that error.
    target.rcvMsgList = Utils.findRequiredViewAsType(source, R.id.rcv_msg_list, "field 'rcvMsgList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.rlt_search, "method 'onMsgSearch'");
    view2131427742 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onMsgSearch is not run twice for one
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMsgSearch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131427535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_channel, "method 'onChannelClick'");
    view2131427539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChannelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onMoreClick'");
    view2131427562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onSearchClick'");
    view2131427521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageBFragment target = this.target;
    // A second unbind call fails here rather than touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMsgList = null;
    target.emptyView = null;

    // Removing each listener stops the views from keeping the anonymous listener, and through it
    // the fragment, alive.
    view2131427742.setOnClickListener(null);
    view2131427742 = null;
    view2131427535.setOnClickListener(null);
    view2131427535 = null;
    view2131427539.setOnClickListener(null);
    view2131427539 = null;
    view2131427562.setOnClickListener(null);
    view2131427562 = null;
    view2131427521.setOnClickListener(null);
    view2131427521 = null;
  }
}
