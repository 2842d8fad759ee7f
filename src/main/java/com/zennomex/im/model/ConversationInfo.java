/*
 * A mutable holder for one conversation row with no checks; each field keeps Java's default (null,
 * 0 or false) until a setter fills it.
 */
package com.zennomex.im.model;

/**
 * One row of the conversation list: the backend's conversation, decorated by HandIM with the
 * cached name, icon and the local pin and do-not-disturb flags ("Y"/"N").
 */
public class ConversationInfo {
    private String targetId;
    /**
     * conversationType is a plain int; this class defines no constants for it and does not check
     * the value.
     */
    private int conversationType;
    private long lastMsgTime;
    /**
     * unReadNum, like groupCount, is a plain int with no bound here; the setters accept any value,
     * including negative ones.
     */
    private int unReadNum;
    private String iconUrl;
    private String name;
    private String lastMsg;
    private boolean hasAtMessage;
    /**
     * dnd and toTop are strings, so compare them with "Y".equals(...) rather than ==; a null flag,
     * the state before any setter runs, matches neither value.
     */
    private String dnd;
    private String toTop;
    private int groupCount;
    /**
     * inner is only stored and returned; no behaviour in this class depends on it.
     */
    private boolean inner;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public boolean isHasAtMessage() {
        return hasAtMessage;
    }

    public void setHasAtMessage(boolean hasAtMessage) {
        this.hasAtMessage = hasAtMessage;
    }

    public String getDnd() {
        return dnd;
    }

    public void setDnd(String dnd) {
        this.dnd = dnd;
    }

    public String getToTop() {
        return toTop;
    }

    public void setToTop(String toTop) {
        this.toTop = toTop;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public boolean isInner() {
        return inner;
    }

    public void setInner(boolean inner) {
        this.inner = inner;
    }
}
