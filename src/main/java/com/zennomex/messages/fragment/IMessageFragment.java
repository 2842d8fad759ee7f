/*
 * Callbacks that a presenter uses to update the message screen. They deliver the group chat list
 * with a message, the outcome of creating a group, errors, rooms and message channels. They also
 * let the presenter ask whether the screen is visible and tell it to set up its room list.
 */
package com.zennomex.messages.fragment;

import com.zennomex.baselibrary.bean.JiKeRoom;
import com.zennomex.baselibrary.bean.MessageChannelDTO;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.im.model.IMGroupInfo;

import java.util.ArrayList;
import java.util.List;

public interface IMessageFragment extends IBaseFragment {
    /**
     * 设置界面展示群聊列表
     */
    void onMessageGroupList(ArrayList<MsgGroupInfo> data, String message);

    void onGroupCreate(boolean isSuccess, IMGroupInfo info, String errorMessage);

    void onError(String error);

    boolean getFragmentVisible();

    void showJiKeRoom(List<JiKeRoom> data);

    void initRoomList();

    void showMessageChannel(List<MessageChannelDTO> msgChannel);
}
