/*
 * Data holder of seven Strings with matching getters and setters and no checks; any field left
 * unset stays null.
 */
package com.zennomex.im.model;

/**
 * The short card of a colleague shown before a chat (srmContact chatDetail).
 */
public class SrmSimpleUserInfo {
    private String userId;
    private String realName;
    private String imageUrl;
    /**
     * tenantId and tenantName are set independently, so one may be present without the other.
     */
    private String tenantId;
    private String tenantName;
    /**
     * phone and email are stored as given, with no format check.
     */
    private String phone;
    private String email;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
