package com.zennomex.baselibrary.bean;

/**
 * Owner key of the "recently used" rows, stored as its JSON. Field order fixes the JSON text, so
 * it must not change; null fields are left out.
 */
public class SrmUserBaseInfo {
    private String userId;
    private String roleId;
    private String organizationId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }
}
