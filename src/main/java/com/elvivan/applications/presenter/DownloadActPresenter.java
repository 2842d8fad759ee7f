/*
 * Assembles, for a download screen, the applications that need a first download or an update,
 * grouped by page. init loads the cached app records into a map keyed by menu id, copies the app,
 * contacts and me lists from AppCenter, and filters each list against that cache. It then builds
 * one PageApplications entry for each configured function with one of those page codes, and puts a
 * combined "all" page in front before handing the result to the view. The lists are never cleared,
 * so each further call to init appends to them again.
 */
package com.elvivan.applications.presenter;

import android.util.ArrayMap;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.HippiusConfig;
import com.zennomex.baselibrary.bean.PageApplications;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TApplication;
import com.zennomex.baselibrary.greendao.gen.TApplicationDao;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.applications.AppCenter;
import com.elvivan.applications.R;
import com.elvivan.applications.activity.IDownloadActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadActPresenter extends BasePresenter<IDownloadActivity> {
    private ArrayList<PageApplications> pageApplicationsList = new ArrayList<>();
    private ArrayList<Application> allDownloadList = new ArrayList<>();
    private ArrayList<Application> appPageDownloadList = new ArrayList<>();
    private ArrayList<Application> contactPageDownloadList = new ArrayList<>();
    private ArrayList<Application> minePageDownloadList = new ArrayList<>();
    private ArrayMap<String, TApplication> cacheAppMap = new ArrayMap<>();
    private TApplicationDao tApplicationDao;

    public DownloadActPresenter() {
        tApplicationDao = GreenDaoManager.getInstance().getDaoSession().getTApplicationDao();
    }

    public void init() {
        // The cache must be loaded first, because filterApps inside initPageApps looks up cached
        // versions in cacheAppMap.
        initAppCacheList();
        initPageApps();
        HippiusConfig hippiusConfig = (HippiusConfig) Hippius.getConfig("hippius_config");
        List<HippiusConfig.Function> functions = hippiusConfig.getFunctions();
        PageApplications pageApplications;
        for (HippiusConfig.Function function : functions) {
            // Only the "app", "contacts" and "me" page codes are used; a page whose filtered list
            // is empty still adds to allDownloadList (nothing) but gets no entry of its own.
            if ("app".equals(function.getPageCode()) || "contacts".equals(function.getPageCode()) || "me".equals(function.getPageCode())) {
                pageApplications = new PageApplications();
                pageApplications.setPageName(function.getParams().getDisplayName());
                pageApplications.setPageCode(function.getPageCode());
                // getApplications returns the presenter's own list objects, so the page entry and
                // allDownloadList refer to the same Application instances.
                pageApplications.setApplications(getApplications(function.getPageCode()));
                allDownloadList.addAll(getApplications(function.getPageCode()));
                if (pageApplications.getApplications().size() > 0) {
                    pageApplicationsList.add(pageApplications);
                }
            }
        }
        // The "all" page has a display name but no page code, and it is inserted at index 0 even
        // when allDownloadList is empty.
        pageApplications = new PageApplications();
        pageApplications.setPageName(Utils.getString(R.string.base_all));
        pageApplications.setApplications(allDownloadList);
        pageApplicationsList.add(0, pageApplications);
        getView().onPageApplications(pageApplicationsList);
    }


    public void initAppCacheList() {
        List<TApplication> tAppList = tApplicationDao.queryBuilder().list();
        for (TApplication tApplication : tAppList) {
            // Records with the same menu id overwrite one another, so the last one returned by the
            // query is kept.
            cacheAppMap.put(tApplication.getMenuId(), tApplication);
        }

    }

    public TApplication getCacheApplicationByMenuId(String menuId) {
        return cacheAppMap.get(menuId);
    }

    private void initPageApps() {
        appPageDownloadList.addAll(AppCenter.getInstance().getAppApplications());
        contactPageDownloadList.addAll(AppCenter.getInstance().getContactApplications());
        minePageDownloadList.addAll(AppCenter.getInstance().getMineApplications());
        filterApps(appPageDownloadList);
        filterApps(contactPageDownloadList);
        filterApps(minePageDownloadList);
    }

    private void filterApps(ArrayList<Application> list) {
        Iterator<Application> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Entries are removed through the iterator so that the list can shrink safely during
            // the loop.
            if (!isAppUpdateAble(iterator.next())) {
                iterator.remove();
            }
        }
    }

    private boolean isAppUpdateAble(Application application) {
        // Only "local" and "react" menu types, matched case-insensitively, can qualify; any other
        // type is always excluded.
        if ("local".equals(application.getMenuType().toLowerCase()) || "react".equals(application.getMenuType().toLowerCase())) {
            TApplication tApplication = cacheAppMap.get(application.getMenuId());
            String cacheAppVersion = tApplication == null ? null : tApplication.getMenuVersion();
            // An app qualifies when it has no cache record, its cached version is null, or
            // Utils.versionBigThan(serverVersion, cachedVersion) is true; for example, a "react"
            // app with no cached record is listed.
            if (cacheAppVersion == null || Utils.versionBigThan(application.getMenuVersion(), cacheAppVersion)) {
                return true;
            }
        }
        return false;
    }

    private ArrayList<Application> getApplications(String pageCode) {
        if ("app".equals(pageCode)) {
            return appPageDownloadList;
        } else if ("contacts".equals(pageCode)) {
            return contactPageDownloadList;
        } else if ("me".equals(pageCode)) {
            return minePageDownloadList;
        }
        // An unknown page code gets a new empty list, which matches none of the stored lists.
        return new ArrayList<>();
    }
}
