package com.zennomex.baselibrary.bean;

/**
 * A frame of the message socket: a key, and the message as a JSON string.
 */
public class WebSocketDTO {
    private String key;
    private String message;

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }
}
