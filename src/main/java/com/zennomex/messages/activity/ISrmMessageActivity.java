/*
 * View interface that adds no callbacks beyond those of IBaseActivity.
 */
package com.zennomex.messages.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;

public interface ISrmMessageActivity extends IBaseActivity {
}
