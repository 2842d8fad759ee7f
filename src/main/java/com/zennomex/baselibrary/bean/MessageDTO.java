package com.zennomex.baselibrary.bean;

/**
 * An SRM channel message: title, HTML content, creation date and the URL-encoded page path of its handle action.
 */
public class MessageDTO {
    private String title;
    private String content;
    private String creationDate;
    private String redirectUrl;

    public String getTitle() {
        return title;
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
