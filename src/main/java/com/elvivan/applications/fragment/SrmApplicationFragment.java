package com.elvivan.applications.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.ResultCallback;
import com.zennomex.baselibrary.activity.IBaseHomeActivity;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Error;
import com.zennomex.baselibrary.bean.Organization;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.bean.SRMRolesInfo;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmAnnouncementList;
import com.zennomex.baselibrary.bean.SrmMineInfo;
import com.zennomex.baselibrary.bean.SrmNewMessageBean;
import com.zennomex.baselibrary.bean.SrmNotice;
import com.zennomex.baselibrary.bean.SrmNoticeList;
import com.zennomex.baselibrary.bean.SrmRefreshNotificationBean;
import com.zennomex.baselibrary.bean.SrmTodoInfo;
import com.zennomex.baselibrary.bean.SrmUnReadMessageBean;
import com.zennomex.baselibrary.bean.UnReadCountBean;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.bean.UpdateImageUrlBean;
import com.zennomex.baselibrary.communication.IMessageProvider;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.IShortCutAppFragment;
import com.zennomex.baselibrary.greendao.bean.Banner;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.DeviceUtil;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.CircleImageView;
import com.zennomex.baselibrary.widget.PopupDialog;
import com.zennomex.baselibrary.widget.ScrollRecyclerView;
import com.zennomex.baselibrary.widget.banner.listener.OnBannerListener;
import com.zennomex.baselibrary.widget.banner.loader.GlideBannerLoader;
import com.zennomex.im.HandIM;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.mainlibrary.activity.IHomeActivity;
import com.zennomex.webview.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elvivan.applications.R;
import com.elvivan.applications.R2;
import com.elvivan.applications.activity.SrmApplicationActivity;
import com.elvivan.applications.adapter.ApplicationAdapter;
import com.elvivan.applications.adapter.KitAdapter;
import com.elvivan.applications.adapter.SrmWorkFlowAdapter;
import com.elvivan.applications.callback.OnItemClickListener;
import com.elvivan.applications.callback.OnRecyclerViewItemClickListener;
import com.elvivan.applications.widget.ISrmRoleSelectDialogFragment;
import com.elvivan.applications.widget.SrmRoleSelectDialogFragment;

import butterknife.OnClick;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.HttpException;

/**
 * Home screen fragment. It shows the user header with the current role and tenant, four category
 * kits, common apps, a workflow strip, a banner carousel and a notice flipper. The chosen tenant
 * and role are kept in SPConfig under the SELECT_* keys, restored in init() and reconciled in
 * onSRMRolesInfo().
 */
public class SrmApplicationFragment extends BaseApplicationFragment implements IBaseApplicationFragment, IShortCutAppFragment {
    private static final String TAG = "SrmApplicationFragment";

    CollapsingToolbarLayout ctbHeader;

    CircleImageView userHeadPortraitCIV;
    TextView userNameTV;
    TextView userRoleTV;
    TextView userCompanyTV;

    ImageView ivSearch;
    ImageView ivMore;
    ImageView noticeImageView;
    TextView noticeMoreTextView;
    ViewFlipper noticeFlipper;

    RecyclerView rsvFourKits;

    TextView dataTextView;

    TextView tvWorkFlowTitle;
    ScrollRecyclerView workFlowRV;

    RecyclerView rcvCommonApps;

    SmartRefreshLayout smartRefreshLayout;

    com.zennomex.baselibrary.widget.banner.Banner banner;
    private List<Banner> banners;

    private boolean refreshDialog = false;
    private SrmRoleSelectDialogFragment srmRoleSelectDialogFragment;
    private SRMRolesInfo.roles mSelectRole;
    private SRMRolesInfo.data mSelectData;
    private ArrayList<Application> workFlowApplications = new ArrayList<>();
    private SrmWorkFlowAdapter workFlowAdapter;
    private ArrayList<Application> mCommonApps = new ArrayList<>();
    private ApplicationAdapter mCommonAppAdapter;
    private SRMRolesInfo mSrmRolesInfo;
    private String mSelectCropName;
    private String mSelectOrganizationId;
    private int screenWidth;
    private String mRealName;
    private String mImageUrl;
    private Gson gson;
    private List<String> imgList = new ArrayList<>();
    /**
     * Holds the four sticky RxBus subscriptions registered in onBindView.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Column count shared by the kits grid and the common apps grid.
     */
    private static final int LINE_NUM = 4;
    /**
     * Each code is passed both to the host activity's requestResult and to the navigation call, so
     * onActivityResult can match the result to this fragment.
     */
    private static final int REQUEST_NOTICE = 256;
    private static final int REQUEST_SCAN = 257;
    private static final int REQUEST_CHART = 258;
    private static final String SELECT_CROP_NAME_KEY = "SELECT_CROP_NAME_KEY";
    private static final String SELECT_ORGANIZATION_ID_KEY = "SELECT_ORGANIZATION_ID_KEY";
    private static final String SELECT_ROLE_ID_KEY = "SELECT_ROLE_ID_KEY";
    private static final String ALL_ROLES_INFO_KEY = "ALL_ROLES_INFO_KEY";
    private static final String SELECT_ROLE_INFO_KEY = "SELECT_ROLE_INFO_KEY";
    private static final String SELECT_DATA_KEY = "SELECT_DATA_KEY";

    private ArrayList<SRMMenus.CategoryMenu> mFourKitsApps = new ArrayList<>();
    private KitAdapter mFourKitsAppAdapter;

    @Autowired
    IMessageProvider iMessageProvider;

    View chartFlagView;
    View noticeFlagView;
    AppBarLayout appBar;
    Toolbar toolbar;
    public RelativeLayout rltBar;
    View statusBarView;

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }


    private OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            // The carousel position is checked against the current list, because onBannerList can
            // replace or empty it at any time.
            if (banners != null && banners.size() > position) {
                Banner banner = banners.get(position);
                if (banner.getRedirectUrl() != null) {
                    String url = banners.get(position).getRedirectUrl();
                    LogUtils.e(TAG, position + "====" + url);
                    WebActivity.startActivity(getActivity(), url);
                }
            }

        }
    };


    /**
     * The new image URL is also written into the cached roles JSON, so init() restores the updated
     * avatar on the next start.
     */
    private void onSrmUserInfoUpdate(UpdateImageUrlBean bean) {
        mImageUrl = bean.getImageUrl();
        if (mSrmRolesInfo != null) {
            mSrmRolesInfo.setImageUrl(mImageUrl);
            String allRolesJson = gson.toJson(mSrmRolesInfo);
            SPConfig.putString(ALL_ROLES_INFO_KEY, allRolesJson);
        }

        ImageLoadUtils.loadImage(userHeadPortraitCIV, mImageUrl, R.drawable.srm_default_hp);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        Log.i(TAG, "application init");
        // Sticky registrations let a bean posted before this view existed still reach it. Delivery
        // is on the main thread because every handler touches views.
        compositeDisposable.add(
                RxBus.get().registerSticky(UpdateImageUrlBean.class, AndroidSchedulers.mainThread(),
                        bean -> onSrmUserInfoUpdate(bean))
        );
        compositeDisposable.add(
                RxBus.get().registerSticky(SrmRefreshNotificationBean.class, AndroidSchedulers.mainThread(),
                        bean -> onUpdateUnReadFlag(bean))
        );
        compositeDisposable.add(
                RxBus.get().registerSticky(UnReadCountBean.class, AndroidSchedulers.mainThread(),
                        bean -> onMessageUnReadFlag(bean))
        );
        compositeDisposable.add(
                RxBus.get().registerSticky(SrmNewMessageBean.class, AndroidSchedulers.mainThread(),
                        bean -> onGetNewMessage(bean))
        );
        // This must run before anything queries the unread count, because that query calls
        // iMessageProvider, which is null until injection.
        ARouter.getInstance().inject(this);
        gson = new Gson();
        // init() builds the adapters and restores the stored selection before the first refresh,
        // so the cached role can be used if the fetch fails.
        init();
        // Removes every child fragment still registered in the child fragment manager, one
        // immediate transaction each.
        clearWebFragment();
        super.onBindView(savedInstanceState);

        dataTextView.setText(Utils.getNowDateTime());
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().getSrmUserRoleInfos();
            }
        });
        smartRefreshLayout.setPrimaryColorsId(R.color.white, R.color.main_color);
        smartRefreshLayout.setHeaderHeight(40);
        // This fires onRefresh and so getSrmUserRoleInfos. Both onSRMRolesInfo and
        // onSRMRolesInfoError finish the refresh.
        smartRefreshLayout.autoRefresh();

        banner.setImageLoader(new GlideBannerLoader(banner));
        banner.setOnBannerListener(onBannerListener);
    }

    private void onUpdateUnReadFlag(SrmRefreshNotificationBean bean) {
        getPresenter().getSrmNotice();
    }

    private void onMessageUnReadFlag(UnReadCountBean bean) {
        // A null bean or a count of 0 hides the chat dot.
        if (bean != null && bean.getCount() > 0) {
            chartFlagView.setVisibility(View.VISIBLE);
        } else {
            chartFlagView.setVisibility(View.GONE);
        }
    }

    private void onGetNewMessage(SrmNewMessageBean bean) {
        getMessageUnReadCount();
    }

    /**
     * Wires the three lists and restores the selection from SPConfig. Each adapter is built on the
     * field list, so later updates clear and refill that same list in place.
     */
    private void init() {
        screenWidth = DeviceUtil.getScreenSize().x;
        mFourKitsAppAdapter = new KitAdapter(getContext(), mFourKitsApps);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), LINE_NUM);
        rsvFourKits.setLayoutManager(gridLayoutManager);
        rsvFourKits.setAdapter(mFourKitsAppAdapter);

        mCommonAppAdapter = new ApplicationAdapter(getContext(), mCommonApps);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), LINE_NUM);
        rcvCommonApps.setLayoutManager(gridLayoutManager1);
        rcvCommonApps.setAdapter(mCommonAppAdapter);

        if (workFlowApplications == null) {
            workFlowApplications = new ArrayList<>();
        }

        workFlowAdapter = new SrmWorkFlowAdapter(getContext(), workFlowApplications, new OnRecyclerViewItemClickListener<Application>() {
            @Override
            public void onItemClick(Application item, int position) {
                openApplication(item);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        workFlowRV.setLayoutManager(layoutManager);
        workFlowRV.setAdapter(workFlowAdapter);

        // Restore the previously selected tenant and role
        mSelectCropName = SPConfig.getString(SELECT_CROP_NAME_KEY, null);
        mSelectOrganizationId = SPConfig.getString(SELECT_ORGANIZATION_ID_KEY, null);

        String selectRoleJson = SPConfig.getString(SELECT_ROLE_INFO_KEY, null);
        if (!StringUtils.isEmpty(selectRoleJson)) {
            Type type = new TypeToken<SRMRolesInfo.roles>() {
            }.getType();
            mSelectRole = gson.fromJson(selectRoleJson, type);

        }
        String selectDataJson = SPConfig.getString(SELECT_DATA_KEY, null);
        if (!StringUtils.isEmpty(selectDataJson)) {
            Type type = new TypeToken<SRMRolesInfo.data>() {
            }.getType();
            mSelectData = gson.fromJson(selectDataJson, type);

        }

        String rolesJson = SPConfig.getString(ALL_ROLES_INFO_KEY, null);
        if (!StringUtils.isEmpty(rolesJson)) {
            Type type = new TypeToken<SRMRolesInfo>() {
            }.getType();
            // This JSON also carries the real name and image URL, which is why they are read from
            // it here.
            mSrmRolesInfo = gson.fromJson(rolesJson, type);
            mRealName = mSrmRolesInfo.getRealName();
            mImageUrl = mSrmRolesInfo.getImageUrl();
        }

        // Switch header colors depending on how far the app bar is collapsed
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // The fraction runs from 0 when fully expanded to 1 when fully collapsed. For example,
            // a range of 300 with an offset of -180 gives 0.6, which switches to dark text. With a
            // range of 0, 0/0 gives NaN and neither branch runs.
            int maxScroll = appBarLayout.getTotalScrollRange();
            float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

            double alpha = (double) percentage;
            if (alpha >= 0.6) {
                ImmersionBar.with(this).statusBarDarkFont(true).init();
                userNameTV.setTextColor(getResources().getColor(R.color.black));
                userRoleTV.setTextColor(getResources().getColor(R.color.black));
                userCompanyTV.setTextColor(getResources().getColor(R.color.black));
                ivMore.setImageDrawable(getResources().getDrawable(R.drawable.srm_base_more));
                ivSearch.setImageDrawable(getResources().getDrawable(R.drawable.base_search_black));
            } else if (percentage > 0 && alpha < 0.6) {
                ImmersionBar.with(this).statusBarDarkFont(false).init();
                userNameTV.setTextColor(getResources().getColor(R.color.white));
                userRoleTV.setTextColor(getResources().getColor(R.color.white));
                userCompanyTV.setTextColor(getResources().getColor(R.color.white));
                ivMore.setImageDrawable(getResources().getDrawable(R.drawable.srm_base_more_white));
                ivSearch.setImageDrawable(getResources().getDrawable(R.drawable.base_search_white));
            }
        });

    }

    /**
     * Result of a pull to refresh. The refresh is finished before the null check so the spinner
     * stops even on an empty result. Selection order is: the logged-in user's tenant and role on
     * the first fetch, then the first tenant that has any role, then everything is persisted and
     * the page data is loaded.
     */
    @Override
    public void onSRMRolesInfo(SRMRolesInfo srmRolesInfo) {
        super.onSRMRolesInfo(srmRolesInfo);
        smartRefreshLayout.finishRefresh();
        if (srmRolesInfo == null) {
            return;
        }
        mSrmRolesInfo = srmRolesInfo;
        mRealName = mSrmRolesInfo.getRealName();
        mImageUrl = mSrmRolesInfo.getImageUrl();

        // No stored roles yet: take the selection from the logged-in user's info
        String userJson = SPConfig.getString("srm_user_info", null);
        String rolesJson = SPConfig.getString(ALL_ROLES_INFO_KEY, null);
        // This runs only while no roles JSON is stored. That key is written at the end of this
        // method, so later fetches skip this block and keep the user's own choice.
        if (!StringUtils.isEmpty(userJson) && StringUtils.isEmpty(rolesJson)) {
            SRMUserInfo userInfo = gson.fromJson(userJson, SRMUserInfo.class);
            mRealName = userInfo.getRealName();
            ArrayList<SRMRolesInfo.data> data = srmRolesInfo.getData();

            String organizationId = userInfo.getTenantId();
            String organizationName = userInfo.getTenantName();
            String currentRoleId = userInfo.getCurrentRoleId();
            userInfo.getCurrentRoleName();
            if (!StringUtils.isEmpty(organizationId)) {
                mSelectOrganizationId = organizationId;
                SPConfig.putString(SELECT_ORGANIZATION_ID_KEY, mSelectOrganizationId);
            }
            if (!StringUtils.isEmpty(organizationName)) {
                mSelectCropName = organizationName;
                SPConfig.putString(SELECT_CROP_NAME_KEY, mSelectCropName);
            }
            if (data != null) {
                for (SRMRolesInfo.data data1 : data) {
                    // The tenant is matched by organization id, and the role is then searched only
                    // inside that tenant's role list.
                    if (!StringUtils.isEmpty(organizationId) && organizationId.equals(data1.getOrganizationId())) {
                        mSelectData = data1;
                        SPConfig.putString(SELECT_DATA_KEY, gson.toJson(mSelectData));
                        break;
                    }
                }
                if (mSelectData != null && mSelectData.getRoles() != null) {
                    List<SRMRolesInfo.roles> roles = mSelectData.getRoles();
                    for (SRMRolesInfo.roles role : roles) {
                        if (!StringUtils.isEmpty(currentRoleId) && currentRoleId.equals(role.getId())) {
                            mSelectRole = role;
                            SPConfig.putString(SELECT_ROLE_INFO_KEY, gson.toJson(mSelectRole));
                            SPConfig.putString(SELECT_ROLE_ID_KEY, mSelectRole.getId());
                            break;
                        }
                    }
                }
            }
        }

        // Still no role selected: default to the first role of the first tenant that has one
        if (StringUtils.isEmpty(SPConfig.getString(SELECT_ROLE_INFO_KEY, null))) {
            for (SRMRolesInfo.data data : mSrmRolesInfo.getData()) {
                if (data.getRoles() != null && data.getRoles().size() > 0) {
                    mSelectCropName = data.getCropName();
                    SPConfig.putString(SELECT_CROP_NAME_KEY, mSelectCropName);
                    mSelectOrganizationId = data.getOrganizationId();
                    SPConfig.putString(SELECT_ORGANIZATION_ID_KEY, mSelectOrganizationId);

                    mSelectData = data;
                    SPConfig.putString(SELECT_DATA_KEY, gson.toJson(mSelectData));

                    mSelectRole = data.getRoles().get(0);
                    SPConfig.putString(SELECT_ROLE_ID_KEY, mSelectRole.getId());
                    SPConfig.putString(SELECT_ROLE_INFO_KEY, gson.toJson(mSelectRole));

                    break;
                }
            }
        }
        // Saved after the selection, so the next call sees it and skips the first-fetch block
        // above.
        SPConfig.putString(ALL_ROLES_INFO_KEY, gson.toJson(mSrmRolesInfo));
        // Only marks the role dialog as stale. It is rebuilt the next time it opens, using the new
        // roles.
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
            // The error body is parsed as an Error JSON. If reading or parsing fails, the
            // exception message is shown instead.
            try {
                String errorInfo = ((HttpException) e).response().errorBody().string();
                Gson gson = new Gson();
                Error error = gson.fromJson(errorInfo, Error.class);
                Toast(error.message);
            } catch (Exception e1) {
                e1.printStackTrace();
                Toast("" + e.getMessage());
            }
        } else if (e instanceof ConnectException) {
            Toast(Utils.getString(R.string.base_connect_error));
        } else if (e instanceof UnknownHostException) {
            Toast(Utils.getString(R.string.base_unknown_host_error));
        } else {
            Toast(Utils.getString(R.string.base_unknown_error));
        }
        initChooseRoleDialogFragment();
        initOtherData();
    }

    /**
     * Does nothing until both tenant and role are known. The selection is posted sticky so screens
     * that subscribe later still receive it.
     */
    private void initOtherData() {
        if (mSelectData == null || mSelectRole == null) {
            return;
        }
        RxBus.get().postSticky(mSelectData);
        RxBus.get().postSticky(mSelectRole);
        initUserInfo();
        refreshSrmApp(mSelectRole.getId(), mSelectOrganizationId);
        // The organization id is parsed as a long for the banner request.
        getPresenter().getBanner(Long.valueOf(mSelectOrganizationId));
        getPresenter().getSrmNotice();
        getMessageUnReadCount();
    }

    private void getMessageUnReadCount() {
        // without the messages part there is no provider and no count to show
        if (iMessageProvider == null) {
            return;
        }
        // The result is dropped once the fragment has no activity. The launcher badge is capped at
        // 99, so 150 shows 99, and a count of 0 removes the badge.
        iMessageProvider.getUnReadCount(new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer number) {
                if (getActivity() == null || getActivity().getApplicationContext() == null) {
                    return;
                }
                RxBus.get().postSticky(new UnReadCountBean(number));
                if (number > 0) {
                    if (number >= 99) {
                        number = 99;
                    }
                    ShortcutBadger.applyCount(getActivity().getApplicationContext(), number);
                } else {
                    ShortcutBadger.removeCount(getActivity().getApplicationContext());
                }
            }

            @Override
            public void onError(int i, String s) {
                // Any error is posted as 0, which hides the chat dot.
                RxBus.get().postSticky(new UnReadCountBean(0));
            }
        });
    }

    /**
     * Reads mSelectRole and mSelectData, so it is only called after initOtherData has checked both
     * for null.
     */
    private void initUserInfo() {
        ImageLoadUtils.loadImage(userHeadPortraitCIV, mImageUrl, R.drawable.srm_default_hp);
        userNameTV.setText(mRealName);
        userRoleTV.setText(mSelectRole.getName());
        userCompanyTV.setText(mSelectData.getCropName());
    }

    private void initChooseRoleDialogFragment() {
        refreshDialog = true;
    }

    /**
     * If the dialog is already visible, nothing happens. A stale dialog that is not attached is
     * discarded and rebuilt from the current selection. Building a new one reads mSelectData and
     * mSelectRole, so both must be set.
     */
    private void showChooseRoleDialogFragment() {
        if (mSrmRolesInfo != null && mSrmRolesInfo.getData() != null) {
            if (srmRoleSelectDialogFragment != null && srmRoleSelectDialogFragment.isVisible()) {
                return;
            }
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
                srmRoleSelectDialogFragment = SrmRoleSelectDialogFragment.newInstance(mSrmRolesInfo.getData(),
                        mSelectOrganizationId, mSelectData.getRoles(), mSelectRole.getId(), mSelectData, mSelectRole);
                srmRoleSelectDialogFragment.setSelectDialogFragmentListener(new ISrmRoleSelectDialogFragment() {

                    @Override
                    public void chooseRoleResult(SRMRolesInfo.data data, SRMRolesInfo.roles role) {
                        // The selection is stored before the refresh, so onSRMRolesInfo finds
                        // SELECT_ROLE_INFO_KEY set and keeps this choice. The server update is two
                        // steps: the tenant here, then the role in onPutTenantIdEnd.
                        refreshDialog = true;
                        mSelectCropName = data.getCropName();
                        mSelectOrganizationId = data.getOrganizationId();
                        mSelectRole = role;
                        mSelectData = data;
                        SPConfig.putString(SELECT_CROP_NAME_KEY, mSelectCropName);
                        SPConfig.putString(SELECT_ORGANIZATION_ID_KEY, mSelectOrganizationId);
                        SPConfig.putString(SELECT_ROLE_ID_KEY, mSelectRole.getId());
                        SPConfig.putString(SELECT_DATA_KEY, gson.toJson(mSelectData));
                        SPConfig.putString(SELECT_ROLE_INFO_KEY, gson.toJson(mSelectRole));
                        showLoading();
                        if (!smartRefreshLayout.isRefreshing()) {
                            smartRefreshLayout.autoRefresh();
                        }
                        getPresenter().putSelectTenantId(mSelectData.getOrganizationId());
                    }
                });
                srmRoleSelectDialogFragment.show(getFragmentManager(), TAG);

            }
        }
    }


    /**
     * Second step of a role switch: the role is sent only after the tenant update has finished.
     */
    @Override
    public void onPutTenantIdEnd() {
        if (mSelectRole != null) {
            getPresenter().putSelectRole(mSelectRole.getId());
        }

    }

    @Override
    public void onFourKits(ArrayList<SRMMenus.CategoryMenu> categoryMenu) {
        mFourKitsApps.clear();
        if (categoryMenu != null) {
            rsvFourKits.setVisibility(View.VISIBLE);
            // Only the first four categories are shown
            for (int i = 0; i < categoryMenu.size(); i++) {
                if (i < 4) {
                    mFourKitsApps.add(categoryMenu.get(i));
                }
            }
            mFourKitsAppAdapter.notifyDataSetChanged();
            mFourKitsAppAdapter.setOnItemClickListener(onFourKitsItemClickListener);
        } else {
            rsvFourKits.setVisibility(View.GONE);
        }

    }

    @Override
    public void onGroupCreate(boolean success, IMGroupInfo groupInfo,String error) {
        dismissLoading();
        if (success) {
            HandIM.getInstance().startConversation(getActivity(),
                    groupInfo.getId(), groupInfo.getName(), 2, null);
        } else {
            Toast(error);
        }


    }


    /**
     * The reference is cleared after dismissal, so the next open builds a new dialog.
     */
    private void disMissChooseRoleDialogFragment() {
        if (srmRoleSelectDialogFragment != null && srmRoleSelectDialogFragment.isVisible()) {
            srmRoleSelectDialogFragment.dismiss();
            srmRoleSelectDialogFragment = null;
        }
    }


    @Override
    public void onBannerList(List<Banner> banners) {
        // Kept so the click listener can map a carousel position to its redirect URL. imgList is
        // filled in the same order, so positions line up.
        this.banners = banners;

        if (banners != null && banners.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            imgList.clear();
            for (Banner banner0 : banners) {
                imgList.add(banner0.getPicUrl());
            }
            banner.setImages(imgList).start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetSrmNotice(SrmNoticeList srmNoticeList) {
        // The notice call can end a refresh as well.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (srmNoticeList == null || srmNoticeList.isFailed()) {
            return;
        }
        // The flipper is rebuilt from scratch on each result. Flipping restarts only when there is
        // at least one title.
        synchronized (this) {
            noticeFlipper.removeAllViews();
            noticeFlipper.clearDisappearingChildren();
            noticeFlipper.destroyDrawingCache();
            noticeFlipper.stopFlipping();
            ArrayList<SrmNotice> content = srmNoticeList.getContent();
            if (content != null && content.size() > 0) {
                for (SrmNotice srmNotice : content) {
                    View view = (View) getLayoutInflater().inflate(R.layout.srm_flipper_item, null);
                    TextView textView = view.findViewById(R.id.srm_tv_notice);
                    textView.setText(srmNotice.getTitle());
                    noticeFlipper.addView(view);
                }
                noticeFlipper.startFlipping();
            }
            // An allReadFlag of 0 shows the notice dot. The same flag is posted sticky for other
            // screens.
            if (srmNoticeList.getAllReadFlag() == 0) {
                noticeFlagView.setVisibility(View.VISIBLE);
            } else {
                noticeFlagView.setVisibility(View.GONE);
            }
            RxBus.get().postSticky(new SrmUnReadMessageBean(srmNoticeList.getAllReadFlag()));
        }
    }

    private void clearWebFragment() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            getChildFragmentManager().beginTransaction().remove(fragments.get(i)).commitNow();
        }
    }


    /**
     * The "more" entry is always appended, even for a null list, so the grid has at least one
     * cell. It is recognised on click by its menu type.
     */
    @Override
    public void onCommonApplications(ArrayList<Application> applications) {
        dismissLoading();
        mCommonApps.clear();
        if (applications != null) {
            mCommonApps.addAll(applications);
        }
        // Trailing "more" entry
        Application application = new Application();
        application.setMenuName(Utils.getString(R.string.base_more));
        application.setMenuType("application_type_more");
        mCommonApps.add(application);
        mCommonAppAdapter.notifyDataSetChanged();
        mCommonAppAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onWorkFlowApplications(SRMMenus.CategoryMenu menu) {
        dismissLoading();
        if (workFlowApplications == null) {
            workFlowApplications = new ArrayList<>();
        }
        workFlowApplications.clear();
        // An empty or missing menu hides both the workflow list and its title.
        if (menu != null && menu.getMenuVersionDTOList() != null && menu.getMenuVersionDTOList().size() > 0) {
            workFlowApplications.addAll(menu.getMenuVersionDTOList());
            workFlowRV.setVisibility(View.VISIBLE);
            tvWorkFlowTitle.setVisibility(View.VISIBLE);
        } else {
            workFlowRV.setVisibility(View.GONE);
            tvWorkFlowTitle.setVisibility(View.GONE);
        }
        workFlowAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSrmMsgNotice(ArrayList<String> srmMsgNotice) {

    }

    @Override
    public void onGetSrmTodoMsg(SrmTodoInfo info) {

    }

    @Override
    public void onComplete() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_app_fragment_main;
    }

    @Override
    public void surveyShow(String content, String shareUrl, String employeeId) {

    }


    @Override
    public void customizesInfoAcceptView(JsonObject otherOptions) {

    }


    @Override
    public void onError(int what, String error) {
        dismissLoading();
    }

    @Override
    public void smallScreenWeb() {

    }

    @Override
    public void onPutRoleIdEnd() {

    }

    @Override
    public void OnGetCorporateNoticesSuccess(SrmAnnouncementList data) {

    }

    @Override
    public void fullScreenWeb(int i) {

    }

    @Override
    public void OnGetPlatformNotices(SrmAnnouncementList info) {

    }

    @Override
    public Organization getOrganization() {
        return null;
    }

    @Override
    public String getTenantId() {
        // Null until a tenant has been restored or chosen.
        return mSelectOrganizationId;
    }

    @Override
    public void onShortcutApplications(ArrayList<Application> applications) {

    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position indexes mCommonApps, which includes the trailing "more" entry.
            if ("application_type_more".equals(mCommonApps.get(position).getMenuType())) {
                SrmApplicationActivity.startActivity(getActivity());
            } else {
                openApplication(mCommonApps.get(position));
            }
        }
    };

    private OnItemClickListener onFourKitsItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The kit index is passed one-based: the first kit sends 1.
            SrmApplicationActivity.startActivity(getActivity(), position + 1);
        }
    };

    @Override
    public void onMaintenanceInfo() {

    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String appCode) {
        return null;
    }

    @Override
    public void onOrganizations(ArrayList<Organization> organizations) {

    }

    @OnClick(R2.id.search_iv)
    public void search() {
        ARouter.getInstance().build("/search/SearchActivity").navigation();
    }

    @OnClick(R2.id.scan_iv)
    public void scan() {
        scanCode();
    }

    @OnClick(R2.id.notice_iv)
    public void notice() {
        ((IBaseHomeActivity) getActivity()).requestResult(REQUEST_NOTICE, this);
        ARouter.getInstance().build("/srmmessagecenter/messagecenteractivity").navigation(getActivity(), REQUEST_NOTICE);
    }

    @OnClick(R2.id.more_tv)
    public void more() {
        ((IBaseHomeActivity) getActivity()).requestResult(REQUEST_NOTICE, this);
        // Same target as notice(), but opened with PAGE_INDEX 1.
        ARouter.getInstance().build("/srmmessagecenter/messagecenteractivity").withInt("PAGE_INDEX", 1).navigation(getActivity(), REQUEST_NOTICE);
    }

    @OnClick(R2.id.chart_iv)
    public void chart() {
        ((IBaseHomeActivity) getActivity()).requestResult(REQUEST_CHART, this);
        ARouter.getInstance().build("/srmmessage/messageactivity").navigation(getActivity(), REQUEST_CHART);
    }

    @OnClick(R2.id.user_indicator_img)
    public void toggleRole() {
        showChooseRoleDialogFragment();
    }

    @OnClick(R2.id.user_role_layout)
    public void toggleRoleLayout() {
        showChooseRoleDialogFragment();
    }

    @OnClick(R2.id.user_indicator_img)
    public void toggleRoleImg() {
        showChooseRoleDialogFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        compositeDisposable.clear();
        smartRefreshLayout.finishRefresh();
        disMissChooseRoleDialogFragment();
    }

    private void scanCode() {
        ((IBaseHomeActivity) getActivity()).requestResult(REQUEST_SCAN, this);
        ARouter.getInstance().build("/zxing/capture").navigation(getActivity(), REQUEST_SCAN);
    }

    /**
     * A scan result is only logged. A notice result without the flag extra defaults to 1, which
     * hides the dot. Request 10002 comes from the "start conversation" menu item. Any
     * REQUEST_CHART result re-reads the unread count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            LogUtils.e(TAG, "scan result=" + result);
        } else if (requestCode == REQUEST_NOTICE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int allReadFlag = data.getIntExtra("ALL_READ_FLAG", 1);
                if (allReadFlag == 0) {
                    noticeFlagView.setVisibility(View.VISIBLE);
                } else {
                    noticeFlagView.setVisibility(View.GONE);
                }
                RxBus.get().postSticky(new SrmUnReadMessageBean(allReadFlag));
            }

        } else if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<PersonInfo> list = data.getParcelableArrayListExtra("data");
                if (list != null && list.size() > 0) {
                    if (list.size() == 1) {
                        PersonInfo person = list.get(0);
                        String targetId = person.getUserId();
                        // Without a user id the target is built from tenant and employee, e.g.
                        // tenant 12 and employee 34 give "12-34".
                        if (targetId == null) {
                            targetId = person.getTenantId() + "-" + person.getEmployeeId();
                        }
                        String userName = person.getRealName();
                        HandIM.getInstance().startConversation(getActivity(),
                                targetId, userName, 1, null);

                    } else if (list.size() > 1) {
                        // When srm_mine_info is stored, the current user goes first in the list,
                        // ahead of the picked people.
                        ArrayList<UnitInfo.Employee> employees = new ArrayList<>();
                        String userJson = SPConfig.getString("srm_mine_info", "");
                        if (!StringUtils.isEmpty(userJson)) {
                            SrmMineInfo userInfo = gson.fromJson(userJson, SrmMineInfo.class);
                            UnitInfo.Employee mine = new UnitInfo.Employee();
                            if (userInfo != null) {
                                mine.setName(userInfo.getRealName());
                                mine.setAvatar(userInfo.getImageUrl());
                            }
                            String userID = getUserId();
                            mine.setUserId(userID);
                            mine.setTenantId(getTenantId());
                            employees.add(mine);
                        }
                        for (PersonInfo personInfo : list) {
                            UnitInfo.Employee em = new UnitInfo.Employee();
                            em.setEmployeeId(personInfo.getEmployeeId());
                            em.setEmployeeNum(personInfo.getEmployeeNum());
                            em.setUserId(personInfo.getUserId());
                            em.setName(personInfo.getRealName());
                            em.setNameEn(personInfo.getRealName());
                            em.setTenantId(personInfo.getTenantId());
                            em.setEmail(personInfo.getEmail());
                            em.setMobile(personInfo.getPhone());
                            em.setGender(personInfo.getGender());
                            em.setAvatar(personInfo.getImageUrl());
                            employees.add(em);
                        }

                        showLoading();
                        // The group's tenant is read from the first entry of the employee list.
                        getPresenter().createGroup(employees, employees.get(0).getTenantId());
                    }
                }
            }
        } else if (requestCode == REQUEST_CHART) {
            getMessageUnReadCount();
        }

    }

    /**
     * Only items 0 and 2 are added to this menu.
     */
    @OnClick(R2.id.more_iv)
    void onMoreClick(View view) {
        final PopupDialog popupDialog = new PopupDialog(getActivity());
        PopupDialog.Menu menu = popupDialog.getMenu();
        menu.add(0, 0, Utils.getString(R.string.base_start_conversation), R.drawable.base_pop_message);
        menu.add(0, 2, Utils.getString(R.string.base_scan), R.drawable.base_pop_scan);
        popupDialog.showAsDropdown(view, new PopupDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(PopupDialog.MenuItem item) {
                switch (item.getItemId()) {
                    case 0:
                        ArrayList<String> ignore = new ArrayList<>();
                        // The current user id is sent in SELECT_PERSON_ID_LIST to the contact
                        // picker.
                        ignore.add(getUserId());
                        ((IHomeActivity)getActivity()).requestResult(10002, SrmApplicationFragment.this);
                        ARouter.getInstance().build("/search/SearchContactsMainActivity").withStringArrayList("SELECT_PERSON_ID_LIST", ignore)
                                .navigation(getActivity(), 10002);
                        break;
                    case 1:
                        ARouter.getInstance().build("/search/SearchActivity").navigation();
                        break;
                    case 2:
                        // scanCode casts the activity to IBaseHomeActivity, so scanning is only
                        // started from such a host.
                        if (getActivity() instanceof IBaseHomeActivity) {
                            preScanCode();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Without camera permission this requests it with request code 1 instead of scanning.
     */
    private void preScanCode() {
        if (hasPermissions(Manifest.permission.CAMERA)) {
            scanCode();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    private String mUserId;

    /**
     * Read once from SPConfig and then cached. It is an empty string when nothing is stored.
     */
    private String getUserId() {
        if (mUserId == null) {
            mUserId = SPConfig.getString("sp_userid", "");
        }
        return mUserId;
    }

    @OnClick(R2.id.search_iv)
    void onSearchClick(View view) {
        ARouter.getInstance().build("/search/SearchActivity").navigation();
    }

    @Override
    public void initImmersionBar() {
        Log.i(TAG, "application:initImmersionBar");
        super.initImmersionBar();
        // Light status bar icons at start, matching the white header text of the expanded state.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }
}
