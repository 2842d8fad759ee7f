package com.zennomex.baselibrary.bean;

import java.util.ArrayList;

/**
 * Mini-apps under maintenance (GET hipssm/hippius/v1/menuMaintenance/getMenuMaintenance). An app
 * listed here is not opened; a notice is shown instead.
 */
public class AppMaintenanceList {
    private ArrayList<MaintenanceInfo> maintenanceList;

    public ArrayList<MaintenanceInfo> getMaintenanceList() {
        return maintenanceList;
    }

    public void setMaintenanceList(ArrayList<MaintenanceInfo> maintenanceList) {
        this.maintenanceList = maintenanceList;
    }

    public static class MaintenanceInfo {
        private String menuId;

        public String getMenuId() {
            return menuId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }
    }
}
