package com.zennomex.baselibrary.bean;

/**
 * Marks a channel group read up to one message (body item of the message-read-flag call).
 */
public class MessageReadFlagDTO {
    private String groupId;
    private String lastReadMessageId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLastReadMessageId() {
        return lastReadMessageId;
    }

    public void setLastReadMessageId(String lastReadMessageId) {
        this.lastReadMessageId = lastReadMessageId;
    }
}
