/*
 * Callbacks a message list screen implements. The initial load, refresh, jump to top and load more
 * each deliver a Message list. Sending, deleting, collecting and group menu requests each report a
 * boolean with the message, error text or menus. Separate callbacks signal init, data and menu
 * failures.
 */
package com.zennomex.messages.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.GroupMsgMenus;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MessageDTO;

import java.util.ArrayList;
import java.util.List;

public interface IMsgListActivity extends IBaseActivity {


    void onInit(ArrayList<Message> messageDTOS);

    void onInitError();

    void onDataError();

    void onRefresh(ArrayList<Message> messages);

    void onJumpToTop(ArrayList<Message> messages);

    void onLoadMore(ArrayList<Message> messageDTOS);

    void showMessage(List<MessageDTO> messageDTOS, Integer groupId);//显示消息

    void onTextMsgSend(boolean b, Message message);

    void onDeleteMsg(boolean b, Message message);

    void onCollectMsg(boolean b, String errMsg);

    void onMsgGroupMenus(boolean b, GroupMsgMenus menus);

    void onMenuMsgError();
}
