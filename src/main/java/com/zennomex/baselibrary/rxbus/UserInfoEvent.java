package com.zennomex.baselibrary.rxbus;

import com.zennomex.baselibrary.bean.TenantUserInfo;

import java.util.ArrayList;

/**
 * The user's employee records per tenant are known (sticky); they are also kept in Hippius config
 * "tenant_user_info".
 */
public class UserInfoEvent {
    private ArrayList<TenantUserInfo> tenantUserInfos;

    public UserInfoEvent(ArrayList<TenantUserInfo> tenantUserInfos) {
        this.tenantUserInfos = tenantUserInfos;
    }

    public ArrayList<TenantUserInfo> getTenantUserInfos() {
        return tenantUserInfos;
    }
}
