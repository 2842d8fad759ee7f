/*
 * Adds a list of channel messages to the common Response fields. Each message carries an id, a
 * title, a summary, a body, a creation date and a redirect url, all exposed through getters only.
 */
package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

import java.util.List;

/**
 * A page of one channel's messages, as the channel search reads it.
 */
public class SrmChannelMessage extends Response {
    /**
     * null when the answer holds no messages; nothing here substitutes an empty list.
     */
    private List<MessageBean> messages;

    public List<MessageBean> getMessages() {
        return messages;
    }

    public static class MessageBean {
        private long messageId;
        private String title;
        private String summary;
        private String content;
        /**
         * Kept as raw date text; nothing here parses it.
         */
        private String creationDate;
        private String redirectUrl;

        public long getMessageId() {
            return messageId;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getContent() {
            return content;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
