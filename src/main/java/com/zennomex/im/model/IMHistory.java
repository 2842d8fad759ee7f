/*
 * A plain request body with no logic; every filter field left unset stays null.
 */
package com.zennomex.im.model;

/**
 * Body of POST hipsmsg/v1/im/histories: one conversation's server history, optionally of one
 * message kind, one sender or containing a keyword, a page at a time.
 */
public class IMHistory {
    private String targetId;
    /**
     * channelType is a string here, while ConversationInfo keeps its conversation type as an int;
     * nothing in this class converts between them.
     */
    private String channelType;
    private String objectName;
    private String fromUserId;
    private String keyword;
    /**
     * page and size accept any int without a check; both stay 0 unless set.
     */
    private int page;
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

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
