/*
 * Carries a title and a list of SearchMessage as UTF-8 JSON. msgList is not a JSON array in the
 * outer object but a Gson-made JSON string stored under "msgList". Decoding therefore parses
 * twice: first the outer object with org.json, then that string with Gson. Malformed outer data
 * leaves every field null.
 */
package com.zennomex.rongim.message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennomex.im.model.SearchMessage;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * RongCloud custom message for merged messages: a title and the messages.
 */
@MessageTag(value = "HP:MultiMsg", flag = MessageTag.ISCOUNTED)
public class HipsMultiMessage extends MessageContent {
    private String title;
    private ArrayList<SearchMessage> msgList;
    private String extra;

    public HipsMultiMessage() {
    }

    public HipsMultiMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            title = json.optString("title", null);
            // The "[]" fallback makes a message without msgList decode to an empty list, not null;
            // the anonymous TypeToken keeps the SearchMessage element type that ArrayList.class
            // alone would lose.
            msgList = new Gson().fromJson(json.optString("msgList", "[]"), new TypeToken<ArrayList<SearchMessage>>() {
            }.getType());
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("title", title);
            // Gson writes a null list as the text null, which reads back as a null list, unlike a
            // missing key, which reads back empty.
            json.put("msgList", new Gson().toJson(msgList));
            json.putOpt("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<SearchMessage> getMsgList() {
        return msgList;
    }

    public void setMsgList(ArrayList<SearchMessage> msgList) {
        this.msgList = msgList;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
