/*
 * Callbacks through which the ban screen gets its results: the group's ban info with a message,
 * banning and unbanning the whole group, and unbanning one member, who is passed back.
 */
package com.zennomex.im.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.im.model.GroupBanInfo;

/**
 * View contract of the ban management screen.
 */
public interface IBannedActivity extends IBaseActivity {
    void onGroupBanInfo(boolean success, GroupBanInfo groupBanInfo, String message);

    void onBanGroup(boolean isSuccess);

    void onUnBanGroup(boolean isSuccess);

    void onUnBanGroupMember(boolean isSuccess, GroupBanInfo.User user);
}
