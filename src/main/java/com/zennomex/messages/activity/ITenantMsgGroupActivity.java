package com.zennomex.messages.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;

/**
 * View contract of one tenant's message groups; the presenter only reads and writes the database.
 */
public interface ITenantMsgGroupActivity extends IBaseActivity {
}
