/*
 * Receives the results of application loading: category menus, several application lists (SRM,
 * common, contact, main, hot, mine), organizations, kits, a workflow menu and a maintenance
 * acceptance, plus error and completion signals.
 */
package com.elvivan.applications.callback;

import com.zennomex.baselibrary.bean.Menus;
import com.zennomex.baselibrary.bean.SRMMenus;

import java.util.ArrayList;

/**
 * Every method has an empty body, so a subclass overrides only the events it handles and the rest
 * are ignored.
 */
public abstract class AppListener {

    public void onCategoryMenus(ArrayList<Menus.CategoryMenus> categoryMenusArrayList) {
    }

    public void onSrmAllApplication(ArrayList<com.zennomex.baselibrary.bean.Application> applicationArrayList, final SRMMenus.CategoryMenu categoryMenu, final ArrayList<SRMMenus.CategoryMenu> catgegoryList) {
    }


    public void onCommonApplications(ArrayList<com.zennomex.baselibrary.bean.Application> applicationArrayList) {
    }

    public void onContactApplication(ArrayList<com.zennomex.baselibrary.bean.Application> applicationArrayList) {
    }


    public void onMainApplications(ArrayList<com.zennomex.baselibrary.bean.Application> applicationArrayList) {
    }

    public void onHotApplications(ArrayList<com.zennomex.baselibrary.bean.Application> applicationArrayList) {
    }

    public void onMineApplications(ArrayList<com.zennomex.baselibrary.bean.Application> applicationArrayList) {
    }

    public void onOrganization(ArrayList<com.zennomex.baselibrary.bean.Organization> organizationArrayList) {

    }

    /**
     * With no override, errors are dropped silently, because this default does nothing with the
     * code or message.
     */
    public void onError(int code, String message) {

    }

    public void onComplete() {
    }

    public void onFourKits(ArrayList<SRMMenus.CategoryMenu> applicationArrayList) {
    }

    public void onWorkFlowMenu(SRMMenus.CategoryMenu categoryMenu) {
    }

    public void onMaintenanceInfoAccept() {
    }
}
