/*
 * Callbacks for a channel message search screen: found messages with the current item and tag key,
 * or an error.
 */
package com.zennomex.messages.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.Message;

import java.util.ArrayList;

public interface IChannelMsgSearchActivity extends IBaseActivity {

    void onMessages(ArrayList<Message> messages, int currentItem, String tagKey);

    void onMessagesError(String message);
}
