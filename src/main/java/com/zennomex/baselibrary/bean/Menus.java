/*
 * Carries a menu response. Menus adds to the shared Response base a list of OrgMenuInfo, one per
 * organization, each naming the corp and pointing to a MenuCategories. MenuCategories groups
 * Application lists by place (main, contact, mine, commons) and also holds CategoryMenus entries.
 * Each CategoryMenus adds its own Application list under a category id, tenant, name and icon.
 * These classes only hold data; nothing here looks up or filters entries.
 */
package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

import java.util.ArrayList;

public class Menus extends Response {
    /**
     * Stays null when no list was set; no empty list is put in its place.
     */
    private ArrayList<OrgMenuInfo> menuInfo;

    public ArrayList<OrgMenuInfo> getMenuInfo() {
        return menuInfo;
    }

    public void setMenuInfo(ArrayList<OrgMenuInfo> menuInfo) {
        this.menuInfo = menuInfo;
    }

    public static class OrgMenuInfo  {

        private String accountNumber;
        private String organizationId;
        private String corpLogoUrl;
        private String corpName;
        /**
         * This is a String, so checking for the master organization is a string comparison, not a
         * boolean test.
         */
        private String isMasterOrganization;
        private MenuCategories menuCategories;

        public String getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
        }

        public String getCorpLogoUrl() {
            return corpLogoUrl;
        }

        public void setCorpLogoUrl(String corpLogoUrl) {
            this.corpLogoUrl = corpLogoUrl;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public String getIsMasterOrganization() {
            return isMasterOrganization;
        }

        public void setIsMasterOrganization(String isMasterOrganization) {
            this.isMasterOrganization = isMasterOrganization;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        /**
         * The accessor pair is named menuCateories while the field is menuCategories. A
         * field-based serializer such as Gson sees the key "menuCategories", while bean-property
         * tools see "menuCateories".
         */
        public MenuCategories getMenuCateories() {
            return menuCategories;
        }

        public void setMenuCateories(MenuCategories menuCategories) {
            this.menuCategories = menuCategories;
        }

    }

    /**
     * Each list is held on its own and is null until set. A null list here does not imply that the
     * others are null too.
     */
    public static class MenuCategories  {
        private ArrayList<Application> mainApplication;
        private ArrayList<Application> contactMenus;
        private ArrayList<Application> mineMenus;
        private ArrayList<Application> commonsApplication;
        /**
         * Unlike the four lists above, each element here is a whole category that carries its own
         * Application list.
         */
        private ArrayList<CategoryMenus> categoryMenus;

        public ArrayList<Application> getMainApplication() {
            return mainApplication;
        }

        public void setMainApplication(ArrayList<Application> mainApplication) {
            this.mainApplication = mainApplication;
        }

        public ArrayList<Application> getContactMenus() {
            return contactMenus;
        }

        public void setContactMenus(ArrayList<Application> contactMenus) {
            this.contactMenus = contactMenus;
        }

        public ArrayList<Application> getMineMenus() {
            return mineMenus;
        }

        public void setMineMenus(ArrayList<Application> mineMenus) {
            this.mineMenus = mineMenus;
        }

        public ArrayList<Application> getCommonsApplication() {
            return commonsApplication;
        }

        public void setCommonsApplication(ArrayList<Application> commonsApplication) {
            this.commonsApplication = commonsApplication;
        }

        public ArrayList<CategoryMenus> getCategoryMenus() {
            return categoryMenus;
        }

        public void setCategoryMenus(ArrayList<CategoryMenus> categoryMenus) {
            this.categoryMenus = categoryMenus;
        }
    }

    /**
     * Describes one category block, identified by categoryId and shown with categoryName and
     * categoryIcon.
     */
    public static class CategoryMenus {
        /**
         * 品类模块，其应用列表与mainApplication数组结构相同
         */
        private String categoryId;
        private String tenantId;
        private String categoryName;
        private String categoryIcon;
        private ArrayList<Application> menuVersionDTOList;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryIcon() {
            return categoryIcon;
        }

        public void setCategoryIcon(String categoryIcon) {
            this.categoryIcon = categoryIcon;
        }

        public ArrayList<Application> getMenuVersionDTOList() {
            return menuVersionDTOList;
        }

        public void setMenuVersionDTOList(ArrayList<Application> menuVersionDTOList) {
            this.menuVersionDTOList = menuVersionDTOList;
        }
    }
}
