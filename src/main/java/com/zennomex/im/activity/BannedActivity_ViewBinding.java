/*
 * Binds BannedActivity's view fields to views in its layout and sends clicks on the add-member row
 * to onAddBannedMember through a debouncing listener. The one-argument constructor looks views up
 * under the window's decor view. unbind clears every bound field and the click listener, and may
 * be called only once.
 */
package com.zennomex.im.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.im.R;

public class BannedActivity_ViewBinding implements Unbinder {
  private BannedActivity target;

  private View rltAddMemberView;

  public BannedActivity_ViewBinding(BannedActivity target) {
    // The decor view is used as the root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public BannedActivity_ViewBinding(final BannedActivity target, View source) {
    this.target = target;

    View view;
    target.switchBan = Utils.findRequiredViewAsType(source, R.id.switch_ban, "field 'switchBan'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.rlt_add_member, "field 'rltAddMember' and method 'onAddBannedMember'");
    target.rltAddMember = Utils.castView(view, R.id.rlt_add_member, "field 'rltAddMember'", RelativeLayout.class);
    rltAddMemberView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap opens the picker only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddBannedMember(clickedView);
      }
    });
    target.tvBanned = Utils.findRequiredViewAsType(source, R.id.tv_banned, "field 'tvBanned'", TextView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BannedActivity target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchBan = null;
    target.rltAddMember = null;
    target.tvBanned = null;
    target.rcvList = null;

    // The listener is removed before the reference is dropped, so the row no longer holds a
    // reference to the activity.
    rltAddMemberView.setOnClickListener(null);
    rltAddMemberView = null;
  }
}
