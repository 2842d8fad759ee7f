/*
 * Builds the flat, sectioned application list shown by an IBaseApplicationActivity and saves the
 * user's ordering of common applications. initData registers a listener with SrmAppCenter. When
 * that listener receives SRM menus, it records the common applications' ids and puts them in front
 * as their own category. It then flattens every category through dealSrmCategoryMenus, which marks
 * each app as addable or removable and records where each category's title row lands. The view
 * uses getTitlePosition and getTabPosition to move between tab index and list index. sortMenuList
 * saves a new common order, then asks SrmAppCenter to refresh with the current role and
 * organization. detachView unregisters the listener.
 */
package com.elvivan.applications.presenter;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Menus;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.bean.SubApplication;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.applications.SrmAppCenter;
import com.elvivan.applications.activity.IBaseApplicationActivity;
import com.elvivan.applications.callback.AppListener;
import com.elvivan.applications.net.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseAppActivityPresenter extends BasePresenter<IBaseApplicationActivity> {

    private static final String SELECT_ROLE_ID_KEY = "SELECT_ROLE_ID_KEY";
    private static final String SELECT_ORGANIZATION_ID_KEY = "SELECT_ORGANIZATION_ID_KEY";
    private static final String TAG = "BaseAppActivityPresente";
    private ApiService apiService;
    /**
     * Maps a category index to the list index of its title row; each deal call clears and rebuilds
     * it.
     */
    private HashMap<Integer, Integer> titlePosition = new HashMap<>();
    /**
     * Used as a set of common-application menu ids, with each id as both key and value.
     */
    private HashMap<String, String> commonAppMap = new HashMap<>();

    private AppListener appListener = new AppListener() {
        /**
         * 这里是获取 SRM 的应用列表
         * @param commonApplications  常用应用列表
         * @param allApplication  所有应用列表
         * @param allCategoryMenus  所有分类的列表
         * */
        @Override
        public void onSrmAllApplication(ArrayList<Application> commonApplications, SRMMenus.CategoryMenu allApplication, ArrayList<SRMMenus.CategoryMenu> allCategoryMenus) {
            super.onSrmAllApplication(commonApplications, allApplication, allCategoryMenus);
            if (commonAppMap == null) {
                commonAppMap = new HashMap<>();
            }
            // Cleared on every delivery so apps dropped from the common list are no longer marked
            // as removable.
            commonAppMap.clear();
            //获取全部的信息
            ArrayList<SRMMenus.CategoryMenu> finalCategoryMenus = new ArrayList<>();
            //加载普通的内容
            if (allCategoryMenus != null) {
                finalCategoryMenus.addAll(allCategoryMenus);
            }
            if (commonApplications != null) {
                //建立常用应用的 map 映射关系
                for (Application app : commonApplications) {
                    commonAppMap.put(app.getMenuId(), app.getMenuId());
                }
                //常用应用作为一个分类
                SRMMenus.CategoryMenu categoryMenu = new SRMMenus.CategoryMenu();
                categoryMenu.setCategoryName(Utils.getString(R.string.base_common_application));
                categoryMenu.setMenuVersionDTOList(commonApplications);
                //将所有的应用以及常用的应用合并处理
                finalCategoryMenus.add(0, categoryMenu);
            }
            // With no categories at all the view is not notified and keeps its previous list.
            if (finalCategoryMenus.size() <= 0) return;
            // Must run after commonAppMap is filled, because the add or sub status of each app is
            // read from it.
            ArrayList<Application> finalAllApplications = dealSrmCategoryMenus(finalCategoryMenus);
            getView().onSrmAllApplication(finalAllApplications, finalCategoryMenus, commonAppMap);

        }

    };


    public BaseAppActivityPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * 初始化需要数据
     */
    public void initData() {
        SrmAppCenter.getInstance().addAppListener(appListener);
    }


    /**
     * R 的后台配置处理
     * @param categoryMenus 应用列表分类信息
     */
    public ArrayList<Application> dealSrmCategoryMenus(ArrayList<SRMMenus.CategoryMenu> categoryMenus) {
        ArrayList<Application> applications = new ArrayList<>();
        titlePosition.clear();
        // Example: categories Common (2 apps) and A (3 apps) give title 0 at index 0, apps at 1
        // and 2, and title A at 3, so the map becomes {0:0, 1:3} and the list size is 7.
        titlePosition.put(0, 0);
        for (int i = 0; i < categoryMenus.size(); i++) {
            Application application = new Application();
            application.setMenuName(categoryMenus.get(i).getCategoryName());
            application.setMenuType("application_category_title");
            applications.add(application);
            titlePosition.put(i, applications.size() - 1);
            ArrayList<Application> menuVersionDTOList = categoryMenus.get(i).getMenuVersionDTOList();
            if (menuVersionDTOList != null) {
                for (Application app : menuVersionDTOList) {
                    // Apps inside the common category are always in the map, so they are all
                    // marked sub.
                    if (commonAppMap.get(app.getMenuId()) == null) {
                        app.setStatus("application_status_add");
                    } else {
                        app.setStatus("application_status_sub");
                    }
                }
                applications.addAll(menuVersionDTOList);
            }
        }
        return applications;
    }

    /**
     * 分类菜单转换为应用列表，第一个分类不加标题
     * @param categoryMenus 应用列表分类信息
     */
    public ArrayList<Application> dealCategoryMenus(ArrayList<Menus.CategoryMenus> categoryMenus) {
        ArrayList<Application> applications = new ArrayList<>();
        titlePosition.clear();
        titlePosition.put(0, 0);
        for (int i = 0; i < categoryMenus.size(); i++) {
            //这里只在标题名称位置加入title分类信息
            if (i != 0) {
                Application application = new Application();
                application.setMenuName(categoryMenus.get(i).getCategoryName());
                application.setMenuType("application_category_title");
                applications.add(application);
                titlePosition.put(i, applications.size() - 1);
            }
            applications.addAll(categoryMenus.get(i).getMenuVersionDTOList());
        }
        return applications;

    }

    public int getTitlePosition(int category) {
        // The category must be a key of titlePosition; otherwise unboxing the null result throws.
        return titlePosition.get(category);
    }

    /**
     * 列表目录位置切换
     */
    public int getTabPosition(int sortCategory) {
        // Reverse lookup: returns the category whose title sits exactly at the given list index.
        // With {0:0, 1:3}, index 3 gives 1, while index 4, not a title row, gives 0.
        for (int currentCategory : titlePosition.keySet()) {
            if (titlePosition.get(currentCategory) == sortCategory) {
                return currentCategory;
            }
        }
        return 0;
    }

    @Override
    public void detachView() {
        SrmAppCenter.getInstance().removeAppListener(appListener);
        super.detachView();
    }

    public boolean isCommonApplication() {
        return false;
    }

    public void sortMenuList(ArrayList<Application> commonApplications) {
        ArrayList<SubApplication> subApplications = new ArrayList<>();
        String currentOrganizationId = SrmAppCenter.getInstance().getCurrentOrganizationId();
        for(int i=0;i<commonApplications.size();i++){
            Application application = commonApplications.get(i);
            // Apps that SrmAppCenter cannot match to a SubApplication are left out of the saved
            // list.
            SubApplication subApplication = SrmAppCenter.getInstance().getSubApplicationByApplication(application);
            if (subApplication != null) {
                subApplications.add(subApplication);
            }
        }

        // The order of commonApplications becomes the saved order.
        Observable<ArrayList<SubApplication>> observable = apiService.saveSrmCommonMenu(currentOrganizationId, subApplications);
        observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onAccept, this::onError);
}

    /**
     * The response body is ignored; success only triggers the message and a refresh.
     */
    private void onAccept(ArrayList<SubApplication> subApplications) {
        String millisStr = Utils.getString(com.elvivan.applications.R.string.sort_common_apps_success);
        getView().onSortMenuSuccess(millisStr);
        handlerSrmRefresh();

    }

    /**
     * Falls back to ids stored in SPConfig, which yield an empty string when nothing is stored.
     */
    private void  handlerSrmRefresh(){
        String currentOrganizationId = SrmAppCenter.getInstance().getCurrentOrganizationId();
        if (StringUtils.isEmpty(currentOrganizationId)) {
            currentOrganizationId = SPConfig.getString(SELECT_ORGANIZATION_ID_KEY,"");
        }
        String currentRoleId = SrmAppCenter.getInstance().getCurrentRoleId();
        if (StringUtils.isEmpty(currentRoleId)) {
            currentRoleId = SPConfig.getString(SELECT_ROLE_ID_KEY,"");
        }
        SrmAppCenter.getInstance().refresh(currentRoleId, currentOrganizationId);


    }

    private void onError(Throwable throwable) {
        String[] error = getError(throwable);
        // Integer.valueOf requires the first element from getError to be a decimal integer string.
        getView().onError(Integer.valueOf(error[0]), error[1]);
    }

}
