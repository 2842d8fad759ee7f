package com.zennomex.im.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;

import java.util.ArrayList;

/**
 * View contract of the read list of one group message: the ids of the members who read it.
 */
public interface IGroupMsgReadListActivity extends IBaseActivity {
    void onReadList(boolean success, ArrayList<String> readList);
}
