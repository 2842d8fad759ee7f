package com.zennomex.im.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.im.model.SearchMessage;

import java.util.ArrayList;

/**
 * View contract of one member's messages in a group.
 */
public interface IMemberHistoryAct extends IBaseActivity {
    void onMsgList(boolean isSucc, ArrayList<SearchMessage> list, String msg);
}
