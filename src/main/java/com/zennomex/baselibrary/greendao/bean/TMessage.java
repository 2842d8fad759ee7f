package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(nameInDb = "T_MESSAGE")
public class TMessage {
    @Id(autoincrement = true)
    private Long messageId;
    @Property(nameInDb = "OWNER_ID")
    private String ownerId;
    @Property(nameInDb = "GROUP_ID")
    private String groupId;
    @Property(nameInDb = "MESSAGE_TYPE_CODE")
    private String messageTypeCode;
    @Property(nameInDb = "TITLE")
    private String title;
    @Property(nameInDb = "SUMMARY")
    private String summary;
    @Property(nameInDb = "CONTENT")
    private String content;
    /**
     * 子菜单
     */
    @Property(nameInDb = "SUBMENU_ID")
    private String submenuId;
    @Property(nameInDb = "PUSH_EXTRA")
    private String pushExtra;
    @Property(nameInDb = "MESSAGE_SEND_TYPE")
    private String messageSendType;
    @Property(nameInDb = "CREATION_DATE")
    private String creationDate;
    @Property(nameInDb = "FORWARD")
    private String forward;
    @Property(nameInDb = "SHARE_TO")
    private String shareTo;
    @Property(nameInDb = "EXPIRE")
    private String expire;
    @Property(nameInDb = "PREVIEW")
    private Boolean preview;
    @Property(nameInDb = "FLAG")
    private int flag;
    @Property(nameInDb = "SENDER_ID")
    private String senderId;
    @Property(nameInDb = "SENDER_TYPE")
    private String senderType;

    @Generated(hash = 1347762054)
    public TMessage(Long messageId, String ownerId, String groupId,
            String messageTypeCode, String title, String summary, String content,
            String submenuId, String pushExtra, String messageSendType,
            String creationDate, String forward, String shareTo, String expire,
            Boolean preview, int flag, String senderId, String senderType) {
        this.messageId = messageId;
        this.ownerId = ownerId;
        this.groupId = groupId;
        this.messageTypeCode = messageTypeCode;
        this.title = title;
        this.summary = summary;
        this.content = content;
        this.submenuId = submenuId;
        this.pushExtra = pushExtra;
        this.messageSendType = messageSendType;
        this.creationDate = creationDate;
        this.forward = forward;
        this.shareTo = shareTo;
        this.expire = expire;
        this.preview = preview;
        this.flag = flag;
        this.senderId = senderId;
        this.senderType = senderType;
    }

    @Generated(hash = 914015574)
    public TMessage() {
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMessageTypeCode() {
        return messageTypeCode;
    }

    public void setMessageTypeCode(String messageTypeCode) {
        this.messageTypeCode = messageTypeCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubmenuId() {
        return submenuId;
    }

    public void setSubmenuId(String submenuId) {
        this.submenuId = submenuId;
    }

    public String getPushExtra() {
        return pushExtra;
    }

    public void setPushExtra(String pushExtra) {
        this.pushExtra = pushExtra;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public String getShareTo() {
        return shareTo;
    }

    public void setShareTo(String shareTo) {
        this.shareTo = shareTo;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getMessageSendType() {
        return messageSendType;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public Boolean getPreview() {
        return preview;
    }

    public void setPreview(Boolean preview) {
        this.preview = preview;
    }

    public void setMessageSendType(String messageSendType) {
        this.messageSendType = messageSendType;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    @Override
    public String toString() {
        return "TMessage{" +
                "messageId=" + messageId +
                ", ownerId='" + ownerId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", messageTypeCode='" + messageTypeCode + '\'' +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", content='" + content + '\'' +
                ", submenuId='" + submenuId + '\'' +
                ", pushExtra='" + pushExtra + '\'' +
                ", creationDate='" + creationDate + '\'' +
                ", flag=" + flag +
                '}';
    }
}
