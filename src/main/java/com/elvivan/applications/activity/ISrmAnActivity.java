/*
 * View contract that adds nothing to IBaseActivity, implemented by the announcement detail screen.
 */
package com.elvivan.applications.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;

public interface ISrmAnActivity extends IBaseActivity {

}
