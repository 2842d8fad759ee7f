/*
 * Binds the views of a GroupInfoActivity layout to the activity's fields and click handlers, and
 * later undoes that binding. The constructor looks up each required view under a root view. It
 * stores the view in the matching activity field and, for clickable views, keeps a private
 * reference and attaches a debouncing listener that forwards to the activity's handler. unbind()
 * nulls the activity fields and detaches every listener, and can run once per binding.
 */
package com.zennomex.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.im.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets it to null, which is also how a second
   * unbind() is detected.
   */
  private GroupInfoActivity target;

  /**
   * Each private View field holds a view that got a click listener, so unbind() can still detach
   * it after the activity's own fields are nulled.
   */
  private View view2131427538;

  private View view2131427794;

  private View view2131427677;

  private View view2131427577;

  private View view2131427657;

  private View view2131427562;

  private View view2131427591;

  private View view2131427663;

  private View view2131427675;

  /**
   * Searches the whole window through its decor view, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws, and the description string names the field and
   * method in that error.
   */
  public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
    this.target = target;

    View view;
    // The found view is kept both in the activity field and in the local used to register the
    // click handler.
    target.ivImage = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onAvatarClick'"), R.id.iv_image, "field 'ivImage'", ImageView.class);
    view2131427538 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks instead of calling the handler
    // for each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(p0);
      }
    });
    target.tvGroupName = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName' and method 'onGroupNameClick'"), R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    view2131427794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupNameClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step, and no private reference is
    // kept because there is nothing to detach.
    target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_number, "field 'tvGroupNum'", TextView.class);
    target.llGroupMemberContainer = Utils.findRequiredViewAsType(source, R.id.ll_group_member_container, "field 'llGroupMemberContainer'", LinearLayout.class);
    target.tvQuitGroup = Utils.findRequiredViewAsType(source, R.id.tv_quit_group, "field 'tvQuitGroup'", TextView.class);
    target.rltOpenInvite = Utils.findRequiredViewAsType(source, R.id.rlt_open_invite, "field 'rltOpenInvite'", RelativeLayout.class);
    target.rltReGroup = Utils.castView(view = Utils.findRequiredView(source, R.id.rlt_re_group, "field 'rltReGroup' and method 'onGroupTransferClick'"), R.id.rlt_re_group, "field 'rltReGroup'", RelativeLayout.class);
    view2131427677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupTransferClick(p0);
      }
    });
    target.lytBarcode = Utils.castView(view = Utils.findRequiredView(source, R.id.lyt_barcode, "field 'lytBarcode' and method 'onBarCodeClick'"), R.id.lyt_barcode, "field 'lytBarcode'", LinearLayout.class);
    view2131427577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBarCodeClick(p0);
      }
    });
    target.switchNoDisturb = Utils.findRequiredViewAsType(source, R.id.switch_no_disturb, "field 'switchNoDisturb'", SwitchView.class);
    target.switchOpenInvite = Utils.findRequiredViewAsType(source, R.id.switch_open_invite, "field 'switchOpenInvite'", SwitchView.class);
    target.switchTop = Utils.findRequiredViewAsType(source, R.id.switch_top, "field 'switchTop'", SwitchView.class);
    target.switchToContact = Utils.findRequiredViewAsType(source, R.id.switch_to_contact, "field 'switchToContact'", SwitchView.class);
    target.rltBanned = Utils.castView(view = Utils.findRequiredView(source, R.id.rlt_banned, "field 'rltBanned' and method 'onBannedClick'"), R.id.rlt_banned, "field 'rltBanned'", RelativeLayout.class);
    view2131427657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannedClick(p0);
      }
    });
    target.rltPermissionHistory = Utils.findRequiredViewAsType(source, R.id.rlt_permission_history, "field 'rltPermissionHistory'", RelativeLayout.class);
    target.switchPermissionHistory = Utils.findRequiredViewAsType(source, R.id.switch_permission_history, "field 'switchPermissionHistory'", SwitchView.class);
    // This view only has a handler, so it is stored only in the private field and in no activity
    // field.
    view = Utils.findRequiredView(source, R.id.ll_bullet, "method 'onBulletClick'");
    view2131427562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBulletClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_search, "method 'onSearchClick'");
    view2131427591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onSearchClick takes no argument, so the clicked view is not passed on.
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_group_members, "method 'onGroupMembers'");
    view2131427663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupMembers(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_quit, "method 'onRltQuit'");
    view2131427675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRltQuit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Works on a local copy so target can be cleared first; calling unbind() a second time throws
    // instead of touching null fields.
    GroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so the activity no longer points at views after
    // unbinding.
    target.ivImage = null;
    target.tvGroupName = null;
    target.tvGroupNum = null;
    target.llGroupMemberContainer = null;
    target.tvQuitGroup = null;
    target.rltOpenInvite = null;
    target.rltReGroup = null;
    target.lytBarcode = null;
    target.switchNoDisturb = null;
    target.switchOpenInvite = null;
    target.switchTop = null;
    target.switchToContact = null;
    target.rltBanned = null;
    target.rltPermissionHistory = null;
    target.switchPermissionHistory = null;

    // Removing the listeners matters because each anonymous listener captures target, so a view
    // that outlives the binding would otherwise keep the activity reachable.
    view2131427538.setOnClickListener(null);
    view2131427538 = null;
    view2131427794.setOnClickListener(null);
    view2131427794 = null;
    view2131427677.setOnClickListener(null);
    view2131427677 = null;
    view2131427577.setOnClickListener(null);
    view2131427577 = null;
    view2131427657.setOnClickListener(null);
    view2131427657 = null;
    view2131427562.setOnClickListener(null);
    view2131427562 = null;
    view2131427591.setOnClickListener(null);
    view2131427591 = null;
    view2131427663.setOnClickListener(null);
    view2131427663 = null;
    view2131427675.setOnClickListener(null);
    view2131427675 = null;
  }
}
