/*
 * One chat-history search hit: a conversation identified by its type and its from and to ids. It
 * also carries the display name and avatar, the number of matching messages, and the latest
 * message with its time stamp. All fields are read-only.
 */
package com.zennomex.baselibrary.bean;

/**
 * A chat-history search hit: one conversation with the count of matching messages.
 */
public class MsgSearch {
    private String type;
    private String fromId;
    private String toId;
    private String name;
    private String avatar;
    /**
     * A primitive int, so a hit without a count reads as 0.
     */
    private int count;
    private String latestMessage;
    private long imTimeStamp;

    public String getType() {
        return type;
    }

    public String getFromId() {
        return fromId;
    }

    public String getToId() {
        return toId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCount() {
        return count;
    }

    public String getLatestMessage() {
        return latestMessage;
    }

    public long getImTimeStamp() {
        return imTimeStamp;
    }
}
