/*
 * Runs the tabbed home screen. onBindView reads the tab definitions from an asset JSON file,
 * stores them in Hippius and reads them back, and injects the router fields. It then builds a
 * TabPageAdapter on the ViewPager and links the TabLayout to it. After that it asks the presenter
 * for the version check, customized components, banners and the language update. The presenter
 * answers through the IHomeActivity callbacks, and a successful language update goes on to request
 * user info. Badges are cached per tag, and activity results are forwarded to fragments registered
 * through requestResult. RxBus subscriptions live in compositeDisposable until onDestroy.
 */
package com.zennomex.mainlibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zennomex.baselibrary.MyContextWrapper;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.HippiusConfig;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.greendao.bean.Banner;
import com.zennomex.baselibrary.rxbus.MasterTenantUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.rxbus.UserInfoChangeEvent;
import com.zennomex.baselibrary.utils.EmasTools;
import com.zennomex.baselibrary.utils.GsonUtil;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.utils.WaterMarkUtil;
import com.zennomex.baselibrary.widget.BadgeView;
import com.zennomex.baselibrary.widget.Image2Dialog;
import com.zennomex.baselibrary.widget.NoScrollViewPager;
import com.zennomex.mainlibrary.R;
import com.zennomex.mainlibrary.adapter.TabPageAdapter;
import com.zennomex.mainlibrary.presenter.HomeActivityPresenter;
import com.zennomex.mainlibrary.service.BannerDownloadService;
import com.zennomex.webview.WebActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends BaseActivity<HomeActivityPresenter, IHomeActivity> implements IHomeActivity {
    private static final String TAG = "HomeActivity";

    /**
     * Assigned by HomeActivity_ViewBinding from R.id.vp_fragment, as is tbNavigation below.
     */
    NoScrollViewPager viewPager;

    TabLayout tbNavigation;

    private TabPageAdapter tabAdapter;
    private String userId;

    /**
     * Full list of configured tabs; customizesComponentApply always filters this list rather than
     * the currently shown subset, so a hidden tab can reappear later.
     */
    private ArrayList<HippiusConfig.Function> tabConfigs;

    /**
     * Number of tabs currently held by the adapter; customizesComponentApply compares its filtered
     * count against this value to decide whether to rebuild.
     */
    private int pageNum;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private Map<String, TabLayout.Tab> removeTabMap = new HashMap<>();

    /**
     * Package-private so HomeActivity$$ARouter$$Autowired.inject can assign it, like
     * intentPageCode below.
     */
    IAppsProvider appsProvider;

    String intentPageCode;

    /**
     * Lazily filled by getBadgeView. The String overload of setBadgeViewCount keys badges by page
     * code, while the int overload keys them by the index as text, so the two overloads never
     * share a badge.
     */
    private ArrayMap<String, BadgeView> badgeViewMap = new ArrayMap<>();

    /**
     * Maps a request code to the fragment awaiting its result. A second registration with the same
     * code replaces the first, and each entry is removed once it has been delivered.
     */
    private ArrayMap<Integer, Fragment> requestFragmentMap = new ArrayMap<>();

    private HippiusConfig hippiusConfig;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected Object setLayout() {
        return R.layout.main_activity_home;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale of the stored language, so that resources resolve
        // in that language for this activity.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, Utils.srmLanguageToLocale(Utils.getSPSrmLanguage())));
    }

    /**
     * Reads assets/hippius_config.json line by line and parses it with Gson. A missing file or an
     * I/O error propagates to the caller.
     */
    private HippiusConfig getHippiusConfig() throws Exception {
        StringBuilder totalLine = new StringBuilder();
        String line = "";
        InputStream in = null;
        BufferedReader reader;
        in = getAssets().open("hippius_config.json");
        reader = new BufferedReader(new InputStreamReader(in));
        // Lines are concatenated without separators, which is harmless for JSON because line
        // breaks are only whitespace there.
        while ((line = reader.readLine()) != null) {
            totalLine.append(line);
        }
        String result = totalLine.toString();
        in.close();
        reader.close();
        return new Gson().fromJson(result, HippiusConfig.class);
    }

    private void checkoutAppVersion() {
        getPresenter().checkAppUpdate();
    }

    /**
     * Builds the update dialog, then shows it only for a logged-in user. Flag -1 shows it every
     * time. Flag 1 shows it only when the latest version differs from the version stored for this
     * user. For example, with a stored "0" and latest "2.1", it shows and stores "2.1", so the
     * next check with "2.1" stays silent.
     */
    @Override
    public void afterCheckoutAppVersion(AppVersionResponse versionResponse, boolean forceUpdate) {
        if (null == versionResponse) {
            return;
        }
        String title = forceUpdate ? Utils.getString(R.string.base_find_force_version) : Utils.getString(R.string.base_find_new_version);
        if (!StringUtils.isEmpty(versionResponse.getRemark())) {
            // Each full-width semicolon in the remark becomes a line break, so every item appears
            // on its own line.
            versionResponse.setRemark(versionResponse.getRemark().replaceAll("；", "\n"));
        }

        // A forced update makes the dialog non-cancelable and adds an exit button that ends the
        // process. An optional update has no cancel text.
        Image2Dialog.Builder builder = new Image2Dialog.Builder()
                .setMainImage(forceUpdate ? R.drawable.base_force_update_version : R.drawable.base_update_version)
                .setContent(versionResponse.getRemark())
                .setTitle(title + " V" + versionResponse.getLatestVersion())
                .setCancelable(!forceUpdate)
                .setCancelText(forceUpdate ? Utils.getString(R.string.base_exit_app) : null)
                .setOKText(Utils.getString(R.string.base_update_now))
                .setOnCancelListener((dialog, which) -> {
                    if (!forceUpdate) {
                        dialog.dismiss();
                    } else {
                        System.exit(0);
                    }
                })
                .setOnOKListener((dialog, which) -> {
                    dialog.dismiss();
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        String url = versionResponse.getUrl();
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            url = "http://" + url;
                        }
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast(Utils.getString(R.string.base_wrong_download_url));
                    }
                });

        if (!StringUtils.isEmpty(userId)) {
            if (versionResponse.getVersionUpdateFlag() == -1 || (versionResponse.getVersionUpdateFlag() == 1 && !versionResponse.getLatestVersion().equals(
                    SPConfig.getString("app_lates_version_" + userId, "0")))) {
                builder.build(this).show();
            }
            SPConfig.putString("app_lates_version_" + userId, versionResponse.getLatestVersion());
        }
    }

    /**
     * Each known page code maps to a key of the apply object. Tabs are then rebuilt only when the
     * number of visible tabs differs from pageNum. For example, with four tabs and {"7": false},
     * the message tab is dropped, 3 ≠ 4, and the adapter is refreshed with three tabs.
     */
    @Override
    public void customizesComponentApply(JsonObject apply) {
        if (null == tabConfigs) {
            return;
        }
        ArrayList<HippiusConfig.Function> validTabConfigs = new ArrayList<>(4);
        for (int i = 0; i < tabConfigs.size(); i++) {
            String key;
            String pageCode = tabConfigs.get(i).getPageCode();
            switch (pageCode) {
                case "app":
                    key = "6";
                    break;
                case "message":
                    key = "7";
                    break;
                case "contacts":
                    key = "8";
                    break;
                case "me":
                    key = "9";
                    break;
                default:
                    key = "";
                    break;
            }
            // a tab is shown when it has no key, or its key is missing or set to true
            if (StringUtils.isEmpty(key) || apply.get(key) == null || apply.get(key).getAsBoolean()) {
                validTabConfigs.add(tabConfigs.get(i));
            }
        }

        if (validTabConfigs.size() == pageNum) {
            return;
        }

        tabAdapter.refreshFragments(validTabConfigs);
        tabAdapter.notifyDataSetChanged();
        pageNum = validTabConfigs.size();
        // Keeps the offscreen limit at least 1 even when every tab was filtered out.
        viewPager.setOffscreenPageLimit(Math.max(pageNum, 1));
        // With no tabs left there are no custom views to attach.
        if (CollectionUtil.isEmpty(validTabConfigs)) {
            return;
        }

        // notifyDataSetChanged makes the linked TabLayout recreate its tabs from the adapter, so
        // the custom views must be attached again.
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            tbNavigation.getTabAt(i).setCustomView(tabAdapter.getCustomView(i));
        }
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // An empty userId later disables both the update dialog and the storing of the seen
        // version.
        userId = SPConfig.getString("sp_userid", "");
        checkoutAppVersion();


        // On failure the exception is only printed, and hippiusConfig keeps its previous value,
        // which is null on first bind.
        try {
            hippiusConfig = getHippiusConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Hippius.putConfig("hippius_config", hippiusConfig);
        LogUtils.e(TAG, "onBindView");

        ARouter.getInstance().inject(this);
        // The tabs use whatever Hippius returns for the key, not the local parse result directly.
        hippiusConfig = (HippiusConfig) Hippius.getConfig("hippius_config");
        if (hippiusConfig != null) {
            tabConfigs = hippiusConfig.getFunctions();
        }

        // Must run before the pageCode handling below, because getPageIndex needs tabAdapter.
        handTabBar(tabConfigs);
        getPresenter().getCustomizesComponents();
        getPresenter().updateBanner();
        String language = Utils.getSPSrmLanguage();
        getPresenter().updateLanguage(language);

        // Events are delivered on the main thread, and both subscriptions are disposed in
        // onDestroy.
        compositeDisposable.add(RxBus.get().register(MasterTenantUpdateEvent.class, AndroidSchedulers.mainThread(), this::onTenantUpdate));
        compositeDisposable.add(RxBus.get().register(UserInfoChangeEvent.class, AndroidSchedulers.mainThread(), this::userInfoChange));

        EmasTools emasTools = new EmasTools();
        emasTools.registerPush();

        String pageCode = getIntent().getStringExtra("pageCode");
        String redirectUrl = getIntent().getStringExtra("redirectUrl");

        if (pageCode != null) {
            int index = tabAdapter.getPageIndex(pageCode);
            viewPager.setCurrentItem(index);
        }
        // The literal text "null" is rejected along with null and empty values.
        if (redirectUrl != null && !"".equals(redirectUrl) && !"null".equals(redirectUrl)) {
            Application item = new Application();
            item.setMenuName(Utils.getString(com.zennomex.baselibrary.R.string.base_detail));
            WebActivity.startActivity(this, redirectUrl, item, true);
        }


    }

    @Override
    public void updateLanguageSuccess() {
        getPresenter().getUserInfo();
    }

    /**
     * Handles an intent delivered to an existing instance in the same way as onBindView. It reads
     * from the parameter because getIntent() still returns the original intent here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "onNewIntent");
        String pageCode = intent.getStringExtra("pageCode");
        String redirectUrl = intent.getStringExtra("redirectUrl");

        if (pageCode != null) {
            int index = tabAdapter.getPageIndex(pageCode);
            viewPager.setCurrentItem(index);
        }
        if (redirectUrl != null && !"".equals(redirectUrl) && !"null".equals(redirectUrl)) {
            Application item = new Application();
            item.setMenuName(Utils.getString(com.zennomex.baselibrary.R.string.base_detail));
            WebActivity.startActivity(this, redirectUrl, item, true);
        }
    }

    /**
     * After a tenant switch, banners and user info are requested again.
     */
    private void onTenantUpdate(MasterTenantUpdateEvent masterTenantUpdateEvent) {
        getPresenter().updateBanner();
        getPresenter().getUserInfo();
    }

    private void userInfoChange(UserInfoChangeEvent userInfoChangeEvent) {
        WaterMarkUtil.showWatermarkView(this);
    }

    /**
     * Builds the adapter over the full config list. setupWithViewPager creates one tab per page,
     * and the loop swaps each default tab view for the adapter's custom view. The offscreen limit
     * equals the tab count, so every tab fragment stays alive.
     */
    private void handTabBar(ArrayList<HippiusConfig.Function> tabConfigs) {
        pageNum = tabConfigs.size();
        tabAdapter = new TabPageAdapter(this, getSupportFragmentManager(), tabConfigs);
        viewPager.setAdapter(tabAdapter);
        tbNavigation.setupWithViewPager(viewPager);

        for (int i = 0; i < tabAdapter.getCount(); i++) {
            tbNavigation.getTabAt(i).setCustomView(tabAdapter.getCustomView(i));
        }
        viewPager.setScrollAble(true);
        viewPager.setOffscreenPageLimit(pageNum);
    }

    @Override
    public void onBannerDownload(ArrayList<Banner> banners) {
        LogUtils.e(TAG, "===" + banners.size() + "===");
        // The banners travel to BannerDownloadService as a JSON string in the "extra_splash"
        // extra.
        Intent downloadService = new Intent(this, BannerDownloadService.class);
        downloadService.putExtra("extra_splash", GsonUtil.toGsonString(banners));
        startService(downloadService);
    }

    @Override
    public void onError(int type, String result) {
        Toast(result);
    }

    private BadgeView getBadgeView(String tag) {
        BadgeView badgeView = badgeViewMap.get(tag);
        if (badgeView == null) {
            badgeView = new BadgeView(this);
            badgeViewMap.put(tag, badgeView);
        }
        return badgeView;
    }

    @Override
    public void setTabBarVisible(boolean visible) {
        showTabLayout(visible);
    }

    @Override
    protected HomeActivityPresenter createPresenter() {
        return new HomeActivityPresenter();
    }

    @Override
    public void showTabLayout(boolean show) {
        tbNavigation.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestResult(int requestCode, Fragment fragment) {
        requestFragmentMap.put(requestCode, fragment);
    }

    /**
     * Returns silently when the config is missing, when no tab exists at the resolved index
     * (getTabAt gives null out of range), or when the tab has no custom view. A count of "0" hides
     * the badge; any other value attaches it to the tab's iv_faker image.
     */
    @Override
    public void setBadgeViewCount(String pageCode, String count) {
        if (hippiusConfig == null) {
            return;
        }
        int index = tabAdapter.getPageIndex(pageCode);
        TabLayout.Tab tab = tbNavigation.getTabAt(index);
        if (tab == null) {
            return;
        }
        View custom = tab.getCustomView();
        if (custom == null) {
            return;
        }
        ImageView image = custom.findViewById(R.id.iv_faker);
        BadgeView bv = getBadgeView(pageCode);
        if ("0".equals(count)) {
            bv.setVisibility(View.GONE);
        } else {
            bv.setTargetView(image);
            bv.setBadgeCount(count);
        }
    }

    /**
     * Checks only the upper bound of the index against the adapter count. Unlike the String
     * overload, it never hides the badge for zero and passes the count straight to BadgeView.
     */
    @Override
    public void setBadgeViewCount(int index, int count) {
        if (hippiusConfig == null || index >= tabAdapter.getCount()) {
            return;
        }
        ImageView image = tbNavigation.getTabAt(index).getCustomView().findViewById(R.id.iv_faker);
        BadgeView badgeView = getBadgeView("" + index);
        badgeView.setTargetView(image);
        badgeView.setBadgeCount(count);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = requestFragmentMap.get(requestCode);
        if (fragment != null) {
            // Removing the entry before dispatch means each registration receives exactly one
            // result.
            requestFragmentMap.remove(requestCode);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        // Also asks RxBus to drop all sticky events when the home screen goes away.
        RxBus.get().removeAllStickyEvents();
        super.onDestroy();
    }

    /**
     * The activity acts as its own view for the presenter.
     */
    @Override
    protected IHomeActivity createView() {
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events that reach the activity are always reported as unhandled.
        return false;
    }

    @Override
    public void updateAppTheme(String skin) {

    }
}
