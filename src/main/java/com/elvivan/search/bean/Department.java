package com.elvivan.search.bean;

/**
 * A unit found by the department search; the tenant id also comes as a number.
 */
public class Department extends com.zennomex.baselibrary.bean.Department {

    public void setTenantId(int tenantId) {
        setTenantId(String.valueOf(tenantId));
    }
}
