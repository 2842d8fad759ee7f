package com.zennomex.im.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;

/**
 * View contract of the group ownership transfer.
 */
public interface IGroupTransferAct extends IBaseActivity {
    void onTransferGroup(boolean success, String message);
}
