package com.elvivan.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.CircleImageView;
import com.elvivan.mine.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View aboutView;

  private View scanView;

  private View noticeView;

  private View chartView;

  private View userInfoView;

  private View settingView;

  private View moreView;

  private View searchView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.userHeadCIV = Utils.findRequiredViewAsType(source, R.id.srm_mine_civ_user_head_img, "field 'userHeadCIV'", CircleImageView.class);
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.srm_mine_tv_user_name, "field 'userNameTV'", TextView.class);
    target.positionTV = Utils.findRequiredViewAsType(source, R.id.srm_mine_tv_role_name, "field 'positionTV'", TextView.class);
    target.organizationTV = Utils.findRequiredViewAsType(source, R.id.srm_mine_tv_organization, "field 'organizationTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.srm_mine_rl_about, "field 'srmMineRlAbout' and method 'aboutAppVersion'");
    target.srmMineRlAbout = Utils.castView(view, R.id.srm_mine_rl_about, "field 'srmMineRlAbout'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutAppVersion();
      }
    });
    target.noticeFlagView = Utils.findRequiredView(source, R.id.srm_mine_view_notice_flag, "field 'noticeFlagView'");
    target.chartFlagView = Utils.findRequiredView(source, R.id.srm_mine_view_chart_flag, "field 'chartFlagView'");
    target.llCtrl = Utils.findRequiredViewAsType(source, R.id.srm_mine_ll_ctrl, "field 'llCtrl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.srm_mine_img_scan, "method 'mineScan'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_mine_img_notice, "method 'mineNotice'");
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_mine_img_chart, "method 'mineChart'");
    chartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineChart();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_mine_rl_user_info, "method 'goMineInfoPage'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMineInfoPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_mine_rl_setting, "method 'goSettingPage'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSettingPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onMoreClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeadCIV = null;
    target.userNameTV = null;
    target.positionTV = null;
    target.organizationTV = null;
    target.srmMineRlAbout = null;
    target.noticeFlagView = null;
    target.chartFlagView = null;
    target.llCtrl = null;

    aboutView.setOnClickListener(null);
    aboutView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    chartView.setOnClickListener(null);
    chartView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
