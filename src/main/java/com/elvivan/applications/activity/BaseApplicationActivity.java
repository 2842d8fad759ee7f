/*
 * Abstract base for application screens that pairs BaseAppActivityPresenter with the
 * IBaseApplicationActivity callbacks, with the activity itself as the view. Binding the views
 * starts the presenter's initData. Sort results and errors appear as toasts. The three data
 * callbacks do nothing here, so subclasses override the ones whose data they show.
 */
package com.elvivan.applications.activity;

import android.os.Bundle;

import com.zennomex.baselibrary.activity.BaseAppActivity;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Menus;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.elvivan.applications.presenter.BaseAppActivityPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseApplicationActivity extends BaseAppActivity<BaseAppActivityPresenter, IBaseApplicationActivity> implements IBaseApplicationActivity {

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Data loading starts as soon as the views are bound. A subclass that overrides onBindView
        // without calling super skips this load.
        getPresenter().initData();
    }

    @Override
    protected BaseAppActivityPresenter createPresenter() {
        return new BaseAppActivityPresenter();
    }

    /**
     * 根据点击全部应用时所排列的位置，进而修改应用的排序值
     * @param applications 点击全部应用时所排列的位置的应用数据
     */
    protected void sortMenuList(ArrayList<Application> applications) {
        // Passes the list straight to the presenter. On success, onSortMenuSuccess receives the
        // message to show.
        getPresenter().sortMenuList(applications);
    }

    @Override
    public void onSortMenuSuccess(String msg) {
        Toast(msg);
    }

    /**
     * Empty default so subclasses that don't show common applications need not implement it.
     */
    @Override
    public void onCommonApplications(ArrayList<Application> applications) {

    }

    @Override
    public void onCategoryMenus(ArrayList<Menus.CategoryMenus> categoryMenus, ArrayList<Application> applications) {

    }

    @Override
    public void onSrmAllApplication(ArrayList<Application> application, ArrayList<SRMMenus.CategoryMenu> categoryMenuList, HashMap<String, String> UserHomeConfigMap) {

    }

    /**
     * The status code is ignored, and only the message reaches the user.
     */
    @Override
    public void onError(int status, String msg) {
        Toast(msg);
    }

    @Override
    protected IBaseApplicationActivity createView() {
        return this;
    }
}
