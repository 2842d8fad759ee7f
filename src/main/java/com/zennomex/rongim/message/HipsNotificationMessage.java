/*
 * Wraps one text, content, in a UTF-8 JSON object under the key "content". The only constructor
 * decodes received bytes and there is no setter, so content comes only from incoming data. A
 * missing key or malformed data leaves it null.
 */
package com.zennomex.rongim.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * RongCloud custom message of the system conversation: a notice to show as a notification.
 */
@MessageTag(value = "HP:NtfMsg", flag = MessageTag.ISPERSISTED)
public class HipsNotificationMessage extends MessageContent {
    private String content;

    public HipsNotificationMessage(byte[] data) {
        try {
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // putOpt omits a null content, so encode then yields an empty object.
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
