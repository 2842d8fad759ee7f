/*
 * A data bean for one message channel: ids, code, name and icon, three integer flags plus a
 * status, a summary of the last message, the unread count, and a letter used for sorting. Besides
 * holding state through plain getters and setters, it extends Response and implements
 * Comparator<Channel>. Any instance can therefore be passed to a sort call to order channels by
 * letter; compare reads only its two arguments, never the instance it is called on.
 */
package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

import java.util.Comparator;

public class Channel extends Response implements Comparator<Channel> {

    private String channelId;
    private long tenantId;
    private String channelCode;
    private String channelName;
    private String channelIcon;
    private int mustSubscribeFlag;
    private int enabledFlag;
    private int subscribeFlag;
    private int status;
    private String lastMessageTitle;
    private String lastMessageContent;
    private String lastMessageDate;
    private long lastMessageId;
    private int unreadMessageCount;
    private int firstMessageFlag;

    /**
     * Sort key read by compare; it must be set on every channel being sorted, because compare
     * calls methods on it without a null check.
     */
    private String letter;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLastMessageTitle() {
        return lastMessageTitle;
    }

    public void setLastMessageTitle(String lastMessageTitle) {
        this.lastMessageTitle = lastMessageTitle;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public String getLastMessageDate() {
        return lastMessageDate;
    }

    public void setLastMessageDate(String lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    public long getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public int getFirstMessageFlag() {
        return firstMessageFlag;
    }

    public void setFirstMessageFlag(int firstMessageFlag) {
        this.firstMessageFlag = firstMessageFlag;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public int getMustSubscribeFlag() {
        return mustSubscribeFlag;
    }

    public void setMustSubscribeFlag(int mustSubscribeFlag) {
        this.mustSubscribeFlag = mustSubscribeFlag;
    }

    public int getEnabledFlag() {
        return enabledFlag;
    }

    public void setEnabledFlag(int enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public int getSubscribeFlag() {
        return subscribeFlag;
    }

    public void setSubscribeFlag(int subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    /**
     * Orders two channels by the natural String order of their letter fields and reduces compareTo
     * to -1, 0 or 1; for letters "A" and "C", compareTo is negative, so the result is -1. A null
     * letter on either channel throws NullPointerException. Letters compare case-sensitively, so
     * "a" sorts after "Z".
     */
    @Override
    public int compare(Channel o1, Channel o2) {
        // compareTo can run twice with the same arguments; the second call runs only when the
        // first result was not positive.
        if (o1.getLetter().compareTo(o2.getLetter()) > 0) {
            return 1;
        } else if (o1.getLetter().compareTo(o2.getLetter()) < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
