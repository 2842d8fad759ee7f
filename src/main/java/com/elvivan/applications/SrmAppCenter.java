/*
 * Loads the SRM application catalogue for an organization in two chained requests and pushes the
 * result to registered AppListener callbacks. refresh stores the role and organization ids and
 * fetches every sub-application grouped by category into allApplicationMap, saving the to-do entry
 * along the way. Only then does it fetch the common applications, and dealAppData merges both
 * replies into the common list, the category menus and mMenus. sendData then fires four callbacks
 * on each listener, while a failure in either request goes to onError with a code from 0 to 3. All
 * state lives in one process-wide instance, and init resets the ids and cached menus.
 */
package com.elvivan.applications;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.bean.SubApplication;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.rxbus.TodoApplicationUpdateEvent;
import com.zennomex.baselibrary.utils.ListUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.applications.callback.AppListener;
import com.elvivan.applications.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.HttpException;

public class SrmAppCenter {
    private static final String TAG = "SrmAppCenter";
    private String mCurrentRoleId;
    private String mCurrentOrgId;
    private SRMMenus.CategoryMenu mWorkFlowApplications;
    private ArrayList<AppListener> mAppListeners;
    private ArrayList<Application> mCommonApplications;
    private ArrayList<SRMMenus.CategoryMenu> categoryMenus;
    private ApiService apiService;
    private SRMMenus mMenus;
    /**
     * Category name to its sub-applications, as returned by the first request; being a
     * LinkedHashMap it keeps the server's order, which decides the order of categoryMenus and
     * which to-do app is found first.
     */
    private Map<String, ArrayList<SubApplication>> allApplicationMap; // 所有的应用
    /**
     * Flat list of the raw sub-applications of every category, rebuilt by dealAppData and searched
     * by getSubApplicationByApplication; an app listed in two categories appears twice.
     */
    private ArrayList<SubApplication> allSubApplication;

    /**
     * SPConfig key under which the to-do application is stored, or null when the current
     * organization has none.
     */
    public static final String MY_TODO_APPLICATION = "my_todo_application"; // 我的应用中特殊处理，把代办事项单独拎出来

    /**
     * Every collection starts non-null, and the service proxy is created once and reused by both
     * requests.
     */
    private SrmAppCenter() {
        mAppListeners = new ArrayList<>();
        allApplicationMap = new LinkedHashMap<>();
        allSubApplication = new ArrayList<>();
        mCommonApplications = new ArrayList<>();
        categoryMenus = new ArrayList<>();
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * After this mMenus is null, so addAppListener stops replaying data until the next refresh
     * completes; allApplicationMap and allSubApplication are left as they were.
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

    public static SrmAppCenter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation creates the instance exactly once.
     */
    private static class SingletonHolder {
        private static SrmAppCenter instance = new SrmAppCenter();
    }

    /**
     * When menus are already loaded, sendData notifies every registered listener, so earlier
     * listeners receive the same data again alongside the new one.
     */
    public void addAppListener(AppListener listener) {
        mAppListeners.add(listener);
        if (null != mMenus) sendData();
    }

    public void removeAppListener(AppListener listener) {
        mAppListeners.remove(listener);
    }

    /**
     * The ids are stored before the request because getSrmCommonApps reads mCurrentOrgId; roleId
     * is only stored and is not sent by either request.
     */
    public void refresh(String roleId, String organizationId) {
        mCurrentOrgId = organizationId;
        mCurrentRoleId = roleId;
        getSrmData(organizationId);
    }


    /**
     * 获取srm数据
     */
    private void getSrmData(String organizationId) {
        // Runs on the io scheduler and delivers on the Android main thread, so the callbacks and
        // listeners read and write this state on the main thread.
        apiService.getSrmSubApplications(organizationId, "SRM")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSrmSubSuccess, this::onError);
    }

    /**
     * Replaces the whole category map before starting the common-apps request, because dealAppData
     * iterates allApplicationMap when that second reply arrives.
     */
    private void onSrmSubSuccess(LinkedHashMap<String, ArrayList<SubApplication>> subApplications) {
        if (allApplicationMap == null)
            allApplicationMap = new LinkedHashMap<>();
        allApplicationMap.clear();
        allApplicationMap.putAll(subApplications);

        setToDoApplication(subApplications);
        getSrmCommonApps();
    }

    public void setToDoApplication(LinkedHashMap<String, ArrayList<SubApplication>> subApplications) {
        SPConfig.putObject(SrmAppCenter.MY_TODO_APPLICATION, null);
        boolean get = false;
        String approvalCode = "My_ToDo,Approval_List";
        for (Map.Entry<String, ArrayList<SubApplication>> entry : subApplications.entrySet()) {
            ArrayList<SubApplication> applications = entry.getValue();
            for (SubApplication application : applications) {
                // A code matches when it is one of approvalCode's codes: My_ToDo or Approval_List.
                if (Arrays.asList(approvalCode.split(",")).contains(application.getSubAppCode())) {
                    SPConfig.putObject(SrmAppCenter.MY_TODO_APPLICATION, convertSubApplication2Application(application));
                    RxBus.get().postSticky(new TodoApplicationUpdateEvent());
                    get = true;
                    break;
                }
            }
            // Ends the outer loop as well, so only the first match is kept.
            if (get) break;
        }

        // Posted even without a match so subscribers see that the stored to-do app was cleared.
        if (!get)
            RxBus.get().postSticky(new TodoApplicationUpdateEvent());
    }

    /**
     * 获取常用应用
     */
    private void getSrmCommonApps() {
        // Uses the organization id saved by refresh rather than a parameter.
        apiService.getSrmCommonApplications(mCurrentOrgId, "SRM")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSrmCommonSuccess, this::onError);
    }

    /**
     * Listeners hear of new data only after both requests succeed; a failure in either goes to
     * onError instead and skips sendData.
     */
    private void onSrmCommonSuccess(ArrayList<SubApplication> subApplications) {
        dealAppData(subApplications);
        sendData();
    }

    /**
     * 处理后端返回的常用应用和所有应用
     */
    private void dealAppData(ArrayList<SubApplication> subApplications) {
        // The same list instances are handed to listeners, so clearing and refilling them here
        // also changes what listeners already hold.
        if (allSubApplication == null) allSubApplication = new ArrayList<>();
        allSubApplication.clear();
        if (mCommonApplications == null) mCommonApplications = new ArrayList<>();
        mCommonApplications.clear();
        if (null == categoryMenus) categoryMenus = new ArrayList<>();
        categoryMenus.clear();

        // 普通应用中的常用应用
        Map<String, Application> commonApplicationsMap = null;
        // With no common apps the lookup map stays null, and every category app keeps its own
        // level.
        if (ListUtils.isNotEmpty(subApplications)) {
            for (SubApplication application : subApplications) {
                Application application1 = convertSubApplication2Application(application);
                mCommonApplications.add(application1);
            }
            // Keyed by subAppCode; of two common apps with the same code the first is kept.
            commonApplicationsMap = mCommonApplications.stream().collect(Collectors.toMap(Application::getSubAppCode, app -> app, (first, second) -> first));
        }

        // 填充普通应用中的所有应用
        for (Map.Entry<String, ArrayList<SubApplication>> entry : allApplicationMap.entrySet()) {
            String categoryName = entry.getKey();
            ArrayList<SubApplication> subApplicationsFromBack = entry.getValue();
            ArrayList<Application> applications = new ArrayList<>();

            SRMMenus.CategoryMenu categoryMenu = new SRMMenus.CategoryMenu();
            categoryMenu.setCategoryName(categoryName);

            if (ListUtils.isNotEmpty(subApplicationsFromBack)) {
                for (SubApplication application : subApplicationsFromBack) {
                    // The category copy takes the common app's level; for example, a common app
                    // with code A at level 2 and the same code at level 0 in a category yields
                    // level 2 in the category.
                    Application application1 = convertSubApplication2Application(application);
                    // 沿用常用应用中的level
                    if (commonApplicationsMap != null && null != commonApplicationsMap.get(application1.getSubAppCode()))
                        application1.setLevel(commonApplicationsMap.get(application1.getSubAppCode()).getLevel());
                    applications.add(application1);
                }
                allSubApplication.addAll(subApplicationsFromBack);
            }

            categoryMenu.setMenuVersionDTOList(applications);
            // A category is added even when its list is empty, so listeners see every category the
            // server returned.
            categoryMenus.add(categoryMenu);
        }

        // 重新生成菜单
        if (null == mMenus)
            mMenus = new SRMMenus();
        mMenus.setCommonsApplication(mCommonApplications);
        mMenus.setCategoryMenus(categoryMenus);
        mMenus.setMainApplication(mWorkFlowApplications);
    }


    /**
     * Callbacks fire in this order for each kind, looping over all listeners before moving to the
     * next kind.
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
        // addAppListener does not filter out null, so each loop skips null entries.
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
     *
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
     * 通知错误回调
     *
     */
    private void onError(Throwable e) {
        // getError returns the code as a string, so it is parsed back to an int here.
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
     * Returns {code, message}. Code 0 carries the message parsed from an HTTP error body as a
     * Response. Code 1 means that body could not be read or parsed, code 2 a ConnectException, and
     * code 3 anything else. For example, a refused connection yields {"2", the connect-error
     * string}.
     */
    protected String[] getError(Throwable e) {
        String[] error = new String[2];
        String msg;
        int code;
        if (e instanceof HttpException) {
            try {
                String errMsg = ((HttpException) e).response().errorBody().string();
                // Gson returns null for an empty body, and the resulting NullPointerException
                // lands in the catch as code 1.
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
     * Searches the workflow apps first, then each category in order, and returns the first app
     * whose menuId equals the argument; an empty id or no match gives null, and the common list is
     * not searched.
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
     * An empty name returns the live categoryMenus list itself. Otherwise a case-sensitive
     * substring test on menuName is used, so "Order" matches "Purchase Order" but not "order
     * list".
     */
    public ArrayList<SRMMenus.CategoryMenu> getApplicationByName(String appName) {
        if (StringUtils.isEmpty(appName))
            return categoryMenus;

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

    /**
     * A null input yields a new Application with only default fields.
     */
    private Application convertSubApplication2Application(SubApplication subApplication) {
        Application application = new Application();
        if (null != subApplication) {
            application.setMenuId(subApplication.getSubAppId() + "");
            application.setMenuName(subApplication.getSubAppName());
            application.setMenuIcon(subApplication.getIconUrl());
            application.setEnableFlag(subApplication.getEnabledFlag());
            application.setOuterApplicationFlag(subApplication.getOuterApplicationFlag());
            application.setMenuType("online");
            application.setCategoryId(subApplication.getSubAppGroupId());
            application.setMenuSeq(subApplication.getSequence());
            application.setHotMenuFlag(subApplication.getHotFlag());
            // The nav-bar flag is inverted: a value whose text is "0" gives "1", and any other
            // value gives "0".
            application.setCoverNavBarFlag(TextUtils.equals("0", subApplication.getNavBarFlag() + "") ? "1" : "0");
            application.setSrmMenuId(subApplication.getMenuId() + "");
            application.setParentId(subApplication.getSubAppGroupId() + "");
            application.setLevel(subApplication.getLevel());
            application.setSubAppCode(subApplication.getSubAppCode()); // 应用编码

            // Each converted app carries exactly one version built from the object version number
            // and the redirect URL.
            Application.Version version = new Application.Version();
            ArrayList<Application.Version> versions = new ArrayList<>();
            version.setMenuVersion(subApplication.getObjectVersionNumber() + "");
            version.setMenuResource(subApplication.getRedirectUrl());
            versions.add(version);
            application.setVersionList(versions);
        }
        return application;
    }

    /**
     * Linear search matching subAppId, as text, against the menuId; an empty menuId or no match
     * returns null.
     */
    public SubApplication getSubApplicationByApplication(Application application) {
        if (ListUtils.isNotEmpty(allSubApplication)) {
            for (SubApplication subApplication : allSubApplication) {
                if (!StringUtils.isEmpty(application.getMenuId()) && TextUtils.equals(subApplication.getSubAppId() + "", application.getMenuId()))
                    return subApplication;
            }
        }
        return null;
    }
}
