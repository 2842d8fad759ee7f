/*
 * Carries the signed-in user's profile on top of the common answer fields it inherits from
 * Response: identity, phone, tenant, organization, current role, time zone, watermark flag and
 * logo. Every field is a plain String with an unchecked getter and setter, so ids and flags arrive
 * as text. Any field the answer lacks stays null.
 */
package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

/**
 * The signed-in user as GET iam/hzero/v1/users/self returns it. Stored as JSON under SP
 * "srm_user_info". waterMarkFlag "1" turns the user watermark on.
 */
public class SRMUserInfo extends Response {
    /**
     * The user id is kept as text, so compare it with equals; nothing here parses it as a number.
     */
    private String id;
    private String loginName;
    private String realName;
    private String imageUrl;
    private String phone;
    /**
     * This flag is text, not a boolean, so callers test it against an exact string. null means the
     * field was absent.
     */
    private String phoneCheckFlag;
    private String tenantId;
    private String tenantName;
    private String tenantNum;
    private String organizationId;
    /**
     * currentRoleId and currentRoleName are set separately, and nothing here keeps the two in
     * step.
     */
    private String currentRoleId;
    private String currentRoleName;
    /**
     * timeZone holds the zone code and timeZoneMeaning its display text. Both are stored exactly
     * as given.
     */
    private String timeZone;
    private String timeZoneMeaning;
    private String waterMarkFlag;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneCheckFlag() {
        return phoneCheckFlag;
    }

    public void setPhoneCheckFlag(String phoneCheckFlag) {
        this.phoneCheckFlag = phoneCheckFlag;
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

    public String getTenantNum() {
        return tenantNum;
    }

    public void setTenantNum(String tenantNum) {
        this.tenantNum = tenantNum;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getCurrentRoleId() {
        return currentRoleId;
    }

    public void setCurrentRoleId(String currentRoleId) {
        this.currentRoleId = currentRoleId;
    }

    public String getCurrentRoleName() {
        return currentRoleName;
    }

    public void setCurrentRoleName(String currentRoleName) {
        this.currentRoleName = currentRoleName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZoneMeaning() {
        return timeZoneMeaning;
    }

    public void setTimeZoneMeaning(String timeZoneMeaning) {
        this.timeZoneMeaning = timeZoneMeaning;
    }

    public String getWaterMarkFlag() {
        return waterMarkFlag;
    }

    public void setWaterMarkFlag(String waterMarkFlag) {
        this.waterMarkFlag = waterMarkFlag;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
