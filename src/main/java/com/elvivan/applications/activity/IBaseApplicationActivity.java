/*
 * View contract through which the application presenter delivers common applications, category
 * menus, the full application set with category menus and a user home config map, the sort result,
 * and errors with a status code.
 */
package com.elvivan.applications.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Menus;
import com.zennomex.baselibrary.bean.SRMMenus;

import java.util.ArrayList;
import java.util.HashMap;

public interface IBaseApplicationActivity extends IBaseActivity{
    void onCommonApplications(ArrayList<Application> applications);

    void onCategoryMenus(ArrayList<Menus.CategoryMenus> categoryMenus, ArrayList<Application> applications);

    void onSrmAllApplication(ArrayList<Application> application, ArrayList<SRMMenus.CategoryMenu> categoryMenuList, HashMap<String, String> UserHomeConfigMap);

    void onSortMenuSuccess(String msg);



    void onError(int status, String msg);
}
