/*
 * Callbacks from a member selection list: group info, select all, deletion, single-item click and
 * an all-click.
 */
package com.zennomex.im.activity;

import com.zennomex.im.model.IMGroupInfo;

import java.util.ArrayList;

public interface IGroupSelectAct {
    void onGroupInfo(IMGroupInfo info);

    void onSelectAll(ArrayList<IMGroupInfo.User> users);

    void onDelete(IMGroupInfo.User user);

    void onItemClick(IMGroupInfo.User user);

    void onAllClick();
}
