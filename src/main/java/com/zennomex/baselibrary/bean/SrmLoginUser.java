/*
 * Plain holder for the account now in use: login name, password, organization, display name and
 * avatar. Each value is read and written through getters and setters that do no checks.
 */
package com.zennomex.baselibrary.bean;

/**
 * The account in use, kept in memory under Hippius config "current_srm_user". Same shape as the
 * SrmUser row of saved accounts.
 */
public class SrmLoginUser {
    private String loginName;
    private String password;
    /**
     * The organization id is text. It stays null until a caller sets it.
     */
    private String organizationId;
    private String realName;
    private String imageUrl;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
