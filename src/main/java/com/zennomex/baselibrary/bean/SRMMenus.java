package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

import java.util.ArrayList;

/**
 * Menus of the current role and organization (GET hipssm/hippius/v1/srmSubmenu/appUpdateSceForOneToMany):
 * the work-flow category, the common applications and every category. The older multi-organization
 * {@link Menus} holds the same categories as {@link Menus.CategoryMenus}.
 */
public class SRMMenus extends Response {
    private CategoryMenu mainApplication;
    private ArrayList<Application> commonsApplication;
    private ArrayList<CategoryMenu> categoryMenus;

    public CategoryMenu getMainApplication() {
        return mainApplication;
    }

    public void setMainApplication(CategoryMenu mainApplication) {
        this.mainApplication = mainApplication;
    }

    public ArrayList<Application> getCommonsApplication() {
        return commonsApplication;
    }

    public void setCommonsApplication(ArrayList<Application> commonsApplication) {
        this.commonsApplication = commonsApplication;
    }

    public ArrayList<CategoryMenu> getCategoryMenus() {
        return categoryMenus;
    }

    public void setCategoryMenus(ArrayList<CategoryMenu> categoryMenus) {
        this.categoryMenus = categoryMenus;
    }

    /**
     * A named category and its applications: the category of the older Menus.
     */
    public static class CategoryMenu extends Menus.CategoryMenus {
    }
}
