/*
 * Callbacks a channel list screen implements to receive the channel list, the result of a
 * subscribe request, and errors.
 */
package com.zennomex.messages.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.ChannelDTO;

import java.util.ArrayList;

public interface IChannelListActivity extends IBaseActivity {
    void onChannelList(ArrayList<ChannelDTO> channelDTOS);

    void onChannelSubscribe(boolean success, String errMsg);

    void onError(String message);
}
