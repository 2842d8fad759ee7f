package com.elvivan.applications.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zennomex.baselibrary.activity.IBaseHomeActivity;
import com.zennomex.baselibrary.activity.SurveyActivity;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Organization;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.bean.SRMRolesInfo;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmAnnouncement;
import com.zennomex.baselibrary.bean.SrmAnnouncementList;
import com.zennomex.baselibrary.bean.SrmMineInfo;
import com.zennomex.baselibrary.bean.SrmNoticeList;
import com.zennomex.baselibrary.bean.SrmRefreshNotificationBean;
import com.zennomex.baselibrary.bean.SrmTodoInfo;
import com.zennomex.baselibrary.bean.SrmUnReadMessageBean;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.bean.UpdateImageUrlBean;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.IShortCutAppFragment;
import com.zennomex.baselibrary.greendao.bean.Banner;
import com.zennomex.baselibrary.rxbus.CustomizesComponentEvent;
import com.zennomex.baselibrary.rxbus.MasterTenantUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.rxbus.TodoApplicationUpdateEvent;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.CircleImageView;
import com.zennomex.baselibrary.widget.Image4Dialog;
import com.zennomex.baselibrary.widget.banner.listener.OnBannerListener;
import com.zennomex.baselibrary.widget.banner.loader.GlideBannerLoader;
import com.zennomex.im.HandIM;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.webview.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elvivan.applications.R;
import com.elvivan.applications.activity.SrmAnnActivity;
import com.elvivan.applications.activity.SrmAnnListActivity;
import com.elvivan.applications.activity.SrmApplicationActivity;
import com.elvivan.applications.adapter.AppCenterApplicationAdapter;
import com.elvivan.applications.adapter.SrmAnnouncementsAdapter;
import com.elvivan.applications.callback.OnAnnItemClickListener;
import com.elvivan.applications.callback.OnItemClickListener;
import com.elvivan.applications.widget.ISrmRoleSelectDialogFragment;
import com.elvivan.applications.widget.SrmRoleSelectDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * Serves as the view of the presenter returned by getPresenter: each request made here is answered
 * through one of the overridden callbacks below. getTenantId exposes the current selection to
 * other code.
 */
public class SrmApplicationBFragment extends BaseApplicationFragment implements IBaseApplicationFragment, IShortCutAppFragment {


    /**
     * Also used as the fragment manager tag when the role dialog is shown.
     */
    private static final String TAG = "SrmApplicationBFragment";

    /**
     * Top bar holding search and scan; dynamicRltBarHide hides it only when both of its children
     * are gone.
     */
    public RelativeLayout rltBar;

    public RelativeLayout rltSearch;
    ImageView ivStartScan;
    TextView userNameTV;
    TextView userCompanyTV;
    TextView userRoleTV;
    RelativeLayout rltSrmAppUserInfo;
    CircleImageView userHeadPortraitCIV;
    RelativeLayout userToggleRv;
    RelativeLayout todoMsgRv;
    TextView todoMsgTv;
    ViewFlipper todoMsgFlipper;
    RecyclerView rcvCommonApps;
    RelativeLayout emptyCommonAppsRv;
    TextView addCommonAppsTv;
    CollapsingToolbarLayout bannerPagerView;
    com.zennomex.baselibrary.widget.banner.Banner banner;
    SmartRefreshLayout smartRefreshLayout;
    CardView cardView;
    ImageView imgBannerBg2;

    private static final int REQUEST_CHART = 0x0102;
    /**
     * REQUEST_NOTICE results are turned into an unread-flag event; REQUEST_SCAN is used both to
     * launch the capture screen and to match its result.
     */
    private static final int REQUEST_NOTICE = 0x0100;
    private static final int REQUEST_SCAN = 0x0101;
    TextView msgPlatformAnnTvNew;
    TextView msgCorporateAnnTvNew;
    TextView msgAllAnnTvNew;
    /**
     * Set when the "more" tile is tapped; the next onCommonApplications delivery is dropped and
     * the flag cleared.
     */
    private boolean isClickMore = false;

    ViewPager viewPager;

    /**
     * Holds the sticky RxBus subscriptions made in onBindView; onDestroyView clears them.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Rebuilt from scratch on each onBannerList, one proxied image URL per banner in list order.
     */
    private List<String> imgList = new ArrayList<>();//image数据
    /**
     * Raw banner list kept for click lookup; it may be null when the reply had no list.
     */
    private List<Banner> banners;
    /**
     * With 11 apps plus the "more" tile, the grid holds 12 cells, which is three full rows of 4.
     */
    private static final int LINE_NUM = 4;//每行显示个数
    /**
     * SPConfig keys that keep the selection across launches; SELECT_DATA_KEY, SELECT_ROLE_INFO_KEY
     * and ALL_ROLES_INFO_KEY hold Gson JSON, the others plain strings.
     */
    private static final String SELECT_ORGANIZATION_ID_KEY = "SELECT_ORGANIZATION_ID_KEY";
    private static final String SELECT_CROP_NAME_KEY = "SELECT_CROP_NAME_KEY";
    private static final String SELECT_ROLE_INFO_KEY = "SELECT_ROLE_INFO_KEY";
    private static final String ALL_ROLES_INFO_KEY = "ALL_ROLES_INFO_KEY";
    private static final String SELECT_DATA_KEY = "SELECT_DATA_KEY";
    private static final String SELECT_ROLE_ID_KEY = "SELECT_ROLE_ID_KEY";
    private String mSelectCropName;//选择的服务站名称
    private String mSelectOrganizationId;//选择的服务站id
    private SRMRolesInfo.roles mSelectRole; // 选择的角色
    private AppCenterApplicationAdapter mCommonAppAdapter;//常用应用
    private ArrayList<Application> mCommonApps = new ArrayList<>();
    private SRMRolesInfo mSrmRolesInfo; // 所有的角色
    private SRMRolesInfo.data mSelectData;//选择角色，公司数据
    /**
     * Marks the cached role dialog as stale; showChooseRoleDialogFragment then discards it and
     * builds a new one from current data.
     */
    private boolean refreshDialog = false;//刷新弹窗的标志
    private SrmRoleSelectDialogFragment srmRoleSelectDialogFragment;//角色选择弹框
    /**
     * Assigned in onBindView before init, which parses stored JSON with it.
     */
    private Gson gson;
    private String mRealName;//真实姓名
    private String mImageUrl;//头像
    /**
     * Filled lazily by getUserId.
     */
    private String mUserId;//UserId

    /**
     * These fields can be replaced by the notice callbacks; initAnn builds new adapters from
     * whatever the fields hold at that moment.
     */
    private List<SrmAnnouncement> mSrmPlatformAnnList = new ArrayList<>();
    private List<SrmAnnouncement> mSrmCorporateAnnList = new ArrayList<>();
    private List<SrmAnnouncement> mSrmAnnList = new ArrayList<>();
    private int announcementPageTab = 0;//0:公司公告 1:平台公告

    private SrmAnnouncementsAdapter mSrmAnnouncementsAdapter;
    private String SrmAnnouncementType = "CORPORATE_ANNOUNCEMENT";

    private boolean surveyInitFlag = false; //问卷初始化只一次

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_app_bfragment_main;
    }


    /**
     * srm用户信息更新
     */
    private void onSrmUserInfoUpdate(UpdateImageUrlBean updateImageUrlBean) {
        // The avatar is written into the cached role list as well, so init restores the new image
        // on the next launch rather than the older URL.
        mImageUrl = updateImageUrlBean.getImageUrl();
        if (mSrmRolesInfo != null) {
            mSrmRolesInfo.setImageUrl(updateImageUrlBean.getImageUrl());
            SPConfig.putString(ALL_ROLES_INFO_KEY, gson.toJson(mSrmRolesInfo));
        }
        ImageLoadUtils.loadImage(
                userHeadPortraitCIV
                , mImageUrl
                , R.drawable.srm_default_hp);
    }

    private void onUpdateUnReadFlag(SrmRefreshNotificationBean srmRefreshNotificationBean) {
        LogUtils.e("*************", "***********");
    }

    void onSearchClick(View view) {
        ARouter.getInstance().build("/search/SearchActivity").navigation();
    }

    void onStartScan(View view) {
        // scanCode casts the host activity to IBaseHomeActivity, so scanning is only started when
        // the host implements it.
        if (getActivity() instanceof IBaseHomeActivity) {
            preScanCode();
        }
    }

    /**
     * Public entry to the role switcher; it does nothing until the role list has been loaded.
     */
    public void toggleRole() {
        showChooseRoleDialogFragment();
    }

    void onOpenTodoPage(View view) {
        SRMUserInfo srmUserInfo = getSRMUserInfo();
        Application todoApp = (Application) SPConfig.getObject("my_todo_application", Application.class);
        if (todoApp == null) {
            Toast(Utils.getString(R.string.base_no_srm_application_permissions));
            return;
        }
        openApplication(todoApp);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        Log.i(TAG, "application init");
        // Sticky registrations deliver the most recently posted event as well as later ones, all
        // on the main thread, and each is added to compositeDisposable so onDestroyView can drop
        // it.
        compositeDisposable.add(RxBus.get().registerSticky(UpdateImageUrlBean.class, AndroidSchedulers.mainThread(), updateImageUrlBean -> this.onSrmUserInfoUpdate(updateImageUrlBean)));
        compositeDisposable.add(RxBus.get().registerSticky(SrmRefreshNotificationBean.class, AndroidSchedulers.mainThread(), srmRefreshNotificationBean -> this.onUpdateUnReadFlag(srmRefreshNotificationBean)));
        compositeDisposable.add(RxBus.get().registerSticky(TodoApplicationUpdateEvent.class, AndroidSchedulers.mainThread(), todoApplicationUpdateEvent -> this.refreshTodoNumber(todoApplicationUpdateEvent)));
        // Applies component visibility to the top bar before any data arrives, using whatever
        // component settings are already available.
        dynamicRltBarHide();
        ARouter.getInstance().inject(this);
        // Must come before init, which deserializes stored selections with gson.
        gson = new Gson();
        init();
        // The role reply, whether handled in onSRMRolesInfo or onSRMRolesInfoError, ends in
        // initOtherData, which loads every other section.
        getPresenter().getSrmUserRoleInfos();
        handSurvey();
        // Removes any leftover child fragments before super.onBindView runs.
        clearWebFragment();
        super.onBindView(savedInstanceState);

        // Pull-to-refresh reloads component settings; customizesInfoAcceptView then reloads roles,
        // so the whole screen is rebuilt, while handSurvey stays a no-op after its first request.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().getCustomizesComponents();
                handSurvey();
            }
        });
        smartRefreshLayout.setPrimaryColorsId(R.color.white, R.color.main_color);
        smartRefreshLayout.setHeaderHeight(40);
        //设置图片加载器
        banner.setImageLoader(new GlideBannerLoader(banner));
        banner.setOnBannerListener(onBannerListener);
        banner.setIndicatorGravity(6);
    }

    private void handSurvey() {
        SRMUserInfo srmUserInfo = SPConfig.getSrmUserInfo();
        // The survey is requested only when the stored user's organization id equals its tenant
        // id, and at most once per fragment instance, because the flag is set only when a request
        // is actually made.
        if (srmUserInfo.getOrganizationId().equals(srmUserInfo.getTenantId()) && !surveyInitFlag) {
            getPresenter().getSurveyInfo();
            surveyInitFlag = true;
        }
    }

    @Override
    public void surveyShow(String url, String statusCode, String userCode) {
        // The left button opens the survey page for url; the right button closes the dialog and,
        // when its checkbox is ticked, first sends statusCode and userCode through
        // updateUserStatus under the key purchaserUserSurveyFilledCode.
        final Image4Dialog dialog = new Image4Dialog.Builder().setLeftButton(null,
                (view) -> {
                    SurveyActivity.startActivity(SrmApplicationBFragment.this, url);
                    // The view given to the callback is dismissed only when it is the Image4Dialog
                    // itself.
                    if (view instanceof Image4Dialog)
                        ((Image4Dialog) view).dismiss();
                })
                .setRightButton(null, (view) -> {
                    if (view instanceof Image4Dialog) {
                        Image4Dialog image4Dialog = (Image4Dialog) view;
                        CheckBox checkBox = (CheckBox) image4Dialog.findViewById(com.zennomex.baselibrary.R.id.rlt_CheckBox);
                        if (checkBox.isChecked()) {
                            getPresenter().updateUserStatus("purchaserUserSurveyFilledCode", statusCode, userCode);
                        }
                        image4Dialog.dismiss();
                    }
                })
                .build(getContext());
        // The window type is set explicitly before the dialog is shown.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
        dialog.show();
    }

    /**
     * 根据公司权限改变显示View权限
     */
    private void dynamicRltBarHide() {
        // Key "1" gates the search box and key "2" the scan icon; each is visible only when
        // customizesComponentGet returns true for its key.
        if (!customizesComponentGet("1")) {
            rltSearch.setVisibility(View.GONE);
        } else {
            rltSearch.setVisibility(View.VISIBLE);
        }
        //二维码扫描
        if (!customizesComponentGet("2")) {
            ivStartScan.setVisibility(View.GONE);
        } else {
            ivStartScan.setVisibility(View.VISIBLE);
        }
        //搜索栏和二维码扫描都不显示时，顶部搜索栏也跟着隐藏
        if (rltSearch.getVisibility() == View.GONE && ivStartScan.getVisibility() == View.GONE) {
            rltBar.setVisibility(View.GONE);
        } else {
            rltBar.setVisibility(View.VISIBLE);
        }

    }


    private void refreshTodoNumber(TodoApplicationUpdateEvent todoApplicationUpdateEvent) {
        LogUtils.e(":::::::::::::::::", "::::::::::");
        if (!customizesComponentGet("12")) {
            todoMsgRv.setVisibility(View.GONE);
            return;
        }
        Application todoApp = (Application) SPConfig.getObject("my_todo_application", Application.class);
        if (todoApp == null) {
            todoMsgRv.setVisibility(View.GONE);
            todoMsgTv.setVisibility(View.GONE);
        } else {
            SRMUserInfo srmUserInfo = getSRMUserInfo();
            // The tenant id is passed for both arguments; the reply arrives in onGetSrmTodoMsg.
            getPresenter().getTodoNumber(srmUserInfo.getTenantId(), srmUserInfo.getTenantId());
        }
    }

    void onAllAnnouncementsClick0() {
        // Opens the full list on the tab currently shown, 0 for corporate or 1 for platform.
        SrmAnnListActivity.startActivity(getActivity(), announcementPageTab);
    }


    private OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            // Ignores taps before banners load, positions beyond a shorter list that replaced the
            // old one, and banners without a redirect URL.
            if (null != banners && banners.size() > position && banners.get(position).getRedirectUrl() != null) {
                String redirectUrl = banners.get(position).getRedirectUrl();
                LogUtils.e(TAG, position + "====" + redirectUrl);
                WebActivity.startActivity(getActivity(), redirectUrl);
            }
        }
    };


    void onCorporateAnnClick0() {
        // Moves the pager and the tab index together, then updates the indicator; text styling
        // comes from MyOnPageChangeListener when the page actually changes.
        announcementPageTab = 0;
        viewPager.setCurrentItem(0);
        setAllAnnTvNew();
    }

    /**
     * 平台公告
     */
    void onPlatformAnnClick0() {
        announcementPageTab = 1;
        viewPager.setCurrentItem(1);
        setAllAnnTvNew();
    }

    /**
     * 设置公告红点提示
     */
    private void setAllAnnTvNew() {
        // The indicator follows only the visible tab: tab 1 with three platform notices and no
        // corporate ones shows it, and switching to tab 0 hides it.
        if (announcementPageTab == 0) {
            if (mSrmCorporateAnnList.size() > 0) {
                msgAllAnnTvNew.setVisibility(View.VISIBLE);
            } else {
                msgAllAnnTvNew.setVisibility(View.GONE);
            }
        } else if (announcementPageTab == 1) {
            if (mSrmPlatformAnnList.size() > 0) {
                msgAllAnnTvNew.setVisibility(View.VISIBLE);
            } else {
                msgAllAnnTvNew.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Pager pages in order, index 0 corporate and index 1 platform; replaced by a new list on each
     * initAnn.
     */
    private ArrayList<View> pageview;

    /**
     * Rebuilds both pages from the current list fields, using a placeholder layout for an empty
     * list, installs a fresh adapter and returns to the corporate tab; both notice callbacks call
     * it, so it runs twice per load.
     */
    private void initAnn() {
        //获取LayoutInflater实例
        LayoutInflater inflater = getLayoutInflater();
        //调用LayoutInflater实例的inflate()方法来加载布局。传入要加载的布局资源的ID，返回一个View
        View view1 = inflater.inflate(R.layout.srm_app_view_page0, null);
        View view2 = inflater.inflate(R.layout.srm_app_view_page1, null);

        View defaultView1 = inflater.inflate(R.layout.srm_app_view_page_defult0, null);
        View defaultView2 = inflater.inflate(R.layout.srm_app_view_page_defult1, null);

        //调用View的findViewById方法找出View中的控件，返回一个对应的控件对象
        RecyclerView recyclerView1 = (RecyclerView) view1.findViewById(R.id.rcv_srm_msg_announcements_content0);
        RecyclerView recyclerView2 = (RecyclerView) view2.findViewById(R.id.rcv_srm_msg_announcements_content1);

        // The type string given to each adapter matches its list: corporate for page 0, platform
        // for page 1.
        SrmAnnouncementsAdapter srmAnnouncementsAdapter0 = new SrmAnnouncementsAdapter(getContext(), mSrmCorporateAnnList, "CORPORATE_ANNOUNCEMENT");
        SrmAnnouncementsAdapter srmAnnouncementsAdapter1 = new SrmAnnouncementsAdapter(getContext(), mSrmPlatformAnnList, "PLATFORM_ANNOUNCEMENT");

        // One shared handler for both pages; it opens the detail screen with the title, body and
        // date of the tapped item.
        OnAnnItemClickListener listener = new OnAnnItemClickListener() {
            @Override
            public void onItemClick(SrmAnnouncement bean) {
                String title = bean.getTitle();
                String noticeBody = bean.getNoticeBody();
                String publishedDate = bean.getPublishedDate();
                SrmAnnActivity.startActivity(getActivity(), title, noticeBody, publishedDate);
            }
        };
        srmAnnouncementsAdapter0.setOnAnnItemClickListener(listener);
        srmAnnouncementsAdapter1.setOnAnnItemClickListener(listener);

        recyclerView1.setAdapter(srmAnnouncementsAdapter0);
        recyclerView2.setAdapter(srmAnnouncementsAdapter1);

        LinearLayoutManager linearLayoutManager0 = new LinearLayoutManager(getContext());
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());

        recyclerView1.setLayoutManager(linearLayoutManager0);
        recyclerView2.setLayoutManager(linearLayoutManager1);

        pageview = new ArrayList<>();
        // Called when either list arrives, so the later one also replaces its default page.
        if (mSrmCorporateAnnList.size() > 0) {
            pageview.add(view1);
        } else {
            pageview.add(defaultView1);
        }
        if (mSrmPlatformAnnList.size() > 0) {
            pageview.add(view2);
        } else {
            pageview.add(defaultView2);
        }
        //adapter
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageview.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            // Pages are added and removed by position in pageview, so positions must keep matching
            // the order built above.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pageview.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pageview.get(position));
                return pageview.get(position);
            }
        };

        //绑定adapter
        viewPager.setAdapter(adapter);
        // Tab styling is set directly here rather than left to the page listener, because that
        // listener is only attached below.
        viewPager.setCurrentItem(0);
        announcementPageTab = 0;
        msgCorporateAnnTvNew.setTextSize(16);
        msgCorporateAnnTvNew.setTextColor(Utils.getColor(com.zennomex.baselibrary.R.color.black));
        msgPlatformAnnTvNew.setTextSize(14);
        msgPlatformAnnTvNew.setTextColor(Utils.getColor(com.zennomex.baselibrary.R.color.cl_757575));
        setAllAnnTvNew();
        // 设置一个监听器，当ViewPager中的页面改变时调用
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * Container of the announcement block; key "10" in initOtherData decides whether it is shown
     * and whether notices are loaded.
     */
    LinearLayout tvAnnouncementsNew;//打开公告

    /**
     * Styles the selected tab label at size 16 in black and the other at size 14 in grey, and
     * keeps announcementPageTab in step with swipes so the indicator and the list screen follow
     * the visible tab.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    msgCorporateAnnTvNew.setTextSize(16);
                    msgCorporateAnnTvNew.setTextColor(Utils.getColor(com.zennomex.baselibrary.R.color.black));
                    msgPlatformAnnTvNew.setTextSize(14);
                    msgPlatformAnnTvNew.setTextColor(Utils.getColor(com.zennomex.baselibrary.R.color.cl_757575));
                    announcementPageTab = 0;
                    setAllAnnTvNew();
                    break;
                case 1:
                    msgPlatformAnnTvNew.setTextSize(16);
                    msgPlatformAnnTvNew.setTextColor(Utils.getColor(com.zennomex.baselibrary.R.color.black));
                    msgCorporateAnnTvNew.setTextSize(14);
                    msgCorporateAnnTvNew.setTextColor(Utils.getColor(com.zennomex.baselibrary.R.color.cl_757575));
                    announcementPageTab = 1;
                    setAllAnnTvNew();
                    break;
                default:
                    break;

            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //ViewPage状态改变
        }
    }

    private void loadAnnouncementData() {
        // Both lists are cleared before requesting; a reply that is null or empty leaves its list
        // empty, so that page falls back to the placeholder instead of showing notices from a
        // previous organization.
        mSrmCorporateAnnList.clear();
        mSrmPlatformAnnList.clear();
        SRMUserInfo user = getCurrentSrmUserInfo();
        String tenanId = "";
        // Prefers the selected organization id and falls back to the tenant id of
        // getCurrentSrmUserInfo when no organization is stored.
        if (!StringUtils.isEmpty(mSelectOrganizationId)) {
            tenanId = mSelectOrganizationId;
        } else {
            tenanId = user.getTenantId();
        }
        // Two independent requests; each reply rebuilds the pager from both lists, so the final
        // pages do not depend on which reply comes first.
        getPresenter().getCorporateNotices(tenanId);
        getPresenter().getPlatformNotices();
    }


    /**
     * 获取选择的租户id
     *
     * @return
     */
    @Override
    public String getTenantId() {
        // May be null until a selection is either restored in init or derived in onSRMRolesInfo.
        return mSelectOrganizationId;
    }


    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String tag) {
        // No maintenance info is provided for any tag.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result is only logged.
        if (requestCode == REQUEST_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                String scanResult = data.getStringExtra("result");
                LogUtils.e(TAG, "scan result=" + scanResult);
            }
        } else if (requestCode == REQUEST_NOTICE) {
            if (resultCode == Activity.RESULT_OK) {
                // Forwards the notice screen's read flag as a sticky SrmUnReadMessageBean, using 1
                // when the extra is absent.
                if (data!=null) {
                int all_read_flag = data.getIntExtra("ALL_READ_FLAG", 1);
                RxBus.get().postSticky(new SrmUnReadMessageBean(all_read_flag));
                }
            }

        } else if (requestCode == 10002) {
            // Result of a person picker under request code 10002: one person opens a direct chat
            // of type 1, while several first create a group, which onGroupCreate opens as type 2.
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<PersonInfo> chosenPersons = data.getParcelableArrayListExtra("data");
                if (chosenPersons != null && chosenPersons.size() > 0) {
                    if (chosenPersons.size() == 1) {
                        PersonInfo personInfo = chosenPersons.get(0);
                        String employeeId = personInfo.getUserId();
                        // Without a user id, the chat id is built from the tenant and employee
                        // ids; tenant 7 and employee 42 give "7-42".
                        if (employeeId == null) {
                            employeeId = personInfo.getTenantId() + "-" + personInfo.getEmployeeId();
                        }
                        String nickName = personInfo.getRealName();
                        HandIM.getInstance().startConversation(getActivity(), employeeId, nickName, 1, null);
                    } else if (chosenPersons.size() > 1) {
                        ArrayList<UnitInfo.Employee> employees = new ArrayList<>();
                        // The current user is added as the first member only when profile JSON is
                        // stored under "srm_mine_info"; name and avatar come from that profile,
                        // ids from getUserId and the stored SRM user.
                        String srmMineInfoJson = SPConfig.getString("srm_mine_info", "");
                        if (!StringUtils.isEmpty(srmMineInfoJson)) {
                            SrmMineInfo srmMineInfo = gson.fromJson(srmMineInfoJson, SrmMineInfo.class);
                            UnitInfo.Employee employee = new UnitInfo.Employee();
                            if (srmMineInfo != null) {
                                employee.setName(srmMineInfo.getRealName());
                                employee.setAvatar(srmMineInfo.getImageUrl());
                            }
                            employee.setUserId(getUserId());
                            employee.setTenantId(getSRMUserInfo().getTenantId());
                            employees.add(employee);
                        }
                        for (PersonInfo personInfo : chosenPersons) {
                            UnitInfo.Employee employee = new UnitInfo.Employee();
                            employee.setEmployeeId(personInfo.getEmployeeId());
                            employee.setEmployeeNum(personInfo.getEmployeeNum());
                            employee.setUserId(personInfo.getUserId());
                            employee.setName(personInfo.getRealName());
                            employee.setNameEn(personInfo.getRealName());
                            employee.setTenantId(personInfo.getTenantId());
                            employee.setEmail(personInfo.getEmail());
                            employee.setMobile(personInfo.getPhone());
                            employee.setGender(personInfo.getGender());
                            employee.setAvatar(personInfo.getImageUrl());
                            employees.add(employee);
                        }
                        showLoading();
                        // The group tenant comes from the first member: the current user's tenant
                        // when that user was added, otherwise the first chosen person's.
                        getPresenter().createGroup(employees, employees.get(0).getTenantId());
                    }
                }
            }
        }
    }

    private String getUserId() {
        // Reads once and caches the value; an absent value is cached as an empty string, so later
        // calls never read SPConfig again.
        if (mUserId == null) {
            mUserId = SPConfig.getString("sp_userid", "");
        }
        return mUserId;
    }

    @Override
    public void onCommonApplications(ArrayList<Application> applications) {
        dismissLoading();
        Log.d(TAG, "isClickMore:" + isClickMore);
        // The first delivery after tapping "more" is dropped and the current grid stays as it is.
        if (isClickMore) {
            isClickMore = false;
            return;
        }
        mCommonApps.clear();
        if (applications != null && applications.size() > 0) {
            rcvCommonApps.setVisibility(View.VISIBLE);
            emptyCommonAppsRv.setVisibility(View.GONE);
            // Keeps at most 11 real apps and then adds the "more" tile: with 15 apps, items 0 to
            // 10 are kept and the tile makes the twelfth cell.
            if (applications.size() <= 11) {
                mCommonApps.addAll(applications);
            } else {
                for (int i = 0; i < 11; i++) {
                    mCommonApps.add(applications.get(i));
                }
            }
            // The tile is recognised by the menu type "application_type_more", which
            // onItemClickListener checks.
            Application application = new Application();
            application.setMenuName(Utils.getString(R.string.base_more));
            application.setMenuType("application_type_more");
            mCommonApps.add(application);
            mCommonAppAdapter.notifyDataSetChanged();
            mCommonAppAdapter.setOnItemClickListener(onItemClickListener);
        } else {
            // With no apps, the grid gives way to the empty hint whose clickable text comes from
            // buildSpannable.
            rcvCommonApps.setVisibility(View.GONE);
            emptyCommonAppsRv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShortcutApplications(ArrayList<Application> shortcuts) {

    }


    /**
     * Joins the hint and the link text and spans only the link part: with a 10-character hint and
     * a 4-character link, the click and colour spans cover indices 10 to 14.
     */
    private SpannableStringBuilder buildSpannable() {
        // A tap on the link opens the application list screen.
        View.OnClickListener cancelClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SrmApplicationActivity.startActivity(getActivity());
            }
        };
        String tipStr = Utils.getString(R.string.no_define_common_apps);
        String match = Utils.getString(R.string.add_common_apps);
        String strAll = tipStr + match;
        SpannableStringBuilder style = new SpannableStringBuilder(strAll);
        style.setSpan(new Clickable(cancelClick), tipStr.length(), strAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Utils.getColor(R.color.cl_354FF7)), tipStr.length(), strAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Wraps a plain click listener as a text span; the LinkMovementMethod set in init delivers
     * taps to onClick.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the paint's link colour but removes the underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }


    @Override
    public void onGetSrmMsgNotice(ArrayList<String> msgList) {
    }

    @Override
    public void onGetSrmNotice(SrmNoticeList srmNoticeList) {
    }

    @Override
    public void onGetSrmTodoMsg(SrmTodoInfo srmTodoInfo) {
        // Zero and negative totals both end as 0, which hides the row; the text is still set to
        // the zero count.
        int count = 0;
        if (srmTodoInfo.getTotalElements() > 0) {
            count = srmTodoInfo.getTotalElements();
        }
        Application todoApp = (Application) SPConfig.getObject("my_todo_application", Application.class);
        if (todoApp == null || count == 0) {
            todoMsgRv.setVisibility(View.GONE);
            todoMsgTv.setVisibility(View.GONE);
            todoMsgTv.setText(setNumColor(String.format(Utils.getString(R.string.base_srm_todo_msg), count)));
        } else {
            todoMsgRv.setVisibility(View.VISIBLE);
            todoMsgTv.setVisibility(View.VISIBLE);
            // Counts above 99 are shown as "99+", so 105 becomes "99+" and 42 stays "42";
            // setNumColor then colours the digits and the plus sign.
            if (count > 99) {
                todoMsgTv.setText(setNumColor(String.format(Utils.getString(R.string.base_srm_todo_msg), "99+")));
            } else {
                todoMsgTv.setText(setNumColor(String.format(Utils.getString(R.string.base_srm_todo_msg), count)));
            }
        }
    }

    @Override
    public void onBannerList(List<Banner> list) {
        // Stored before the empty check, so banner clicks use this same list, including null.
        this.banners = list;
        if (list != null && list.size() > 0) {
            cardView.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            imgList.clear();
            // The loop variable shadows the banner field; after the loop, banner again refers to
            // the carousel widget.
            for (Banner banner : list) {
                // Each image goes through the gateway's redirect endpoint with the stored access
                // token, and the picture URL is passed through Uri.encode so characters such as
                // '&' in it do not split the query.
                String url = Constants.host("https://gateway.example") + "/";
                url += "hfle/v1/files/redirect-url?" + "access_token=" + SPConfig.getString("access_token", "") + "&bucketName=private-bucket" + "&url=" + Uri.encode(banner.getPicUrl());
                imgList.add(url);
            }
            banner.setImages(imgList).start();
        } else {
            // With no banners, the card with a default image takes the place of the carousel.
            cardView.setVisibility(View.VISIBLE);
            imgBannerBg2.setImageResource(R.drawable.app_srm_def_banner);
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFourKits(ArrayList<SRMMenus.CategoryMenu> kits) {
    }

    @Override
    public void customizesInfoAcceptView(JsonObject jsonObject) {
        // New component settings first reapply the top bar, are then rebroadcast as a sticky
        // CustomizesComponentEvent, and finally trigger a role reload, which runs initOtherData
        // against these settings.
        dynamicRltBarHide();
        RxBus.get().postSticky(new CustomizesComponentEvent(null, jsonObject));
        getPresenter().getSrmUserRoleInfos();
    }

    @Override
    public void onComplete() {
        // Ends the pull-to-refresh animation started by onRefresh or autoRefresh.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onError(int state, String error) {
        // Logs the error, hides any loading indicator and shows the message as a toast.
        LogUtils.e(TAG, "errorType:" + state + ";errorMsg:" + error);
        dismissLoading();
        Toast(error);
    }

    /**
     * 接收选中的role
     */
    @Override
    public void onPutRoleIdEnd() {
        // Last step of a role switch: announces the stored tenant id, or "-1" when none is stored,
        // and starts a refresh unless one is already running; that refresh reloads components and
        // roles.
        RxBus.get().postSticky(new MasterTenantUpdateEvent(SPConfig.getString("srm_user_tenant_id", "-1")));
        if (!smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * 选中后，发送请求，设置租户id
     */
    @Override
    public void onPutTenantIdEnd() {
        // Second step of a role switch, where mSelectData is the entry picked in the dialog; with
        // no selected role the role request is skipped and the tenant update is announced at once.
        dismissLoading();
        SPConfig.putString("srm_user_tenant_id", mSelectData.getOrganizationId());
        if (mSelectRole != null) {
            getPresenter().putSelectRole(mSelectRole.getId());
        } else {
            RxBus.get().postSticky(new MasterTenantUpdateEvent(mSelectData.getOrganizationId()));
        }
    }

    @Override
    public void onOrganizations(ArrayList<Organization> organizations) {

    }

    @Override
    public void onWorkFlowApplications(SRMMenus.CategoryMenu menu) {

    }

    @Override
    public void onMaintenanceInfo() {
    }

    @Override
    public void fullScreenWeb(int statusColor) {

    }

    @Override
    public void smallScreenWeb() {
    }

    @Override
    public Organization getOrganization() {
        return null;
    }

    /**
     * 平台公告数据
     *
     * @param list
     */
    @Override
    public void OnGetPlatformNotices(SrmAnnouncementList list) {
        // A null or empty reply keeps the cleared list, so initAnn shows the placeholder page for
        // platform notices.
        if (list != null && list.getContent().size() > 0) {
            mSrmPlatformAnnList = list.getContent();
        }
        initAnn();
    }

    @Override
    public void OnGetCorporateNoticesSuccess(SrmAnnouncementList list) {
        if (list != null && list.getContent().size() > 0) {
            mSrmCorporateAnnList = list.getContent();

        }
        initAnn();
    }

    @Override
    public void onGroupCreate(boolean success, IMGroupInfo imGroupInfo, String result) {
        // On failure only the result text is shown; on success the new group opens as a type-2
        // conversation.
        dismissLoading();
        if (!success) {
            Toast(result);
            return;
        }
        HandIM.getInstance().startConversation(getActivity(), imGroupInfo.getId(), imGroupInfo.getName(), 2, null);
    }

    /**
     * Colours every digit and '+' red, one character at a time; 33 is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. In "99+ items" the characters at indices 0 to 2 get spans,
     * and digits that are part of the template are coloured too.
     */
    public SpannableStringBuilder setNumColor(String string) {
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if ((c >= '0' && c <= '9') || c == '+') {
                style.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, 33); // set color
            }
        }
        return style;
    }

    /**
     * 用户的信息
     *
     * @return
     */
    public SRMUserInfo getSRMUserInfo() {
        // Falls back to a new, empty SRMUserInfo when nothing is stored, so callers get an object
        // even before login data exists.
        SRMUserInfo srmUserInfo = new SRMUserInfo();
        String srmUInfoJson = SPConfig.getString("srm_user_info", null);
        if (!StringUtils.isEmpty(srmUInfoJson))
            srmUserInfo = gson.fromJson(srmUInfoJson, SRMUserInfo.class);
        return srmUserInfo;
    }

    /**
     * 清除webFragMent
     */

    private void clearWebFragment() {
        // Removes each child fragment with commitNow, so all removals finish before onBindView
        // continues.
        List<Fragment> allFragments = getChildFragmentManager().getFragments();
        for (int i = 0; i < allFragments.size(); i++) {
            getChildFragmentManager().beginTransaction().remove(allFragments.get(i)).commitNow();
        }
    }

    /**
     * Wires the empty-state hint and the common-app grid, then restores the last selection from
     * SPConfig; each field stays null when nothing was stored for it.
     */
    private void init() {

        // set add_common_apps_tv
        addCommonAppsTv.setText(buildSpannable());

        // Needed so the Clickable span in the hint receives taps.
        addCommonAppsTv.setMovementMethod(LinkMovementMethod.getInstance());
        mCommonAppAdapter = new AppCenterApplicationAdapter(getContext(), mCommonApps);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), LINE_NUM);
        rcvCommonApps.setLayoutManager(gridLayoutManager);
        rcvCommonApps.setAdapter(mCommonAppAdapter);
        mSelectCropName = SPConfig.getString(SELECT_CROP_NAME_KEY, null);
        mSelectOrganizationId = SPConfig.getString(SELECT_ORGANIZATION_ID_KEY, null);

        String selectRoleInfoStr = SPConfig.getString(SELECT_ROLE_INFO_KEY, null);
        if (!StringUtils.isEmpty(selectRoleInfoStr)) {
            mSelectRole = gson.fromJson(selectRoleInfoStr, new com.google.gson.reflect.TypeToken<SRMRolesInfo.roles>() {
            }.getType());
        }

        String selectDataStr = SPConfig.getString(SELECT_DATA_KEY, null);
        if (!StringUtils.isEmpty(selectDataStr)) {
            mSelectData = gson.fromJson(selectDataStr, new com.google.gson.reflect.TypeToken<SRMRolesInfo.data>() {
            }.getType());
        }

        // The cached role list also restores the name and avatar before the network reply arrives.
        String srmAllRolesInfoStr = SPConfig.getString(ALL_ROLES_INFO_KEY, null);
        if (!StringUtils.isEmpty(srmAllRolesInfoStr)) {
            mSrmRolesInfo = gson.fromJson(srmAllRolesInfoStr, new com.google.gson.reflect.TypeToken<SRMRolesInfo>() {
            }.getType());
            mRealName = mSrmRolesInfo.getRealName();
            mImageUrl = mSrmRolesInfo.getImageUrl();
        }
    }

    /**
     * item点击事件
     */
    public void setOnItemClick() {
        OnAnnItemClickListener listener = new OnAnnItemClickListener() {
            @Override
            public void onItemClick(SrmAnnouncement bean) {
                String title = bean.getTitle();
                String noticeBody = bean.getNoticeBody();
                String publishedDate = bean.getPublishedDate();
                SrmAnnActivity.startActivity(getActivity(), title, noticeBody, publishedDate);
            }

        };
        mSrmAnnouncementsAdapter.setOnAnnItemClickListener(listener);
    }


    /**
     * Positions index mCommonApps directly, so they refer to the list the grid adapter shows; the
     * "more" tile sets isClickMore and opens the full application screen.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Application application = mCommonApps.get(position);
            if ("application_type_more".equals(application.getMenuType())) {
                isClickMore = true;
                SrmApplicationActivity.startActivity(getActivity());
                Log.d(TAG, "more 点击");
            } else {
                openApplication(mCommonApps.get(position));
            }
        }
    };

    @Override
    public void onSRMRolesInfo(SRMRolesInfo srmRolesInfo) {
        // The refresh is ended even for a null reply; a null reply keeps the previous selection
        // and skips initOtherData.
        super.onSRMRolesInfo(srmRolesInfo);
        smartRefreshLayout.finishRefresh();
        if (srmRolesInfo == null) {
            return;
        }
        mSrmRolesInfo = srmRolesInfo;
        mRealName = mSrmRolesInfo.getRealName();
        mImageUrl = mSrmRolesInfo.getImageUrl();

        String srmUserInfoStr = SPConfig.getString("srm_user_info", null);
        String srmAllRolesInfo = SPConfig.getString(ALL_ROLES_INFO_KEY, null);
        // Runs only when a stored user exists but no role list has been cached yet; the selection
        // is then taken from that user's tenant and current role.
        if (!StringUtils.isEmpty(srmUserInfoStr) && StringUtils.isEmpty(srmAllRolesInfo)) {
            SRMUserInfo srmUserInfo = gson.fromJson(srmUserInfoStr, SRMUserInfo.class);
            mRealName = srmUserInfo.getRealName();
            ArrayList<SRMRolesInfo.data> dataList = srmRolesInfo.getData();
            String tenantId = srmUserInfo.getTenantId();
            String tenantName = srmUserInfo.getTenantName();
            String currentRoleId = srmUserInfo.getCurrentRoleId();
            String currentRoleName = srmUserInfo.getCurrentRoleName();
            if (!StringUtils.isEmpty(tenantId)) {
                mSelectOrganizationId = tenantId;
                SPConfig.putString(SELECT_ORGANIZATION_ID_KEY, mSelectOrganizationId);
            }
            if (!StringUtils.isEmpty(tenantName)) {
                mSelectCropName = tenantName;
                SPConfig.putString(SELECT_CROP_NAME_KEY, mSelectCropName);
            }
            //select data
            if (dataList != null) {
                // Picks the data entry whose organization id equals the user's tenant id; the
                // first match wins.
                for (SRMRolesInfo.data datum : dataList) {
                    if (!StringUtils.isEmpty(tenantId)) {
                        if (tenantId.equals(datum.getOrganizationId())) {
                            mSelectData = datum;
                            SPConfig.putString(SELECT_DATA_KEY, gson.toJson(mSelectData));
                            break;
                        }
                    }
                }
                //select current role
                if (mSelectData != null && mSelectData.getRoles() != null) {
                    List<SRMRolesInfo.roles> rolesList = mSelectData.getRoles();
                    for (SRMRolesInfo.roles roles : rolesList) {
                        if (!StringUtils.isEmpty(currentRoleId)) {
                            if (currentRoleId.equals(roles.getId())) {
                                mSelectRole = roles;
                                SPConfig.putString(SELECT_ROLE_INFO_KEY, gson.toJson(mSelectRole));
                                SPConfig.putString(SELECT_ROLE_ID_KEY, mSelectRole.getId());
                                break;
                            }
                        }
                    }
                }
            }
        }

        String selectRoleInfo = SPConfig.getString(SELECT_ROLE_INFO_KEY, null);
        // Fallback when no role has been stored: the first data entry with at least one role is
        // chosen along with its first role, so entries A with no roles and B with roles r1 and r2
        // select B and r1.
        if (StringUtils.isEmpty(selectRoleInfo)) {
            //init data
            ArrayList<SRMRolesInfo.data> data = mSrmRolesInfo.getData();
            for (SRMRolesInfo.data data1 : data) {
                if (data1.getRoles() != null) {
                    if (data1.getRoles().size() > 0) {
                        mSelectCropName = data1.getCropName();
                        SPConfig.putString(SELECT_CROP_NAME_KEY, mSelectCropName);
                        mSelectOrganizationId = data1.getOrganizationId();
                        SPConfig.putString(SELECT_ORGANIZATION_ID_KEY, mSelectOrganizationId);
                        mSelectData = data1;
                        SPConfig.putString(SELECT_DATA_KEY, gson.toJson(mSelectData));
                        mSelectRole = data1.getRoles().get(0);
                        SPConfig.putString(SELECT_ROLE_ID_KEY, mSelectRole.getId());
                        SPConfig.putString(SELECT_ROLE_INFO_KEY, gson.toJson(mSelectRole));
                        break;
                    }
                }
            }
        }
        // Caches the full list for init, then marks the role dialog stale so its next opening uses
        // this data.
        SPConfig.putString(ALL_ROLES_INFO_KEY, gson.toJson(mSrmRolesInfo));
        initChooseRoleDialogFragment();

        initOtherData();
    }

    @Override
    public void onSRMRolesInfoError(Throwable e) {
        super.onSRMRolesInfoError(e);
        smartRefreshLayout.finishRefresh();
        if (e == null) {
            Toast(Utils.getString(R.string.base_unknown_error));
        } else if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            try {
                // Tries to read the server's error body as an Error and show its message; any
                // failure there falls back to the exception message, where +"" turns a null
                // message into the text "null".
                String errorInfo = exception.response().errorBody().string();
                Gson gson = new Gson();
                com.zennomex.baselibrary.bean.Error error = gson.fromJson(errorInfo, com.zennomex.baselibrary.bean.Error.class);
                Toast(error.message);
            } catch (Exception e1) {
                e1.printStackTrace();
                Toast(e.getMessage() + "");
            }

        } else if (e instanceof ConnectException) {
            Toast(Utils.getString(R.string.base_connect_error));
        } else if (e instanceof UnknownHostException) {
            Toast(Utils.getString(R.string.base_unknown_host_error));
        } else {
            Toast(Utils.getString(R.string.base_unknown_error));
        }

        // Even after an error, the selection restored in init is used to load the other sections.
        initChooseRoleDialogFragment();
        initOtherData();
    }

    private void initOtherData() {
        // Needs both a selected data entry and a role; without either, none of the sections below
        // is loaded.
        if (mSelectData == null || mSelectRole == null) {
            return;
        }
        // Posted as sticky events, so subscribers that register later still receive the current
        // selection.
        RxBus.get().postSticky(mSelectData);
        RxBus.get().postSticky(mSelectRole);
        // Key "4" gates the user card, "5" the common apps, "3" the banner and "10" the
        // announcements; each section is requested only when it is shown.
        if (!customizesComponentGet("4")) {
            rltSrmAppUserInfo.setVisibility(View.GONE);
        } else {
            rltSrmAppUserInfo.setVisibility(View.VISIBLE);
            initUserInfo();
        }
        if (!customizesComponentGet("5")) {
            rcvCommonApps.setVisibility(View.GONE);
            emptyCommonAppsRv.setVisibility(View.GONE);
        } else {
            refreshSrmApp(mSelectRole.getId(), mSelectOrganizationId);
        }
        if (!customizesComponentGet("3")) {
            bannerPagerView.setVisibility(View.GONE);
        } else {
            bannerPagerView.setVisibility(View.VISIBLE);
            // Expects the selected organization id to parse as a long; Long.valueOf throws
            // NumberFormatException otherwise, null included.
            getPresenter().getBanner(Long.valueOf(mSelectOrganizationId));
        }
        if (!customizesComponentGet("10")) {
            tvAnnouncementsNew.setVisibility(View.GONE);
        } else {
            tvAnnouncementsNew.setVisibility(View.VISIBLE);
            loadAnnouncementData();

        }
    }

    /**
     * Reads mSelectRole and mSelectData without null checks; its only caller, initOtherData,
     * returns early unless both are set.
     */
    private void initUserInfo() {
        ImageLoadUtils.loadImage(
                userHeadPortraitCIV
                , mImageUrl
                , R.drawable.srm_default_hp);
        userNameTV.setText(mRealName);
        userRoleTV.setText(mSelectRole.getName());
        userCompanyTV.setText(mSelectData.getCropName());
    }

    private void preScanCode() {
        // When the camera permission is missing it is requested with code 1, and scanning does not
        // start on this path.
        if (hasPermissions(Manifest.permission.CAMERA)) {
            scanCode();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    /**
     * Registers this fragment with the host for REQUEST_SCAN before opening the capture screen, so
     * the result reaches onActivityResult.
     */
    private void scanCode() {
        ((IBaseHomeActivity) getActivity()).requestResult(REQUEST_SCAN, this);
        ARouter.getInstance().build("/zxing/capture").navigation(getActivity(), REQUEST_SCAN);
    }


    /**
     * Only marks the dialog stale; the next showChooseRoleDialogFragment builds a new one.
     */
    private void initChooseRoleDialogFragment() {
        refreshDialog = true;
    }

    private void showChooseRoleDialogFragment() {
        // Does nothing until the role list is loaded, or while the dialog is already visible.
        if (mSrmRolesInfo == null || mSrmRolesInfo.getData() == null) {
            return;
        }
        if (srmRoleSelectDialogFragment != null && srmRoleSelectDialogFragment.isVisible()) {
            return;
        }
        // A cached, detached dialog is shown again only while nothing has marked it stale;
        // otherwise it is dropped and rebuilt below.
        if (srmRoleSelectDialogFragment != null && !srmRoleSelectDialogFragment.isVisible()
                && !srmRoleSelectDialogFragment.isAdded() && !srmRoleSelectDialogFragment.isRemoving()) {
            if (refreshDialog) {
                srmRoleSelectDialogFragment = null;
            } else {
                refreshDialog = false;
                srmRoleSelectDialogFragment.show(getFragmentManager(), TAG);
            }
        }
        if (srmRoleSelectDialogFragment == null) {

            // Needs mSelectData and mSelectRole to be set, as the role handling above normally
            // ensures.
            srmRoleSelectDialogFragment = SrmRoleSelectDialogFragment.newInstance(mSrmRolesInfo.getData(), mSelectOrganizationId, mSelectData.getRoles(), mSelectRole.getId(), mSelectData, mSelectRole);
            srmRoleSelectDialogFragment.setSelectDialogFragmentListener(new ISrmRoleSelectDialogFragment() {
                @Override
                public void chooseRoleResult(SRMRolesInfo.data dataResult, SRMRolesInfo.roles roleResult) {
                    // The choice stores every selection key and starts the switch chain with
                    // putSelectTenantId; refreshDialog makes the next opening build a dialog
                    // around the new selection.
                    refreshDialog = true;
                    mSelectCropName = dataResult.getCropName();
                    mSelectOrganizationId = dataResult.getOrganizationId();
                    mSelectRole = roleResult;
                    mSelectData = dataResult;
                    SPConfig.putString(SELECT_CROP_NAME_KEY, mSelectCropName);
                    SPConfig.putString(SELECT_ORGANIZATION_ID_KEY, mSelectOrganizationId);
                    SPConfig.putString(SELECT_ROLE_ID_KEY, mSelectRole.getId());
                    SPConfig.putString(SELECT_DATA_KEY, gson.toJson(mSelectData));
                    SPConfig.putString(SELECT_ROLE_INFO_KEY, gson.toJson(mSelectRole));
                    showLoading();
                    getPresenter().putSelectTenantId(mSelectData.getOrganizationId());
                }
            });
            srmRoleSelectDialogFragment.show(getFragmentManager(), TAG);
        }

    }

    private void disMissChooseRoleDialogFragment() {
        // Dismisses only a visible dialog; dropping the reference makes the next opening build a
        // new one.
        if (srmRoleSelectDialogFragment != null && srmRoleSelectDialogFragment.isVisible()) {
            srmRoleSelectDialogFragment.dismiss();
            srmRoleSelectDialogFragment = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the current subscriptions but leaves the composite usable, so a later
        // onBindView can add new ones to it.
        compositeDisposable.clear();
        smartRefreshLayout.finishRefresh();
        disMissChooseRoleDialogFragment();
    }

}
