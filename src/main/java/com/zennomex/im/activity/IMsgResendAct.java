package com.zennomex.im.activity;

import com.zennomex.im.model.ConversationInfo;

/**
 * Told by ConListAdapter when a conversation's check box changes.
 */
public interface IMsgResendAct {
    void onCheck(ConversationInfo info, boolean checked);
}
