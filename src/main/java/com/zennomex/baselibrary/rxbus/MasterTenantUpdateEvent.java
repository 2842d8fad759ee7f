package com.zennomex.baselibrary.rxbus;

/**
 * The user switched the organization shown on the home page (sticky).
 */
public class MasterTenantUpdateEvent {
    private String masterTenantId;

    public MasterTenantUpdateEvent(String masterTenantId) {
        this.masterTenantId = masterTenantId;
    }

    public String getMasterTenantId() {
        return masterTenantId;
    }
}
