/*
 * Delivers the SRM menu to registered AppListener callbacks from a single request that returns a
 * complete SRMMenus object. refresh sends the role and organization ids, and onSrmMenusSuccess
 * either copies the common apps, categories and main application into cached fields and notifies
 * every listener, or reports a failed reply through sendError. Transport errors are mapped by
 * getError to codes 1 to 3, or to 0 when the error body carries a message. One process-wide
 * instance holds this state; init resets it, and data is replayed to a listener added after
 * loading.
 */
package com.elvivan.applications;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.applications.callback.AppListener;
import com.elvivan.applications.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

public class SrmBAppCenter {
    private static final String TAG = "SrmBAppCenter";
    private String mCurrentRoleId;
    private String mCurrentOrgId;
    /**
     * Set from the reply's main application; getApplicationById searches it before the categories.
     */
    private SRMMenus.CategoryMenu mWorkFlowApplications;
    private ArrayList<AppListener> mAppListeners;
    private ArrayList<Application> mCommonApplications;
    private ArrayList<SRMMenus.CategoryMenu> categoryMenus;
    private ApiService apiService;
    /**
     * Non-null only once a successful reply has been copied into the cached fields; addAppListener
     * checks it before replaying.
     */
    private SRMMenus mMenus;

    /**
     * Every list starts non-null, and the service proxy is created once and reused for each
     * refresh.
     */
    private SrmBAppCenter() {
        mAppListeners = new ArrayList<>();
        mCommonApplications = new ArrayList<>();
        categoryMenus = new ArrayList<>();
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * Once cleared, addAppListener stops replaying until the next successful refresh.
     */
    public void init() {
        mCurrentOrgId = null;
        mCurrentRoleId = null;
        if (null != mCommonApplications) {
            mCommonApplications.clear();
        }
        mWorkFlowApplications = null;
        if (null != categoryMenus) {
            categoryMenus.clear();
        }
        mMenus = null;
    }

    public static SrmBAppCenter getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static SrmBAppCenter instance = new SrmBAppCenter();
    }

    /**
     * Replays the loaded data to the newly added listener only.
     */
    public void addAppListener(AppListener listener) {
        mAppListeners.add(listener);
        // A null listener is still added to the list; the notify loops skip it.
        if (null != mMenus && null != listener) {
            listener.onCommonApplications(mCommonApplications);
            listener.onWorkFlowMenu(mWorkFlowApplications);
            listener.onSrmAllApplication(mCommonApplications, mWorkFlowApplications, categoryMenus);
            listener.onFourKits(categoryMenus);
        }
    }

    public void removeAppListener(AppListener listener) {
        mAppListeners.remove(listener);
    }

    /**
     * Both ids are sent with the request, unlike the two-request center, which sends only the
     * organization.
     */
    public void refresh(String roleId, String organizationId) {
        mCurrentOrgId = organizationId;
        mCurrentRoleId = roleId;
        getData(roleId, organizationId);
    }

    private void getData(String roleId, String organizationId) {
        // Delivered on the Android main thread, so the success and error callbacks update state
        // there.
        apiService.getSrmApplications(roleId, organizationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSrmMenusSuccess, this::onSrmMenusError);
    }

    /**
     * mMenus is set only after dealData has filled the caches, so it marks complete data.
     */
    private void onSrmMenusSuccess(SRMMenus srmMenus) {
        if (!srmMenus.isFailed()) {
            mMenus = null;
            dealData(srmMenus);
            mMenus = srmMenus;
            sendData();
        } else {
            // A reply flagged failed is reported as code 0 with the server's message, the same
            // code as a parsed HTTP error, and the cached data is left unchanged.
            sendError(0, srmMenus.getMessage());
        }
    }

    /**
     * Copies into the existing lists rather than replacing them, so listeners holding those lists
     * see the new contents.
     */
    private void dealData(SRMMenus srmMenus) {
        if (mCommonApplications == null) {
            mCommonApplications = new ArrayList<>();
        }
        mCommonApplications.clear();
        mCommonApplications.addAll(srmMenus.getCommonsApplication());
        if (null == categoryMenus) {
            categoryMenus = new ArrayList<>();
        }
        categoryMenus.clear();
        categoryMenus.addAll(srmMenus.getCategoryMenus());
        mWorkFlowApplications = srmMenus.getMainApplication();
    }

    /**
     * Same callback order as the two-request center: common apps, workflow menu, all applications,
     * then categories.
     */
    private void sendData() {
        sendCommonApplications();
        sendWorkFlowMenu();
        sendAllApplication();
        sendFourKits();
    }

    /**
     * 通知常用应用
     */
    private void sendCommonApplications() {
        for (int i = 0; i < mAppListeners.size(); i++) {
            if (mAppListeners.get(i) != null)
                mAppListeners.get(i).onCommonApplications(mCommonApplications);
        }
    }

    /**
     * 通知工作流目录
     */
    private void sendWorkFlowMenu() {
        for (int i = 0; i < mAppListeners.size(); i++) {
            if (mAppListeners.get(i) != null)
                mAppListeners.get(i).onWorkFlowMenu(mWorkFlowApplications);
        }
    }

    /**
     * 通知所有应用
     */
    private void sendAllApplication() {
        for (int i = 0; i < mAppListeners.size(); i++) {
            if (mAppListeners.get(i) != null)
                mAppListeners.get(i).onSrmAllApplication(mCommonApplications, mWorkFlowApplications, categoryMenus);
        }
    }

    private void sendFourKits() {
        for (int i = 0; i < mAppListeners.size(); i++) {
            if (mAppListeners.get(i) != null)
                mAppListeners.get(i).onFourKits(categoryMenus);
        }
    }


    /**
     * The code comes back as a string and is parsed to an int.
     */
    private void onSrmMenusError(Throwable e) {
        String[] error = getError(e);
        sendError(Integer.valueOf(error[0]), error[1]);
    }

    private void sendError(int code, String msg) {
        for (int i = 0; i < mAppListeners.size(); i++) {
            if (null != mAppListeners.get(i))
                mAppListeners.get(i).onError(code, msg);
        }
    }

    /**
     * Same mapping as the two-request center: 0 for a parsed error-body message, 1 when the body
     * cannot be read or parsed, 2 for a ConnectException and 3 otherwise.
     */
    protected String[] getError(Throwable e) {
        String[] error = new String[2];
        String msg;
        int code;
        if (e instanceof HttpException) {
            try {
                String errMsg = ((HttpException) e).response().errorBody().string();
                msg = new Gson().fromJson(errMsg, Response.class).getMessage();
                code = 0;
            } catch (Exception e1) {
                code = 1;
                e1.printStackTrace();
                msg = Utils.getString(com.zennomex.baselibrary.R.string.base_unknown_error);
            }
        } else {
            if (e instanceof ConnectException) {
                msg = Utils.getString(com.zennomex.baselibrary.R.string.base_connect_error);
                code = 2;
            } else {
                msg = Utils.getString(com.zennomex.baselibrary.R.string.base_unknown_error);
                code = 3;
            }
        }
        error[0] = String.valueOf(code);
        error[1] = msg;
        return error;
    }

    public String getCurrentOrganizationId() {
        return mCurrentOrgId;
    }

    public String getCurrentRoleId() {
        return mCurrentRoleId;
    }

    /**
     * Returns the first app whose menuId equals the argument, searching the main application
     * before the categories; an empty id gives null.
     */
    Application getApplicationById(String menuId) {
        List<Application> applications = new ArrayList<>();
        if (null != mWorkFlowApplications) {
            ArrayList<Application> workFlows = mWorkFlowApplications.getMenuVersionDTOList();
            if (null != workFlows) applications.addAll(workFlows);
        }

        if (null != categoryMenus) {
            for (SRMMenus.CategoryMenu menu : categoryMenus) {
                if (null != menu.getMenuVersionDTOList())
                    applications.addAll(menu.getMenuVersionDTOList());
            }
        }

        Application targetApp = null;
        for (Application application : applications) {
            if (!StringUtils.isEmpty(menuId) && menuId.equals(application.getMenuId())) {
                targetApp = application;
                break;
            }
        }

        return targetApp;
    }

    /**
     * An empty name returns the live list. Each matching menu comes back as a copy holding only the
     * matching apps.
     */
    public ArrayList<SRMMenus.CategoryMenu> getApplicationByName(String appName) {
        if (StringUtils.isEmpty(appName))
            return categoryMenus;

        // Matching is a case-sensitive substring test on menuName, so "Order" finds "Purchase
        // Order" but not "order list".
        ArrayList<SRMMenus.CategoryMenu> result = new ArrayList<>();
        if(null != categoryMenus) {
            for (SRMMenus.CategoryMenu menu : categoryMenus) {
                if (null != menu.getMenuVersionDTOList()) {
                    ArrayList<Application> applications = new ArrayList<>();
                    for (Application application : menu.getMenuVersionDTOList()) {
                        if (!StringUtils.isEmpty(application.getMenuName())
                                && application.getMenuName().contains(appName))
                            applications.add(application);
                    }
                    if (applications.size() > 0) {
                        // A copy of the category holds the hits; the shared CategoryMenu keeps all its apps.
                        SRMMenus.CategoryMenu found = new SRMMenus.CategoryMenu();
                        found.setCategoryName(menu.getCategoryName());
                        found.setMenuVersionDTOList(applications);
                        result.add(found);
                    }
                }
            }
        }

        return result;
    }
}
