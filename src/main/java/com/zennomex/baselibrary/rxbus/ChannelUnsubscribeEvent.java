package com.zennomex.baselibrary.rxbus;

import com.zennomex.baselibrary.bean.ChannelDTO;

/**
 * RxBus event: the user unsubscribed from a channel.
 */
public class ChannelUnsubscribeEvent {
    private ChannelDTO channelDTO;

    public ChannelUnsubscribeEvent(ChannelDTO channelDTO) {
        this.channelDTO = channelDTO;
    }

    public ChannelDTO getChannelDTO() {
        return channelDTO;
    }
}
