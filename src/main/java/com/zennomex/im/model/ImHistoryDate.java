package com.zennomex.im.model;

/**
 * Body of POST hipsmsg/v1/im/histories/date: the days of a year on which a conversation has
 * messages.
 */
public class ImHistoryDate {
    private String targetId;
    private String channelType;
    private int year;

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

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
