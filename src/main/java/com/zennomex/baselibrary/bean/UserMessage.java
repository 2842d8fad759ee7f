/*
 * Carries one outgoing text message: its body, the target group id, a language and a message type
 * code. Each is set through a plain setter with no checks.
 */
package com.zennomex.baselibrary.bean;

/**
 * A text message a user sends into a message group.
 */
public class UserMessage {
    private String content;
    private String groupId;
    /**
     * The language and the type code are free text here; nothing checks them against a known set
     * of values.
     */
    private String lang;
    private String messageTypeCode;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMessageTypeCode() {
        return messageTypeCode;
    }

    public void setMessageTypeCode(String messageTypeCode) {
        this.messageTypeCode = messageTypeCode;
    }
}
