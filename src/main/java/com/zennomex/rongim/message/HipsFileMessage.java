/*
 * Carries a file's metadata as a UTF-8 JSON object. The byte-array constructor reads it and encode
 * writes it back. The setters fill the fields between the two. Keys match the field names one to
 * one, so a field added on one side must be added on the other. Malformed data throws in the
 * JSONObject constructor before any field is read, so every field keeps its default (null or 0)
 * instead of the message failing.
 */
package com.zennomex.rongim.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * RongCloud custom message for a file: name, size, the uploaded url; localPath is kept only in
 * the local copy (it is cleared before sending).
 */
@MessageTag(value = "HP:FileMsg", flag = MessageTag.ISCOUNTED)
public class HipsFileMessage extends MessageContent {
    private String name;
    private long size;
    private String localPath;
    private String url;
    /**
     * Upload progress travels in the JSON like the other fields; nothing here limits its range.
     */
    private int progress;
    private String extra;

    public HipsFileMessage() {
    }

    public HipsFileMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // The null fallback keeps a missing key null rather than an empty string; the optLong
            // and optInt reads fall back to 0.
            name = json.optString("name", null);
            size = json.optLong("size");
            localPath = json.optString("localPath", null);
            url = json.optString("url", null);
            progress = json.optInt("progress");
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // putOpt leaves a null name, localPath, url or extra out of the JSON, and the
            // constructor's null fallback reads it back as null.
            json.putOpt("name", name);
            // put always writes size and progress, 0 included, since primitives cannot be absent.
            json.put("size", size);
            json.putOpt("localPath", localPath);
            json.putOpt("url", url);
            json.put("progress", progress);
            json.putOpt("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // UTF-8 here must match the charset the constructor decodes with.
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
