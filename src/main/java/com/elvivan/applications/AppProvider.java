/*
 * Serves IAppsProvider queries by forwarding each to a singleton. Current-organization lists,
 * tenant lookups and maintenance data come from AppCenter. Lookup by id, by name and the SRM
 * organization and role ids come from SrmAppCenter. No state is kept here, so results reflect
 * whatever those singletons have loaded.
 */
package com.elvivan.applications;

import android.content.Context;

import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Organization;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.communication.IAppsProvider;

import java.util.ArrayList;

public class AppProvider implements IAppsProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public String getCommonApps(String name) {
        return "Hello World!" + name;
    }

    @Override
    public ArrayList<Application> getContactApplications() {
        // Returns an empty list, not null, when no organization is current.
        return AppCenter.getInstance().getContactApplications();
    }

    @Override
    public ArrayList<Application> getMineApplications() {
        return AppCenter.getInstance().getMineApplications();
    }

    @Override
    public ArrayList<Application> getApplicationsByUrl(String url) {
        return AppCenter.getInstance().getApplicationsByUrl(url);
    }

    public Application getApplicationByMenuId(String menuId){
        return AppCenter.getInstance().getApplicationByMenuId(menuId);
    }

    @Override
    public Application getApplicationById(String menuId) {
        return SrmAppCenter.getInstance().getApplicationById(menuId);
    }

    @Override
    public String getTenantIdByMenuId(String menuId) {
        return AppCenter.getInstance().getTenantIdByMenuId(menuId);
    }

    @Override
    public Organization getTenantInfoByMenuId(String menuId) {
        return AppCenter.getInstance().getTenantInfoByMenuId(menuId);
    }

    @Override
    public Organization getTenantInfoByTenantId(String tenantId) {
        return AppCenter.getInstance().getTenantInfoByTenantId(tenantId);
    }

    @Override
    public String getSrmOrganizationId() {
        return SrmAppCenter.getInstance().getCurrentOrganizationId();
    }

    @Override
    public String getSrmRoleId() {
        return SrmAppCenter.getInstance().getCurrentRoleId();
    }

    @Override
    public AppMaintenanceList.MaintenanceInfo getMaintenanceInfoByMenuId(String menuId) {
        return AppCenter.getInstance().getMaintenanceInfoByMenuId(menuId);
    }

    @Override
    public ArrayList<SRMMenus.CategoryMenu> getApplicationByName(String name){
        return SrmAppCenter.getInstance().getApplicationByName(name);
    }
}
