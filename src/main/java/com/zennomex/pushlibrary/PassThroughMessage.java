package com.zennomex.pushlibrary;

/**
 * A push for the app itself, not shown: type (e.g. "SYSTEM"), body (e.g. "APP_NEW_MESSAGE",
 * "APP_MESSAGE_RECALL") and extra JSON.
 */
public class PassThroughMessage {
    private String type;
    private String body;
    private String extra;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
