package com.zennomex.messages.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.MsgGroupDnd;

/**
 * View contract of the group settings screen.
 */
public interface IMsgGroupSetActivity extends IBaseActivity {
    void onMsgGroupDnd(MsgGroupDnd msgGroupDnd);
}
