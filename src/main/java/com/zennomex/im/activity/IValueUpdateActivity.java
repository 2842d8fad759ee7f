package com.zennomex.im.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;

/**
 * View contract of the group rename.
 */
public interface IValueUpdateActivity extends IBaseActivity {
    void onUpdateName(boolean isSuccess, String data);
}
