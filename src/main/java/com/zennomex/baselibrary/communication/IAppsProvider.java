/*
 * Declares an ARouter provider service through which other modules look up application, menu,
 * tenant and maintenance data by id, name, menu id or URL. Callers get the implementation from
 * ARouter at run time and call these lookups directly; the interface keeps no state of its own.
 */
package com.zennomex.baselibrary.communication;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Organization;
import com.zennomex.baselibrary.bean.SRMMenus;

import java.util.ArrayList;

public interface IAppsProvider extends IProvider {
    Application getApplicationById(String appId);
    ArrayList<SRMMenus.CategoryMenu> getApplicationByName(String appName);
    String getSrmOrganizationId();
    String getSrmRoleId();
    ArrayList<Application> getContactApplications();
    ArrayList<Application> getMineApplications();
    ArrayList<Application> getApplicationsByUrl(String Url);
    String getTenantIdByMenuId(String menuId);
    Organization getTenantInfoByMenuId(String menuId);
    Organization getTenantInfoByTenantId(String tenantId);
    String getCommonApps(String menuId);
    AppMaintenanceList.MaintenanceInfo getMaintenanceInfoByMenuId(String menuId);
}
