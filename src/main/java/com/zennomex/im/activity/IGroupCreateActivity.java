/*
 * View callback for a group-creation result: a success flag, the created group and a message.
 */
package com.zennomex.im.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.im.model.IMGroupInfo;

public interface IGroupCreateActivity extends IBaseActivity {

    void onGroupCreate(boolean success, IMGroupInfo imGroupInfo, String message);
}
