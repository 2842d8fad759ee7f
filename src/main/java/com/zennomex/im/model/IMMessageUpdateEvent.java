package com.zennomex.im.model;

/**
 * Posted on RxBus for every new or changed message (messageType null: only the conversations
 * changed). conversationAct tells whether a conversation screen was on top.
 */
public class IMMessageUpdateEvent {
    private MessageType messageType;
    private boolean conversationAct;

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public boolean isConversationAct() {
        return conversationAct;
    }

    public void setConversationAct(boolean conversationAct) {
        this.conversationAct = conversationAct;
    }
}
