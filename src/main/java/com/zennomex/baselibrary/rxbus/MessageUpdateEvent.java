package com.zennomex.baselibrary.rxbus;

/**
 * Asks the message lists to reload: type 0 from the database, type 1 from the network.
 */
public class MessageUpdateEvent {

    private int type;

    public MessageUpdateEvent() {
    }

    public MessageUpdateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
