/*
 * View callback that delivers banned group members, with isRefresh passed alongside the list.
 */
package com.zennomex.im.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.im.model.IMGroupInfo;

import java.util.ArrayList;

public interface IBannedMemberListAct extends IBaseActivity {

    void onBindMemberFinish(boolean isRefresh, ArrayList<IMGroupInfo.User> users);
}
