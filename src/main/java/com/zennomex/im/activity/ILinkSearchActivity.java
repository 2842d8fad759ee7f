package com.zennomex.im.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.im.model.SearchMessage;

import java.util.ArrayList;

/**
 * View contract of a conversation's link list (or file list).
 */
public interface ILinkSearchActivity extends IBaseActivity {
    void onMsgList(boolean success, ArrayList<SearchMessage> list, String msg);
}
