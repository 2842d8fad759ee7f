package com.zennomex.messages.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;

/**
 * View contract of the other tenants' messages screen; the presenter only reads the database.
 */
public interface IOtherTenantMsgActivity extends IBaseActivity {
}
