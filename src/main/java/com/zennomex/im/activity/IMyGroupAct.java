/*
 * View callback that receives the user's group list, with a success flag and a message.
 */
package com.zennomex.im.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.im.model.IMGroupInfo;

import java.util.ArrayList;

public interface IMyGroupAct extends IBaseActivity {

    void onGroupList(boolean success, ArrayList<IMGroupInfo> groups, String message);
}
