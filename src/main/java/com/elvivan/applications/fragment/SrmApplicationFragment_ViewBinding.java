/*
 * Binds a SrmApplicationFragment to its layout. The constructor resolves every required id,
 * assigns most views to typed fragment fields and attaches ten debounced click listeners that
 * forward to fragment methods. Five of those clickable views (search, scan, chart, the role toggle
 * text and the role layout) get no fragment field at all, so this binding holds the only reference
 * to them. unbind, allowed once, nulls the fragment's fields and removes all ten listeners.
 */
package com.elvivan.applications.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.CircleImageView;
import com.zennomex.baselibrary.widget.ScrollRecyclerView;
import com.zennomex.baselibrary.widget.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elvivan.applications.R;

public class SrmApplicationFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which uses that to reject a second call.
   */
  private SrmApplicationFragment target;

  /**
   * Each of the ten View fields here holds a view that got a listener, kept only so unbind can
   * detach it again.
   */
  private View noticeImageView;

  private View noticeMoreTextView;

  /**
   * Shares its name with a fragment field but is a separate reference owned by this binding, as
   * are ivMore and ivSearch. unbind clears the fragment's copy in its first group and this one
   * together with its listener.
   */
  private View userHeadPortraitCIV;

  private View ivMore;

  private View ivSearch;

  private View srmImgSearchView;

  private View srmImgScanView;

  private View srmImgChartView;

  private View userInfoToggleView;

  private View userInfoRoleLayoutView;

  /**
   * Every id below must exist in source with a compatible class, or construction throws at the
   * first mismatch and leaves later fields unassigned. Listeners capture the final target
   * parameter, so they outlive this.target being nulled.
   */
  public SrmApplicationFragment_ViewBinding(final SrmApplicationFragment target, View source) {
    this.target = target;

    View view;
    // Typed lookups throw if the id is absent or the view is not of the requested class.
    target.dataTextView = Utils.findRequiredViewAsType(source, R.id.srm_app_date_tv, "field 'dataTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.srm_img_notice, "field 'noticeImageView' and method 'notice'");
    target.noticeImageView = Utils.castView(view, R.id.srm_img_notice, "field 'noticeImageView'", ImageView.class);
    noticeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notice();
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rltBar = Utils.findRequiredViewAsType(source, R.id.srm_app_rlt_bar, "field 'rltBar'", RelativeLayout.class);
    target.rcvCommonApps = Utils.findRequiredViewAsType(source, R.id.srm_rcv_common_apps, "field 'rcvCommonApps'", RecyclerView.class);
    // The view must be a ScrollRecyclerView, not just any RecyclerView, or the cast throws.
    target.workFlowRV = Utils.findRequiredViewAsType(source, R.id.srm_app_workflow_rv, "field 'workFlowRV'", ScrollRecyclerView.class);
    target.tvWorkFlowTitle = Utils.findRequiredViewAsType(source, R.id.tv_work_flow_title, "field 'tvWorkFlowTitle'", TextView.class);
    target.rsvFourKits = Utils.findRequiredViewAsType(source, R.id.srm_app_four_kits, "field 'rsvFourKits'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srm_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // These three lookups pass no class, so any View type is accepted and the fields hold plain
    // View references.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.noticeFlagView = Utils.findRequiredView(source, R.id.srm_view_notice_flag, "field 'noticeFlagView'");
    target.chartFlagView = Utils.findRequiredView(source, R.id.srm_view_chart_flag, "field 'chartFlagView'");
    target.noticeFlipper = Utils.findRequiredViewAsType(source, R.id.srm_application_flipper, "field 'noticeFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.srm_app_notice_more_tv, "field 'noticeMoreTextView' and method 'more'");
    target.noticeMoreTextView = Utils.castView(view, R.id.srm_app_notice_more_tv, "field 'noticeMoreTextView'", TextView.class);
    noticeMoreTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    // The head-portrait image is both a field and a click target that calls toggleRoleImg. The
    // toggle text and role layout bound later call the different methods toggleRole and
    // toggleRoleLayout.
    view = Utils.findRequiredView(source, R.id.srm_app_user_info_hp_civ, "field 'userHeadPortraitCIV' and method 'toggleRoleImg'");
    target.userHeadPortraitCIV = Utils.castView(view, R.id.srm_app_user_info_hp_civ, "field 'userHeadPortraitCIV'", CircleImageView.class);
    userHeadPortraitCIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleRoleImg();
      }
    });
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.srm_app_user_info_name_tv, "field 'userNameTV'", TextView.class);
    target.userRoleTV = Utils.findRequiredViewAsType(source, R.id.srm_app_user_info_role_tv, "field 'userRoleTV'", TextView.class);
    target.userCompanyTV = Utils.findRequiredViewAsType(source, R.id.srm_app_user_info_company_tv, "field 'userCompanyTV'", TextView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.srm_app_bar, "field 'appBar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onMoreClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onMoreClick and onSearchClick receive the clicked view, while every other handler in
        // this constructor takes no argument.
        target.onMoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onSearchClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    target.ctbHeader = Utils.findRequiredViewAsType(source, R.id.ctb_header, "field 'ctbHeader'", CollapsingToolbarLayout.class);
    // Bound for its click only: the description names just the method and no fragment field is
    // assigned. srmImgSearchView is the only reference kept for detaching the listener, and the
    // same holds for scan, chart, the toggle text and the role layout below.
    view = Utils.findRequiredView(source, R.id.srm_img_search, "method 'search'");
    srmImgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_img_scan, "method 'scan'");
    srmImgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_img_chart, "method 'chart'");
    srmImgChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chart();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_app_user_info_toggle_tv, "method 'toggleRole'");
    userInfoToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleRole();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_app_user_info_role_layout, "method 'toggleRoleLayout'");
    userInfoRoleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleRoleLayout();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local before nulling it, so the null check and all the clearing below
    // work on one reference.
    SrmApplicationFragment target = this.target;
    // A repeated call throws here, because the first call already set the field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment fields in the constructor's assignment order. Any newly bound field
    // needs a matching line here, or the fragment keeps holding that view after unbind.
    target.dataTextView = null;
    target.noticeImageView = null;
    target.banner = null;
    target.rltBar = null;
    target.rcvCommonApps = null;
    target.workFlowRV = null;
    target.tvWorkFlowTitle = null;
    target.rsvFourKits = null;
    target.smartRefreshLayout = null;
    target.statusBarView = null;
    target.noticeFlagView = null;
    target.chartFlagView = null;
    target.noticeFlipper = null;
    target.noticeMoreTextView = null;
    target.userHeadPortraitCIV = null;
    target.userNameTV = null;
    target.userRoleTV = null;
    target.userCompanyTV = null;
    target.appBar = null;
    target.toolbar = null;
    target.ivMore = null;
    target.ivSearch = null;
    target.ctbHeader = null;

    // Each anonymous listener holds the fragment, so removing it breaks the link from the view
    // back to the fragment. For the five click-only views these fields are the only path to do
    // that.
    noticeImageView.setOnClickListener(null);
    noticeImageView = null;
    noticeMoreTextView.setOnClickListener(null);
    noticeMoreTextView = null;
    userHeadPortraitCIV.setOnClickListener(null);
    userHeadPortraitCIV = null;
    ivMore.setOnClickListener(null);
    ivMore = null;
    ivSearch.setOnClickListener(null);
    ivSearch = null;
    srmImgSearchView.setOnClickListener(null);
    srmImgSearchView = null;
    srmImgScanView.setOnClickListener(null);
    srmImgScanView = null;
    srmImgChartView.setOnClickListener(null);
    srmImgChartView = null;
    userInfoToggleView.setOnClickListener(null);
    userInfoToggleView = null;
    userInfoRoleLayoutView.setOnClickListener(null);
    userInfoRoleLayoutView = null;
  }
}
