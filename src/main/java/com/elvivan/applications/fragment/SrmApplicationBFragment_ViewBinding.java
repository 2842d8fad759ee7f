/*
 * Wires a SrmApplicationBFragment to the views of its inflated layout. The constructor looks up
 * each required id, casts the view to the type of the matching fragment field and, for seven of
 * these views, installs a debouncing click listener that calls back into the fragment. unbind
 * undoes this: it nulls the fragment's view fields and detaches every listener. The layout must
 * contain every id listed, and unbind may run only once per binding.
 */
package com.elvivan.applications.fragment;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.CircleImageView;
import com.zennomex.baselibrary.widget.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elvivan.applications.R;

public class SrmApplicationBFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. unbind nulls it and later reads null as the sign that
   * the bindings are already cleared.
   */
  private SrmApplicationBFragment target;

  /**
   * Kept so unbind can remove the click listener. This field and the six View fields below each
   * hold one view that got a listener in the constructor.
   */
  private View rltSearchView;

  private View toggleRoleView;

  private View todoMsgRvView;

  private View ivStartScanView;

  private View msgCorporateAnnTvNewView;

  private View msgPlatformAnnTvNewView;

  private View msgAllAnnTvNewView;

  /**
   * source is the root searched for each id. A missing id makes findRequiredView throw, and a view
   * of the wrong class makes castView throw. The quoted description names the field or method in
   * the error, so the layout and the fragment's field types must agree.
   */
  public SrmApplicationBFragment_ViewBinding(final SrmApplicationBFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up once, cast into the fragment field,
    // stored in this binding's own field, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rlt_search, "field 'rltSearch' and method 'onSearchClick'");
    target.rltSearch = Utils.castView(view, R.id.rlt_search, "field 'rltSearch'", RelativeLayout.class);
    rltSearchView = view;
    // The anonymous listener captures the final target parameter, not this.target. It keeps
    // calling the fragment even after unbind nulls the field, which is why unbind must also remove
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, while toggleRole and the three announcement handlers
        // below take no argument.
        target.onSearchClick(p0);
      }
    });
    // Views with no click handler need only one call, which both looks up the id and casts to the
    // field's type.
    target.rltBar = Utils.findRequiredViewAsType(source, R.id.rlt_bar, "field 'rltBar'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srm_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.bannerPagerView = Utils.findRequiredViewAsType(source, R.id.banner_pager_view, "field 'bannerPagerView'", CollapsingToolbarLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'cardView'", CardView.class);
    target.imgBannerBg2 = Utils.findRequiredViewAsType(source, R.id.img_banner_bg_2, "field 'imgBannerBg2'", ImageView.class);
    target.rltSrmAppUserInfo = Utils.findRequiredViewAsType(source, R.id.rlt_srm_app_user_info, "field 'rltSrmAppUserInfo'", RelativeLayout.class);
    target.userHeadPortraitCIV = Utils.findRequiredViewAsType(source, R.id.srm_app_user_info_hp_civ, "field 'userHeadPortraitCIV'", CircleImageView.class);
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.srm_app_user_info_name_tv, "field 'userNameTV'", TextView.class);
    target.userRoleTV = Utils.findRequiredViewAsType(source, R.id.srm_app_user_info_role_tv, "field 'userRoleTV'", TextView.class);
    target.userCompanyTV = Utils.findRequiredViewAsType(source, R.id.srm_app_user_info_company_tv, "field 'userCompanyTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.srm_app_user_toggle_rv, "field 'userToggleRv' and method 'toggleRole'");
    target.userToggleRv = Utils.castView(view, R.id.srm_app_user_toggle_rv, "field 'userToggleRv'", RelativeLayout.class);
    toggleRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleRole();
      }
    });
    target.rcvCommonApps = Utils.findRequiredViewAsType(source, R.id.rcv_common_apps, "field 'rcvCommonApps'", RecyclerView.class);
    target.emptyCommonAppsRv = Utils.findRequiredViewAsType(source, R.id.srm_app_empty_common_apps_rv, "field 'emptyCommonAppsRv'", RelativeLayout.class);
    target.addCommonAppsTv = Utils.findRequiredViewAsType(source, R.id.srm_app_add_common_apps_tv, "field 'addCommonAppsTv'", TextView.class);
    // The view with this id must be a LinearLayout or a subclass of it, or the cast throws.
    target.tvAnnouncementsNew = Utils.findRequiredViewAsType(source, R.id.tv_announcements_new, "field 'tvAnnouncementsNew'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.srm_application_todo_msg_rv, "field 'todoMsgRv' and method 'onOpenTodoPage'");
    target.todoMsgRv = Utils.castView(view, R.id.srm_application_todo_msg_rv, "field 'todoMsgRv'", RelativeLayout.class);
    todoMsgRvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenTodoPage(p0);
      }
    });
    target.todoMsgFlipper = Utils.findRequiredViewAsType(source, R.id.srm_todo_msg_flipper, "field 'todoMsgFlipper'", ViewFlipper.class);
    target.todoMsgTv = Utils.findRequiredViewAsType(source, R.id.srm_todo_msg_tv, "field 'todoMsgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_start_scan, "field 'ivStartScan' and method 'onStartScan'");
    target.ivStartScan = Utils.castView(view, R.id.iv_start_scan, "field 'ivStartScan'", ImageView.class);
    ivStartScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartScan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_srm_msg_corporate_announcements_new, "field 'msgCorporateAnnTvNew' and method 'onCorporateAnnClick0'");
    target.msgCorporateAnnTvNew = Utils.castView(view, R.id.tv_srm_msg_corporate_announcements_new, "field 'msgCorporateAnnTvNew'", TextView.class);
    msgCorporateAnnTvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCorporateAnnClick0();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_srm_msg_platform_announcements_new, "field 'msgPlatformAnnTvNew' and method 'onPlatformAnnClick0'");
    target.msgPlatformAnnTvNew = Utils.castView(view, R.id.tv_srm_msg_platform_announcements_new, "field 'msgPlatformAnnTvNew'", TextView.class);
    msgPlatformAnnTvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlatformAnnClick0();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_srm_msg_all_announcements_load_new, "field 'msgAllAnnTvNew' and method 'onAllAnnouncementsClick0'");
    target.msgAllAnnTvNew = Utils.castView(view, R.id.tv_srm_msg_all_announcements_load_new, "field 'msgAllAnnTvNew'", TextView.class);
    msgAllAnnTvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllAnnouncementsClick0();
      }
    });
    // An exception on any earlier lookup stops the constructor here, so later fields such as this
    // one stay unassigned and later listeners are never attached.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local before nulling it, so the check and all the clearing below use
    // the same reference.
    SrmApplicationBFragment target = this.target;
    // A second call finds the field already null and throws, so unbind must be called exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment's view fields are null and must not be used until a new
    // binding is made. Any newly bound field needs a matching line here.
    target.rltSearch = null;
    target.rltBar = null;
    target.smartRefreshLayout = null;
    target.bannerPagerView = null;
    target.banner = null;
    target.cardView = null;
    target.imgBannerBg2 = null;
    target.rltSrmAppUserInfo = null;
    target.userHeadPortraitCIV = null;
    target.userNameTV = null;
    target.userRoleTV = null;
    target.userCompanyTV = null;
    target.userToggleRv = null;
    target.rcvCommonApps = null;
    target.emptyCommonAppsRv = null;
    target.addCommonAppsTv = null;
    target.tvAnnouncementsNew = null;
    target.todoMsgRv = null;
    target.todoMsgFlipper = null;
    target.todoMsgTv = null;
    target.ivStartScan = null;
    target.msgCorporateAnnTvNew = null;
    target.msgPlatformAnnTvNew = null;
    target.msgAllAnnTvNew = null;
    target.viewPager = null;

    // Each listener holds the fragment, so removing it cuts the link from the view back to the
    // fragment. These binding fields are the only handle this class keeps on those views.
    rltSearchView.setOnClickListener(null);
    rltSearchView = null;
    toggleRoleView.setOnClickListener(null);
    toggleRoleView = null;
    todoMsgRvView.setOnClickListener(null);
    todoMsgRvView = null;
    ivStartScanView.setOnClickListener(null);
    ivStartScanView = null;
    msgCorporateAnnTvNewView.setOnClickListener(null);
    msgCorporateAnnTvNewView = null;
    msgPlatformAnnTvNewView.setOnClickListener(null);
    msgPlatformAnnTvNewView = null;
    msgAllAnnTvNewView.setOnClickListener(null);
    msgAllAnnTvNewView = null;
  }
}
