package com.zennomex.baselibrary.dto;

/**
 * Tells the server a group-menu button of type "click" was tapped.
 */
public class MenuClickMsg {
    private String menuId;

    public MenuClickMsg(String menuId) {
        this.menuId = menuId;
    }
}
