/*
 * Callbacks a channel-detail presenter uses to return results to its screen: errors, loaded group
 * info, do-not-disturb state and subscribe outcomes.
 */
package com.zennomex.messages.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.MsgGroupDnd;
import com.zennomex.baselibrary.bean.MsgGroupInfo;

public interface IChannelDetailActivity extends IBaseActivity {
    void onError(String msg);
    void onMsgGroupInfoAccept(boolean success, MsgGroupInfo msgGroupInfo);
    void onMsgGroupDnd(MsgGroupDnd msgGroupDnd);
    void onChannelSubscribe(boolean success, String msg);
}
