/*
 * Bus event tagged TYPE_SOCKET or TYPE_CHANNEL_UPDATE, optionally carrying a list of
 * MessageChannelDTO; both fields have setters, so they can change after the event is built.
 */
package com.zennomex.baselibrary.rxbus;

import com.zennomex.baselibrary.bean.MessageChannelDTO;

import java.util.List;

public class ChannelListUpdateEvent {
    public static final int TYPE_SOCKET = 0;
    public static final int TYPE_CHANNEL_UPDATE = 1;
    private int type;
    /**
     * Package-private, and null when the one-argument constructor is used, so readers must check
     * it before iterating.
     */
    List<MessageChannelDTO> messageChannelDTOS;
    public ChannelListUpdateEvent(int type){
        this.type = type;
    }

    public ChannelListUpdateEvent(int type, List<MessageChannelDTO> messageChannelDTOS){
        this.type = type;
        this.messageChannelDTOS = messageChannelDTOS;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MessageChannelDTO> getMessageChannelDTOS() {
        return messageChannelDTOS;
    }

    public void setMessageChannelDTOS(List<MessageChannelDTO> messageChannelDTOS) {
        this.messageChannelDTOS = messageChannelDTOS;
    }
}
