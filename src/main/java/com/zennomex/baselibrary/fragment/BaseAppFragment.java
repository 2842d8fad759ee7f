/*
 * Base fragment for screens that list applications: it decides how a tapped Application opens and
 * whether a newer version must be downloaded first. onCreateView gets the DAOs, subscribes to
 * AppDownloadEvent on the main thread and fills cacheAppMap from the local application table. That
 * map of installed records, keyed by menu id, is read by the version checks and by the offline and
 * React Native launchers. Online apps open in WebActivity, either directly with user parameters or
 * after fetching an auth code. Local and react apps open from their install folder unless a newer
 * server version triggers the update dialog, and subclasses can block any launch through
 * maintenance info.
 */
package com.zennomex.baselibrary.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.SrmAuthCode;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TApplication;
import com.zennomex.baselibrary.greendao.gen.TApplicationDao;
import com.zennomex.baselibrary.greendao.gen.TSrmOftenApplicationDao;
import com.zennomex.baselibrary.greendao.utils.SrmAppDaoUtil;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.service.AppDownloadService;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.Image4Dialog;
import com.zennomex.baselibrary.widget.SrmAppCenter;
import com.zennomex.baselibrary.widget.TipDialog;
import com.zennomex.webview.WebActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public abstract class BaseAppFragment<P extends BasePresenter<V>, V extends IBaseFragment> extends BaseFragment<P, V> implements SrmAppCenter.OnGetCodeListener {

    /**
     * 每个 Fragment 如果要用应用列表的功能，就继承这个类，专门用于集中处理应用点击，更新应用等功能。
     */

    private static final String TAG = "BaseAppFragment";

    /**
     * Created lazily in getDownloadIntent and reused for every download request.
     */
    private Intent downloadIntent;
    private TApplicationDao applicationDao;
    private TSrmOftenApplicationDao tSrmOftenApplicationDao;
    private ApiService apiService;

    /**
     * Holds the result of the last getUpdateAbleNum call.
     */
    private int updateAbleNum = 0;

    /**
     * 缓存 app
     */
    private ArrayMap<String, TApplication> cacheAppMap = new ArrayMap<>();

    /**
     * Holds the RxBus subscription. It is cleared in onCreateView before subscribing so a
     * recreated view does not add a second listener, and cleared again in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected P getPresenter() {
        return super.getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);

        applicationDao = GreenDaoManager.getInstance().getDaoSession().getTApplicationDao();
        tSrmOftenApplicationDao = GreenDaoManager.getInstance().getDaoSession().getTSrmOftenApplicationDao();

        compositeDisposable.clear();
        compositeDisposable.add(
                RxBus.get().register(
                        AppDownloadEvent.class,
                        AndroidSchedulers.mainThread(),
                        new Consumer<AppDownloadEvent>() {
                            @Override
                            public void accept(AppDownloadEvent appDownloadEvent) throws Exception {
                                onDownloadUpdate(appDownloadEvent);
                            }
                        }
                ));

        // Loaded before the view is built so version checks work from the first tap.
        initCacheAppMap();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns non-null when the app with this menu id is under maintenance. openApplication and
     * isMaintenance treat any non-null value as blocked.
     */
    protected abstract AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String id);

    /**
     * Counts apps whose server version is newer and also appends them to updateApplications when
     * that list is not null. For example, given one local app with a newer server version and one
     * online app, it returns 1, because online apps never count.
     */
    protected int getUpdateAbleNum(ArrayList<Application> applications, ArrayList<Application> updateApplications) {
        updateAbleNum = 0;

        for (Application application : applications) {
            if (isAppUpdateAble(application)) {
                if (updateApplications != null) {
                    updateApplications.add(application);
                }
                updateAbleNum++;
            }
        }
        return updateAbleNum;
    }

    /**
     * Only the local and react types are compared, and the menu type is lowercased first so LOCAL
     * also matches. An app with no cached record, or whose cached version is null, counts as
     * updatable. Otherwise Utils.versionBigThan decides whether the server version is higher.
     */
    private boolean isAppUpdateAble(Application application) {
        //可以更新的版本仅有 local 和 react。
        if (("local".equals(String.valueOf(application.getMenuType()).toLowerCase()) || "react".equals(String.valueOf(application.getMenuType()).toLowerCase()))) {

            boolean updateAble = false;

            TApplication tApplication = cacheAppMap.get(application.getMenuId());
            String localVersion = tApplication == null ? null : tApplication.getMenuVersion();

            if (localVersion == null || Utils.versionBigThan(application.getMenuVersion(), localVersion)) {
                updateAble = true;
            }

            return updateAble;
        }
        return false;
    }

    public void onDownloadUpdate(AppDownloadEvent event) {
        // Only status 2 reloads cacheAppMap, so versions recorded since then are seen by later
        // checks. Other statuses are ignored here.
        if (event.getStatus() == 2) {
            initCacheAppMap();
        }
    }

    protected boolean isMaintenance(String menuId) {
        if (getMaintenanceInfo(menuId) != null) {
            return true;
        }
        return false;
    }

    /**
     * Maintenance is checked first and stops any launch. The menu type is compared
     * case-insensitively, and a type other than online, local or react does nothing.
     */
    protected void openApplication(Application application) {
        if (getMaintenanceInfo(application.getMenuId()) != null) {
            showMaintenanceDialog();
            return;
        }

        if ("online".equals(String.valueOf(application.getMenuType()).toLowerCase())) {
            collectSubMenuSurvey(application.getMenuId());
            SrmAppDaoUtil.updateSrmOftenApplication(tSrmOftenApplicationDao, application);

            // Outer apps need an auth code first. The target URL and the app are kept in fields,
            // and the launch happens in getCodeSuccess when SrmAppCenter answers.
            if (application.getOuterApplicationFlag() == 1) {
                outUrl = application.getMenuResource();
                outApplication = application;
                SrmAppCenter srmAppCenter = SrmAppCenter.getInstance();
                srmAppCenter.setOnGetCodeListener(this);
                srmAppCenter.getSrmAuthCode();
            } else {
                // organizationId is read from the stored user info JSON when it is present. A
                // parse error is only printed, which leaves the field unchanged.
                String srm_user_info = SPConfig.getString("srm_user_info", null);
                token = SPConfig.getString("access_token", "");
                try {
                    if (!StringUtils.isEmpty(srm_user_info)) {
                        JSONObject jsonObject = new JSONObject(srm_user_info);
                        organizationId = jsonObject.getString("organizationId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The query string carries the supplier tenant id and the stored access token,
                // appended after the host and the app's menu resource path.
                String params = "/?supplierTenantId=" + organizationId + "&token=" + token;
                String url = Constants.host("https://mobile.srm.example") + application.getMenuResource() + params;
                WebActivity.startActivity(getActivity(), url, application, true);
            }

        } else if ("local".equals(String.valueOf(application.getMenuType()).toLowerCase())) {
            // needUpdate is true when nothing is cached for this menu id or the server version is
            // higher. In that case the dialog offers a download before opening.
            if (needUpdate(application)) {
                showDialog(application);
            } else {
                openOfflineApp(application);
            }
        } else if ("react".equals(String.valueOf(application.getMenuType()).toLowerCase())) {
            if (needUpdate(application)) {
                showDialog(application);
            } else {
                openReactNativeApp(application);
            }
        }

    }

    /**
     * Set by openApplication: organizationId and token serve direct online launches, and outUrl
     * and outApplication hold the launch that waits for an auth code.
     */
    private String organizationId;
    private String token;
    private String outUrl = "";
    private Application outApplication = null;

    @Override
    public void getCodeSuccess(SrmAuthCode srmAuthCode) {
        // Appends the code with & if outUrl has a ? after its first character, otherwise with /?.
        // For example, a/b becomes a/b/?authCode=X, and a/b?x=1 becomes a/b?x=1&authCode=X.
        if (srmAuthCode != null && !TextUtils.isEmpty(srmAuthCode.getAuthCode())) {
            LogUtils.d(TAG, "code received");
            if (outUrl.indexOf("?") > 0) {
                outUrl += "&authCode=" + srmAuthCode.getAuthCode();
            } else {
                outUrl += "/?authCode=" + srmAuthCode.getAuthCode();
            }
            WebActivity.startActivity(getActivity(), outUrl, outApplication, true);
        } else {
            LogUtils.d(TAG, "code为空");
        }
    }

    @Override
    public void getCodeFail(String errorMsg) {
        LogUtils.d(TAG, "errorMsg" + errorMsg);
    }

    private void collectSubMenuSurvey(String menuId) {
    }

    private void onSurveyAccept(Response<Void> result) {
    }

    private void onSurveyError(Throwable e) {
        LogUtils.e(TAG, "" + e.getMessage());
    }

    /**
     * Shown instead of launching when getMaintenanceInfo returns a value.
     */
    private void showMaintenanceDialog() {
        new Image4Dialog.Builder()
                .setMainImgRes(R.drawable.base_submenu_maintenance)
                .setMainTitle(Utils.getString(R.string.base_system_maintenance))
                .setContent(Utils.getString(R.string.base_maintenance_tip))
                .build(getActivity()).show();
    }

    private void openOfflineApp(Application application) {
        collectSubMenuSurvey(application.getMenuId());
        SrmAppDaoUtil.updateSrmOftenApplication(tSrmOftenApplicationDao, application);

        TApplication app = cacheAppMap.get(application.getMenuId());
        if (app != null) {
            String url = app.getMenuDirPath() + File.separator + application.getMenuLocalPath();
            LogUtils.e(TAG, url);
            WebActivity.startActivity(getActivity(), "file://" + url, application);
        }
    }

    /**
     * Starts the React Native screen through ARouter. It passes a bundle file path built the same
     * way as for offline apps, plus the component name to start.
     */
    private void openReactNativeApp(Application application) {
        collectSubMenuSurvey(application.getMenuId());
        SrmAppDaoUtil.updateSrmOftenApplication(tSrmOftenApplicationDao, application);

        TApplication app = cacheAppMap.get(application.getMenuId());
        if (app == null) {
            return;
        }
        String url = app.getMenuDirPath() + File.separator + application.getMenuLocalPath();

        ARouter.getInstance()
                .build("/reactnative/reactnativeactivity")
                .withString("js_bundle_file", url)
                .withString("start_component", application.getAndroidComponentName())
                .navigation();
    }

    /**
     * With force flag "1", the dialog adds a warning line and the cancel button reads cancel
     * instead of later. In either case, OK starts the download.
     */
    private void showDialog(Application application) {
        new TipDialog.Builder()
                .setTitle(Utils.getString(R.string.base_find_new_version))
                .setImportTip("1".equals(application.getForceUpdateFlag()) ? Utils.getString(R.string.base_force_update_app) : null)
                .setContent(application.getVersionDesc())
                .setCancelText("1".equals(application.getForceUpdateFlag()) ? Utils.getString(R.string.base_cancel) : Utils.getString(R.string.base_do_later))
                .setOkText(Utils.getString(R.string.base_update_now))
                .setOnCancelClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel(application);
                        dialog.dismiss();
                    }
                })
                .setOnOkClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        update(application);
                    }
                })
                .build(getActivity())
                .show();
    }

    /**
     * Unless the update is forced, cancelling opens the installed copy through openReactNativeApp
     * for react apps and openOfflineApp otherwise.
     */
    private void cancel(Application application) {
        if (!"1".equals(application.getForceUpdateFlag())) {
            if ("react".equals(String.valueOf(application.getMenuType()).toLowerCase())) {
                openReactNativeApp(application);
            } else {
                openOfflineApp(application);
            }
        }
    }

    /**
     * Nothing is downloaded when the app has no menu resource. Otherwise AppDownloadService is
     * started with the app and action 0, and an AppDownloadEvent carrying the resource is posted.
     */
    private void update(Application application) {

        if (application.getMenuResource() == null) {
            return;
        }
        Intent downIntent = getDownloadIntent();
        downIntent.putExtra("extra_app", application);
        downIntent.putExtra("extra_action", 0);
        getActivity().startService(downIntent);

        RxBus.get().post(new AppDownloadEvent(0, application.getMenuResource(), 0));
    }

    /**
     * Returns the same Intent on every call, and update overwrites its extras before each
     * startService.
     */
    protected Intent getDownloadIntent() {
        if (downloadIntent == null) {
            downloadIntent = new Intent(getActivity(), AppDownloadService.class);
        }
        return downloadIntent;
    }

    /**
     * Same test as isAppUpdateAble but without the menu type filter. Callers reach it only for
     * local and react apps.
     */
    private boolean needUpdate(Application application) {
        TApplication tApplication = cacheAppMap.get(application.getMenuId());
        if (tApplication == null || Utils.versionBigThan(application.getMenuVersion(), tApplication.getMenuVersion())) {
            return true;
        }
        return false;
    }

    /**
     * Reads every row of the application table and keys it by menu id. The map is not cleared
     * first, so this only adds or replaces entries.
     */
    private void initCacheAppMap() {
        List<TApplication> applications = applicationDao.queryBuilder().list();
        for (TApplication application : applications) {
            cacheAppMap.put(application.getMenuId(), application);
        }
    }

    @Override
    public void onDestroy() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onDestroy();
    }
}
