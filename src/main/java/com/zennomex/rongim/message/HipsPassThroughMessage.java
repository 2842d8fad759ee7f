/*
 * Has the same shape as the notification message: one content string in a UTF-8 JSON object, read
 * by the byte-array constructor and written back by encode. The JSON inside content is kept here
 * as a plain string, and this class never parses its inner keys, so readers must parse content
 * themselves.
 */
package com.zennomex.rongim.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * RongCloud custom message of the system conversation: a signal for the app, content JSON {"extra","type","body"}; not stored.
 */
@MessageTag(value = "HP:PassThroughMsg", flag = MessageTag.STATUS)
public class HipsPassThroughMessage extends MessageContent {
    private String content;

    public HipsPassThroughMessage(byte[] data) {
        try {
            // Malformed outer JSON or a missing key leaves content null.
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }
}
