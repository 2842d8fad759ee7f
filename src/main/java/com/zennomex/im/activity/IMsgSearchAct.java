package com.zennomex.im.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.im.model.SearchMessage;

import java.util.ArrayList;

/**
 * View contract of the history search in one conversation.
 */
public interface IMsgSearchAct extends IBaseActivity {
    void onMsgList(boolean success, ArrayList<SearchMessage> messages, String serverTime, boolean loadMore);

    /**
     * The days ("yyyy-M-d") on which the conversation has messages.
     */
    void onAvailableList(ArrayList<String> list);
}
