package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

import java.util.List;

/**
 * The bottom menu of a message group: buttons, each opening an application, a page, a sub menu,
 * or sending a click to the server.
 */
public class GroupMsgMenus extends Response {
    private GroupMenu groupMenu;

    public GroupMenu getGroupMenu() {
        return groupMenu;
    }

    public static class GroupMenu {
        private List<Button> buttons;

        public List<Button> getButtons() {
            return buttons;
        }
    }

    public static class Button {
        private String buttonName;
        /**
         * application, click, menu or view.
         */
        private String contentType;
        private String menuId;
        private String redirectUrl;
        private List<Button> subButtons;

        public String getButtonName() {
            return buttonName;
        }

        public String getContentType() {
            return contentType;
        }

        public String getMenuId() {
            return menuId;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public List<Button> getSubButtons() {
            return subButtons;
        }
    }
}
