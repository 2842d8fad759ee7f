package com.zennomex.baselibrary.dto;

/**
 * One message to collect: POST hipsmsg/v1/im/message_collect takes a list of these.
 */
public class CollectionMessageRequest {

    private String messageId;
    private long sendTimeStamp;
    /** TEXT, RT or URL */
    private String type;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getSendTimeStamp() {
        return sendTimeStamp;
    }

    public void setSendTimeStamp(long sendTimeStamp) {
        this.sendTimeStamp = sendTimeStamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
