/*
 * Caches the account's organizations, their menu applications and app maintenance notices in one
 * shared instance, and pushes them to registered AppListener callbacks. refresh starts two
 * independent requests on an IO thread and handles both results on the Android main thread. The
 * maintenance result replaces the stored list and notifies listeners. A successful menu result
 * replaces mMenus, rebuilds the organization list and hot-app map, picks the current organization,
 * then sends organizations, applications and a completion signal. setCurrentOrgId switches among
 * loaded organizations; the getters read only the current organization, while the tenant lookups
 * scan every organization.
 */
package com.elvivan.applications;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Menus;
import com.zennomex.baselibrary.bean.Organization;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.applications.callback.AppListener;
import com.elvivan.applications.net.ApiService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import retrofit2.HttpException;

/**
 * 维护应用分类，组织信息和应用信息
 */

public class AppCenter {

    private static final String TAG = "AppCenter";
    /**
     * May hold null entries, because addAppListener adds whatever it is given; every broadcast
     * loop therefore skips nulls.
     */
    private ArrayList<AppListener> mAppListeners = new ArrayList<>();
    private ArrayList<Organization> mOrganizations = new ArrayList<>();
    /**
     * Keyed by organization id; each value holds that organization's contact, mine and category
     * applications whose hot flag is 1. dealData does not clear it, so entries from earlier loads
     * stay until init.
     */
    private ArrayMap<String, ArrayList<Application>> mHotApplicationMap = new ArrayMap<>();
    /**
     * Starts empty, so getMaintenanceInfoByMenuId returns null rather than failing before the
     * first maintenance response arrives.
     */
    private ArrayList<AppMaintenanceList> mAppMaintenanceLists = new ArrayList<>();
    /**
     * Null means dealData should pick the master organization; otherwise dealData selects the
     * organization with this id.
     */
    private String mCurrentOrgId;
    //存储当前组织的菜单信息
    private Menus.OrgMenuInfo mCurrentMenuInfo;
    /**
     * The last successful menu response; non-null is the signal that data is ready, checked by
     * addAppListener and toggleCurrentMenuInfo.
     */
    private Menus mMenus;
    private ApiService apiService;

    /**
     * Private so the only instance is the one built by SingletonHolder.
     */
    private AppCenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * The holder class is loaded, and the instance built, only on the first call; JVM class
     * initialization makes that creation thread-safe.
     */
    public static AppCenter getInstance() {
        return SingletonHolder.instance;
    }

    public void addAppListener(AppListener appListener) {
        mAppListeners.add(appListener);
        // A listener added after menus have loaded gets the cached data at once instead of waiting
        // for the next refresh.
        if (mMenus != null && appListener != null) sendDataTo(appListener);
    }

    private void sendDataTo(AppListener listener) {
        // With no usable categories the listener still gets onComplete, so it can stop waiting
        // even though no data is sent.
        if (mCurrentMenuInfo != null && mCurrentMenuInfo.getMenuCateories() != null) {
            listener.onOrganization(mOrganizations);
            sendApplicationsTo(listener);
        }
        listener.onComplete();
    }

    public void removeAppListener(AppListener appListener) {
        mAppListeners.remove(appListener);
    }

    public void setCurrentOrgId(String orgId) {
        // The id is stored before toggling so that, if menus are not loaded yet, the next dealData
        // still honors it.
        mCurrentOrgId = orgId;
        toggleCurrentMenuInfo(mCurrentOrgId);
    }

    public void init() {
        // Listeners and maintenance data are kept; only menu-derived state is cleared, so the next
        // refresh falls back to the master organization.
        mCurrentOrgId = null;
        mCurrentMenuInfo = null;
        mOrganizations.clear();
        mHotApplicationMap.clear();
        mMenus = null;
    }

    /**
     * Returns an empty list when no organization is current or it has no categories. Matching is a
     * case-insensitive substring of the menu name, so an empty query matches every named menu. Main
     * and common applications are not searched.
     */
    public ArrayList<Application> search(String query) {
        // query must be non-null, since it is lowercased for every named menu. Example: "pay"
        // matches a menu named "Payroll". Lowercasing uses the default locale.
        if (mCurrentMenuInfo == null || mCurrentMenuInfo.getMenuCateories() == null) {
            return new ArrayList<>();
        }
        ArrayList<Application> applications = new ArrayList<>();
        ArrayList<Application> allApplications = new ArrayList<>();
        for (Menus.CategoryMenus categoryMenus : mCurrentMenuInfo.getMenuCateories().getCategoryMenus()) {
            allApplications.addAll(categoryMenus.getMenuVersionDTOList());
        }
        allApplications.addAll(mCurrentMenuInfo.getMenuCateories().getContactMenus());
        allApplications.addAll(mCurrentMenuInfo.getMenuCateories().getMineMenus());
        for (Application a : allApplications) {
            if (a.getMenuName() != null && a.getMenuName().toLowerCase().contains(query.toLowerCase())) {
                applications.add(a);
            }
        }
        return applications;
    }

    public void refresh() {
        // Returns at once; results reach listeners later through their callbacks on the main
        // thread.
        getData();
    }

    private void getData() {
        //获取应用维护信息，以及该账户下所有组织下的菜单
        apiService.getMaintenanceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        appMaintenanceLists -> onMaintenanceList(appMaintenanceLists),
                        throwable -> onMaintenanceError(throwable)
                );
        apiService.getMenus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Menus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.e(TAG, "onSubscribe");
                    }

                    @Override
                    public void onNext(Menus menus) {
                        // On a failed response mMenus and the cached organizations stay as they
                        // were, and listeners get code 0 with the server's message.
                        if (!menus.isFailed()) {
                            mMenus = menus;
                            dealData(menus);
                            sendData();
                        } else {
                            sendError(0, menus.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getError returns the code as a decimal string in slot 0, which is parsed
                        // back to an int here.
                        String[] error = getError(e);
                        sendError(Integer.valueOf(error[0]), error[1]);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e(TAG, "onComplete");
                    }
                });
    }

    private void onMaintenanceList(ArrayList<AppMaintenanceList> appMaintenanceLists) {
        // Listeners only get a signal; they read details through getMaintenanceInfoByMenuId.
        mAppMaintenanceLists = appMaintenanceLists;
        for (int i = 0; i < mAppListeners.size(); i++) {
            if (mAppListeners.get(i) != null) {
                mAppListeners.get(i).onMaintenanceInfoAccept();
            }
        }
    }

    /**
     * Returns the first match in list order; null for a null id, a null list or no match.
     */
    public AppMaintenanceList.MaintenanceInfo getMaintenanceInfoByMenuId(String menuId) {
        if (menuId == null || mAppMaintenanceLists == null) {
            return null;
        }
        for (AppMaintenanceList appMaintenanceList : mAppMaintenanceLists) {
            for (AppMaintenanceList.MaintenanceInfo maintenanceInfo : appMaintenanceList.getMaintenanceList()) {
                if (menuId.equals(maintenanceInfo.getMenuId())) {
                    return maintenanceInfo;
                }
            }
        }
        return null;
    }

    private void onMaintenanceError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void dealData(Menus menus) {
        // Rebuilt from scratch on each load, in the response's order.
        mOrganizations.clear();
        for (int i = 0; i < menus.getMenuInfo().size(); i++) {
            Organization organization = makeOrganization(menus.getMenuInfo().get(i));
            mOrganizations.add(organization);
            // With no chosen id, each organization flagged "Y" overwrites the selection, so the
            // last master organization in the list wins. If nothing matches, mCurrentMenuInfo
            // keeps its earlier value.
            if (mCurrentOrgId == null) {
                if ("Y".equals(organization.getIsMasterOrganization())) {
                    mCurrentMenuInfo = menus.getMenuInfo().get(i);
                }
            } else if (mCurrentOrgId.equals(organization.getOrganizationId())) {//获取当前组织的菜单
                mCurrentMenuInfo = menus.getMenuInfo().get(i);
            }
            // Hot apps are built for every organization, not only the current one, so switching
            // organizations needs no new request.
            makeHotApplication(menus.getMenuInfo().get(i));
        }
    }

    private void makeHotApplication(Menus.OrgMenuInfo orgMenuInfo) {
        // Organizations without categories get no map entry.
        if (orgMenuInfo.getMenuCateories() == null) return;
        ArrayList<Application> applications = new ArrayList<>();
        applications.addAll(orgMenuInfo.getMenuCateories().getContactMenus());
        applications.addAll(orgMenuInfo.getMenuCateories().getMineMenus());
        for (Menus.CategoryMenus c : orgMenuInfo.getMenuCateories().getCategoryMenus()) {
            applications.addAll(c.getMenuVersionDTOList());
        }
        ArrayList<Application> hotApplications = new ArrayList<>();
        for (Application a : applications) {
            // Only a flag of exactly 1 counts as hot; main and common applications are never
            // included.
            if (a.getHotMenuFlag() == 1) {
                hotApplications.add(a);
            }
        }
        mHotApplicationMap.put(orgMenuInfo.getOrganizationId(), hotApplications);
    }

    public Organization getCurrentOrganization() {
        // Builds a fresh Organization on each call, so changes to the result do not touch cached
        // menus.
        if (mCurrentMenuInfo == null) return null;
        else return makeOrganization(mCurrentMenuInfo);
    }

    private Organization makeOrganization(Menus.OrgMenuInfo orgMenuInfo) {
        Organization organization = new Organization();
        organization.setOrganizationId(orgMenuInfo.getOrganizationId());
        organization.setAccountNumber(orgMenuInfo.getAccountNumber());
        organization.setCorpLogoUrl(orgMenuInfo.getCorpLogoUrl());
        organization.setCorpName(orgMenuInfo.getCorpName());
        organization.setIsMasterOrganization(orgMenuInfo.getIsMasterOrganization());
        return organization;
    }

    /**
     * Does nothing before menus have loaded; dealData selects the id later. An id that matches no
     * loaded organization, or a null id, keeps the current selection and sends nothing.
     */
    private void toggleCurrentMenuInfo(String currentOrganizationId) {
        if (mMenus == null) return;
        for (int i = 0; i < mMenus.getMenuInfo().size(); i++) {
            if (currentOrganizationId != null && currentOrganizationId.equals(mMenus.getMenuInfo().get(i).getOrganizationId())) {
                mCurrentMenuInfo = mMenus.getMenuInfo().get(i);
                // Only applications are resent; listeners get neither onOrganization nor
                // onComplete for a switch.
                sendApplications();
                break;
            }
        }
    }

    private void sendData() {
        // Listeners always get onComplete, even when there is nothing to send.
        if (mCurrentMenuInfo == null || mCurrentMenuInfo.getMenuCateories() == null) {
            sendComplete();
            return;
        }
        sendOrganization();
        sendApplications();
        sendComplete();
    }

    private void sendOrganization() {
        for (int i = 0; i < mAppListeners.size(); i++) {
            if (mAppListeners.get(i) != null) {
                mAppListeners.get(i).onOrganization(mOrganizations);
            }
        }
    }

    private void sendApplications() {
        for (int i = 0; i < mAppListeners.size(); i++) {
            if (mAppListeners.get(i) != null) {
                // Checked per listener, so with no usable categories the loop runs but sends
                // nothing.
                if (mCurrentMenuInfo == null || mCurrentMenuInfo.getMenuCateories() == null) {
                    continue;
                }
                sendApplicationsTo(mAppListeners.get(i));
            }
        }
    }

    private void sendApplicationsTo(AppListener listener) {
        // Precondition: mCurrentMenuInfo and its categories are non-null; both callers check this
        // first.
        listener.onCommonApplications(mCurrentMenuInfo.getMenuCateories().getCommonsApplication());
        listener.onMainApplications(mCurrentMenuInfo.getMenuCateories().getMainApplication());
        listener.onCategoryMenus(mCurrentMenuInfo.getMenuCateories().getCategoryMenus());
        listener.onMineApplications(mCurrentMenuInfo.getMenuCateories().getMineMenus());
        listener.onContactApplication(mCurrentMenuInfo.getMenuCateories().getContactMenus());
        // The map holds an entry for the current organization because makeHotApplication ran for
        // it when its categories were non-null.
        listener.onHotApplications(mHotApplicationMap.get(mCurrentMenuInfo.getOrganizationId()));
    }

    private void sendComplete() {
        for (int i = 0; i < mAppListeners.size(); i++) {
            if (mAppListeners.get(i) != null) {
                mAppListeners.get(i).onComplete();
            }
        }
    }

    private void sendError(int code, String errorInfo) {
        for (int i = 0; i < mAppListeners.size(); i++) {
            if (mAppListeners.get(i) != null) {
                mAppListeners.get(i).onError(code, errorInfo);
            }
        }
    }

    //处理Throwable
    protected String[] getError(Throwable throwable) {
        // Codes: 0 for a server error body with a message, 1 when that body cannot be read or
        // parsed, 2 for a failed connection, 3 for anything else.
        int code;
        String error;
        if (throwable instanceof HttpException) {
            try {
                // Any exception here, such as a missing body, an I/O error or malformed JSON,
                // falls to the catch and yields code 1.
                String errorString = ((HttpException) throwable).response().errorBody().string();
                Gson gson = new Gson();
                Response response = gson.fromJson(errorString, Response.class);
                error = response.getMessage();
                code = 0;
            } catch (Exception e) {
                e.printStackTrace();
                error = Utils.getString(com.zennomex.baselibrary.R.string.base_unknown_error);
                code = 1;
            }
        } else if (throwable instanceof ConnectException) {
            error = Utils.getString(com.zennomex.baselibrary.R.string.base_connect_error);
            code = 2;
        } else {
            error = Utils.getString(com.zennomex.baselibrary.R.string.base_unknown_error);
            code = 3;
        }
        String[] result = new String[2];
        result[0] = String.valueOf(code);
        result[1] = error;
        return result;
    }

    public ArrayList<Application> getMineApplications() {
        try {
            // With no current organization or no categories, the dereference throws and the catch
            // returns an empty list instead.
            return mCurrentMenuInfo.getMenuCateories().getMineMenus();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public ArrayList<Application> getContactApplications() {
        try {
            return mCurrentMenuInfo.getMenuCateories().getContactMenus();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Flattens every category's applications in category order.
     */
    public ArrayList<Application> getAppApplications() {
        try {
            ArrayList<Menus.CategoryMenus> categoryMenuses = mCurrentMenuInfo.getMenuCateories().getCategoryMenus();
            ArrayList<Application> applications = new ArrayList<>();
            for (Menus.CategoryMenus c : categoryMenuses) {
                applications.addAll(c.getMenuVersionDTOList());
            }
            return applications;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public ArrayList<Application> getCurrentAllApplications() {
        ArrayList<Application> applications = new ArrayList<>();
        // Order is mine, contact, then category applications; an application present in several
        // groups appears once for each.
        applications.addAll(getMineApplications());
        applications.addAll(getContactApplications());
        applications.addAll(getAppApplications());
        return applications;
    }

    public Application getApplicationByMenuId(String menuId){
        return null;
    }
    /**
     * Matches menuResource exactly and case-sensitively, searching only the current organization;
     * a null url gives an empty list.
     */
    public ArrayList<Application> getApplicationsByUrl(String url) {
        ArrayList<Application> applications = new ArrayList<>();
        if (url == null) {
            return applications;
        }
        ArrayList<Application> mineApplications = getMineApplications();
        ArrayList<Application> contactApplications = getContactApplications();
        ArrayList<Application> appApplications = getAppApplications();
        ArrayList<Application> allApplications = new ArrayList<>();
        allApplications.addAll(mineApplications);
        allApplications.addAll(contactApplications);
        allApplications.addAll(appApplications);
        for (Application a : allApplications) {
            if (url.equals(a.getMenuResource())) {
                applications.add(a);
            }
        }
        return applications;
    }




    /**
     * Searches every loaded organization, not just the current one, covering main, contact and
     * category applications but not mine or common ones. Because keys come from a HashMap, when an
     * id occurs in several organizations, which match is returned depends on hash order.
     */
    Application getApplicationById(String menuId) {
        if (menuId == null || mMenus == null || mMenus.getMenuInfo() == null) {
            return null;
        }
        Map<String, ArrayList<Application>> organizationApplicationMap = getAllApplications();
        if (organizationApplicationMap == null) {
            return null;
        }
        ArrayList<Application> allApplications = new ArrayList<>();
        for (String s : organizationApplicationMap.keySet()) {
            allApplications.addAll(organizationApplicationMap.get(s));
        }
        for (Application a : allApplications) {
            if (menuId.equals(a.getMenuId())) {
                return a;
            }
        }
        return null;
    }

    /**
     * Returns null before menus load; organizations without categories are left out of the map,
     * and null groups are skipped.
     */
    private Map<String, ArrayList<Application>> getAllApplications() {
        if (mMenus == null || mMenus.getMenuInfo() == null) {
            return null;
        }
        HashMap<String, ArrayList<Application>> organizationApplicationMap = new HashMap<>();
        for (Menus.OrgMenuInfo orgMenuInfo : mMenus.getMenuInfo()) {
            ArrayList<Application> applications = new ArrayList<>();
            if (orgMenuInfo.getMenuCateories() == null) {
                continue;
            }
            if (orgMenuInfo.getMenuCateories().getMainApplication() != null) {
                applications.addAll(orgMenuInfo.getMenuCateories().getMainApplication());
            }
            if (orgMenuInfo.getMenuCateories().getContactMenus() != null) {
                applications.addAll(orgMenuInfo.getMenuCateories().getContactMenus());
            }
            if (orgMenuInfo.getMenuCateories().getCategoryMenus() != null) {
                for (Menus.CategoryMenus c : orgMenuInfo.getMenuCateories().getCategoryMenus()) {
                    applications.addAll(c.getMenuVersionDTOList());
                }
            }
            organizationApplicationMap.put(orgMenuInfo.getOrganizationId(), applications);
        }
        return organizationApplicationMap;
    }

    /**
     * Returns the id of an organization whose main, contact or category applications include
     * menuId; organizations are scanned in HashMap order.
     */
    String getTenantIdByMenuId(String menuId) {
        if (menuId == null) {
            return null;
        }
        Map<String, ArrayList<Application>> organizationApplicationMap = getAllApplications();
        // menus not loaded yet
        if (organizationApplicationMap == null) {
            return null;
        }
        for (String s : organizationApplicationMap.keySet()) {
            for (Application a : organizationApplicationMap.get(s)) {
                if (menuId.equals(a.getMenuId())) {
                    return s;
                }
            }
        }
        return null;
    }

    Organization getTenantInfoByMenuId(String menuId) {
        String tenantId = getTenantIdByMenuId(menuId);
        if (tenantId != null) {
            return getTenantInfoByTenantId(tenantId);
        }
        return null;
    }

    Organization getTenantInfoByTenantId(String tenantId) {
        if (tenantId == null || mMenus == null || mMenus.getMenuInfo() == null) {
            return null;
        }
        for (Menus.OrgMenuInfo o : mMenus.getMenuInfo()) {
            if (tenantId.equals(o.getOrganizationId())) {
                // Only id, name and logo are copied, unlike makeOrganization, so the account
                // number and master flag stay at their defaults.
                Organization organization = new Organization();
                organization.setOrganizationId(o.getOrganizationId());
                organization.setCorpName(o.getCorpName());
                organization.setCorpLogoUrl(o.getCorpLogoUrl());
                return organization;
            }
        }
        return null;
    }

    private static class SingletonHolder {
        private static AppCenter instance = new AppCenter();
    }
}
