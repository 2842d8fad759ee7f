package com.zennomex.baselibrary.dto;

/**
 * Body of collectSubMenuSurvey: the mini-app that was opened.
 */
public class MenuId {
    private String menuId;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
