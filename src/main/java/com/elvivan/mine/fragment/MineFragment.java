package com.elvivan.mine.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zennomex.baselibrary.activity.IBaseHomeActivity;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.BindPhoneBean;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmDetailUnit;
import com.zennomex.baselibrary.bean.SrmMineInfo;
import com.zennomex.baselibrary.bean.SrmRefreshNotificationBean;
import com.zennomex.baselibrary.bean.SrmUnReadMessageBean;
import com.zennomex.baselibrary.bean.UnReadCountBean;
import com.zennomex.baselibrary.bean.UpdateImageUrlBean;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.fragment.BaseAppFragment;
import com.zennomex.baselibrary.rxbus.CustomizesComponentEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.CircleImageView;
import com.zennomex.baselibrary.widget.PopupDialog;
import com.elvivan.mine.R;
import com.elvivan.mine.activity.AboutActivity;
import com.elvivan.mine.activity.SettingActivity;
import com.elvivan.mine.activity.SrmMineActivity;
import com.elvivan.mine.presenter.MineFragmentPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

@Route(path = "/srmmine/MineFragment")
public class MineFragment extends BaseAppFragment<MineFragmentPresenter, IMineFragment> implements IMineFragment {

    private static final String TAG = "MineFragment";
    private static final int REQUEST_NOTICE = 0x1000;
    private static final String SRM_UPDATE_IMAGE_URL = "SRM_UPDATE_IMAGE_URL";
    CircleImageView userHeadCIV;
    TextView userNameTV;
    TextView positionTV;
    TextView organizationTV;
    RelativeLayout srmMineRlAbout;
    View noticeFlagView;
    View chartFlagView;
    LinearLayout llCtrl;
    private SRMUserInfo mSrmUserInfo;
    private SrmMineInfo mSrmMineInfo;
    private AppVersionResponse appVersionResponse;
    private String mUserId;
    private Gson mGson;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        Log.i(TAG, "mine init");
        dynamicHide();
        mGson = new Gson();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llCtrl.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight(getActivity().getApplicationContext());
        llCtrl.setLayoutParams(layoutParams);

        mSrmUserInfo = getPresenter().getUserInfo();
        if (mSrmUserInfo != null) {
            userNameTV.setText(mSrmUserInfo.getRealName());
            ImageLoadUtils.loadImage(userHeadCIV, mSrmUserInfo.getImageUrl(), R.drawable.srm_default_hp);
        }

        getPresenter().getSrmMineInfo();

        compositeDisposable.add(RxBus.get().registerSticky(AppVersionResponse.class, AndroidSchedulers.mainThread(),
                response -> MineFragment.this.onGetSrmAppVersion(response)));
        compositeDisposable.add(RxBus.get().registerSticky(BindPhoneBean.class, AndroidSchedulers.mainThread(),
                bean -> MineFragment.this.onUpdateBindPhone(bean)));
        compositeDisposable.add(RxBus.get().registerSticky(SrmUnReadMessageBean.class, AndroidSchedulers.mainThread(),
                bean -> MineFragment.this.onUpdateUnReadFlag(bean)));
        compositeDisposable.add(RxBus.get().registerSticky(UnReadCountBean.class, AndroidSchedulers.mainThread(),
                bean -> MineFragment.this.onMessageUnReadFlag(bean)));
        compositeDisposable.add(RxBus.get().register(CustomizesComponentEvent.class, AndroidSchedulers.mainThread(),
                event -> MineFragment.this.customizesComponentApply(event)));
    }

    private void dynamicHide() {
        if (!customizesComponentGet("11")) {
            srmMineRlAbout.setVisibility(View.GONE);
        } else {
            srmMineRlAbout.setVisibility(View.VISIBLE);
        }
    }

    private void customizesComponentApply(CustomizesComponentEvent customizesComponentEvent) {
        dynamicHide();
    }

    private void onUpdateUnReadFlag(SrmUnReadMessageBean bean) {
        if (bean.getAllReadFlag() == 0) {
            noticeFlagView.setVisibility(View.VISIBLE);
        } else {
            noticeFlagView.setVisibility(View.GONE);
        }
    }

    private void onMessageUnReadFlag(UnReadCountBean bean) {
        if (bean == null || bean.getCount() <= 0) {
            chartFlagView.setVisibility(View.GONE);
        } else {
            chartFlagView.setVisibility(View.VISIBLE);
        }
    }

    private void onUpdateBindPhone(BindPhoneBean bindPhoneBean) {
        if (bindPhoneBean != null && !StringUtils.isEmpty(bindPhoneBean.getPhoneNum())) {
            if (mSrmUserInfo != null) {
                LogUtils.e(TAG, "update phone");
                mSrmUserInfo.setPhone(bindPhoneBean.getPhoneNum());
                if (bindPhoneBean.getPhoneCheckFlag() != null) {
                    mSrmUserInfo.setPhoneCheckFlag(bindPhoneBean.getPhoneCheckFlag());
                }
                SPConfig.putString("srm_user_info", mGson.toJson(mSrmUserInfo));
            }
            if (mSrmMineInfo != null) {
                LogUtils.e(TAG, "update mine phone");
                mSrmMineInfo.setPhone(bindPhoneBean.getPhoneNum());
                SPConfig.putString("srm_mine_info", mGson.toJson(mSrmMineInfo));
            }
        }
    }

    @Override
    public void onSrmMineInfo(boolean success, SrmMineInfo srmMineInfo) {
        {
            if (success && srmMineInfo != null) {
                mSrmMineInfo = srmMineInfo;
                SPConfig.putString("srm_mine_info", mGson.toJson(mSrmMineInfo));
                organizationTV.setText(srmMineInfo.getTenantName());
                positionTV.setText("");
                ArrayList<SrmDetailUnit> units = srmMineInfo.getUnits();
                if (units != null) {
                    for (SrmDetailUnit unit : units) {
                        if ("1".equals(unit.getPrimaryPositionFlag())) {
                            positionTV.setText(unit.getPositionName());
                            break;
                        }
                    }
                }
            } else {
                // Fall back to the cached info
                String srmMineInfoStr = SPConfig.getString("srm_mine_info", "");
                if (!StringUtils.isEmpty(srmMineInfoStr)) {
                    mSrmMineInfo = mGson.fromJson(srmMineInfoStr, SrmMineInfo.class);
                    organizationTV.setText(mSrmMineInfo.getTenantName());

                    ArrayList<SrmDetailUnit> units = mSrmMineInfo.getUnits();
                    positionTV.setText("");
                    if (units != null) {
                        for (SrmDetailUnit unit : units) {
                            if ("1".equals(unit.getPrimaryPositionFlag())) {
                                positionTV.setText(unit.getPositionName());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void onGetSrmAppVersion(AppVersionResponse appVersionResponse) {
        this.appVersionResponse = appVersionResponse;
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_fragment_mine;
    }

    @Override
    protected MineFragmentPresenter createPresenter() {
        return new MineFragmentPresenter();
    }

    @Override
    protected IMineFragment createView() {
        return this;
    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String type) {
        return null;
    }

    @Override
    public void initImmersionBar() {

    }

    public void mineScan() {
        scanCode();
    }

    public void mineNotice() {
        ((IBaseHomeActivity) getActivity()).requestResult(REQUEST_NOTICE, this);
        ARouter.getInstance().build("/srmmessagecenter/messagecenteractivity").navigation(getActivity(), REQUEST_NOTICE);
    }

    public void mineChart() {
        ARouter.getInstance().build("/srmmessage/messageactivity").navigation(getActivity());
    }

    public void goMineInfoPage() {
        ((IBaseHomeActivity) getActivity()).requestResult(1, this);
        SrmMineActivity.startActivity(this, mSrmMineInfo);
    }

    public void goSettingPage() {
        if (mSrmUserInfo == null) {
            return;
        }

        String phoneCheckFlag = "0";
        if (mSrmUserInfo.getPhoneCheckFlag() != null) {
            phoneCheckFlag = mSrmUserInfo.getPhoneCheckFlag();
        }
        SettingActivity.startActivity(this, mSrmUserInfo.getPhone(), phoneCheckFlag);
    }

    public void aboutAppVersion() {
        AboutActivity.startActivity(getActivity());
    }

    private void scanCode() {
        ((IBaseHomeActivity) getActivity()).requestResult(10001, this);
        ARouter.getInstance().build("/zxing/capture").navigation(getActivity(), 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            String imageUrl = data.getStringExtra(SRM_UPDATE_IMAGE_URL);
            if (!StringUtils.isEmpty(imageUrl)) {
                if (mSrmUserInfo != null) {
                    mSrmUserInfo.setImageUrl(imageUrl);
                    SPConfig.putString("srm_user_info", mGson.toJson(mSrmUserInfo));
                }
                if (mSrmMineInfo != null) {
                    mSrmMineInfo.setImageUrl(imageUrl);
                    SPConfig.putString("srm_mine_info", mGson.toJson(mSrmMineInfo));
                }

                ImageLoadUtils.loadImage(userHeadCIV, imageUrl, R.drawable.srm_default_hp);

                UpdateImageUrlBean updateImageUrlBean = new UpdateImageUrlBean(imageUrl);
                RxBus.get().postSticky(updateImageUrlBean);
            }
        }else if (requestCode == REQUEST_NOTICE && resultCode == Activity.RESULT_OK && data != null){
            data.getIntExtra("ALL_READ_FLAG",1);
            RxBus.get().postSticky(new SrmRefreshNotificationBean(true));
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isVisible()) {
            getPresenter().getSrmMineInfo();
        }
    }

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    void onMoreClick(View view) {
        PopupDialog dialog = new PopupDialog(getActivity());
        final PopupDialog.Menu menu = dialog.getMenu();
        menu.add(0, 0, Utils.getString(R.string.base_start_conversation), R.drawable.base_pop_message);

        menu.add(0, 2, Utils.getString(R.string.base_scan), R.drawable.base_pop_scan);

        dialog.showAsDropdown(view, new PopupDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(PopupDialog.MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case 0:
                        ARouter.getInstance().build("/srmmessage/messageactivity").navigation(getActivity());
                        break;
                    case 1:
                        ARouter.getInstance().build("/search/SearchActivity").navigation();
                        break;
                    case 2:
                        if (getActivity() instanceof IBaseHomeActivity) {
                            preScanCode();
                        }
                        break;
                }
            }
        });
    }

    private void preScanCode() {
        if (hasPermissions(Manifest.permission.CAMERA)) {
            scanCode();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    private String getUserId() {
        if (mUserId == null) {
            mUserId = SPConfig.getString("sp_userid", "");
        }
        return mUserId;
    }

    void onSearchClick(View view) {
        ARouter.getInstance().build("/search/SearchActivity").navigation();
    }
}
