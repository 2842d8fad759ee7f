/*
 * Asks the IM client for the ids of the members who have read a group message and hands them to
 * the view. The view gets true with the list, or an empty list in place of a null one, when the
 * call succeeds, and false with null on any error.
 */
package com.zennomex.im.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.im.HandIM;
import com.zennomex.im.ResultCallback;
import com.zennomex.im.activity.IGroupMsgReadListActivity;
import com.zennomex.im.model.MessageType;

import java.util.ArrayList;

/**
 * The ids of the members who read one group message, from the IM backend.
 */
public class GroupMsgReadListActPresenter extends BasePresenter<IGroupMsgReadListActivity> {

    public void getReadList(String groupId, MessageType messageType) {
        HandIM.getInstance().getGroupMsgReadList(groupId, messageType, new ResultCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(int code, ArrayList<String> readList) {
                getView().onReadList(true, readList == null ? new ArrayList<>() : readList);
            }

            @Override
            public void onError(int code, String message) {
                getView().onReadList(false, null);
            }
        });
    }
}
