package com.zennomex.im.model;

/**
 * One-to-one read receipt: the peer of targetId has read what was sent up to lastReadTime.
 */
public class HReadReceiptMessage {
    private String targetId;
    private long lastReadTime;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }
}
