package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

/**
 * Base of the channel DTOs: the response flags and the tenant the record belongs to. Not written to
 * a parcel by subclasses.
 */
public class BaseDTO extends Response {
    private Long tenantId;

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }
}
