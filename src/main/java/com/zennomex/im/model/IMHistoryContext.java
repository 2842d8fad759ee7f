/*
 * Plain request body with one getter and setter per field and no checks, so an unset timestamp or
 * size stays 0 and unset strings stay null.
 */
package com.zennomex.im.model;

/**
 * Body of POST hipsmsg/v1/im/histories/context: the messages around a time in a conversation.
 */
public class IMHistoryContext {
    private String targetId;
    private String channelType;
    private long timestamp;
    /**
     * size is stored as given; nothing here bounds it or rejects zero or negative values.
     */
    private int size;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
