/*
 * Holds the six text fields of a link card and carries them through a Parcel after the
 * superclass's fields. The Parcel constructor and writeToParcel list the same six strings in the
 * same order, and CREATOR lets Android rebuild instances and arrays from that layout. Every field
 * is an optional string, and the setters make no checks.
 */
package com.zennomex.im.message;

import android.os.Parcel;

import com.zennomex.im.model.MessageType;

/**
 * A link card: title, summary, cover picture and the address it opens; forward and tenantId travel in the message's extra.
 */
public class HRichTextMessage extends MessageType {
    private String title;
    private String summary;
    private String coverUrl;
    private String msgUrl;
    private String forward;
    private String tenantId;

    public HRichTextMessage() {
    }

    protected HRichTextMessage(Parcel in) {
        // The superclass part is read before title because writeToParcel writes it first; any
        // added field must go in at the same place in both lists.
        super(in);
        title = in.readString();
        summary = in.readString();
        coverUrl = in.readString();
        msgUrl = in.readString();
        // forward and tenantId are parcelled as plain strings next to the card fields; a null
        // value is written and read back as null.
        forward = in.readString();
        tenantId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Same six strings, same order as the reads above; swapping two of them would put, for
        // example, the summary into the title after a round trip.
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(coverUrl);
        dest.writeString(msgUrl);
        dest.writeString(forward);
        dest.writeString(tenantId);
    }

    public static final Creator<HRichTextMessage> CREATOR = new Creator<HRichTextMessage>() {
        @Override
        public HRichTextMessage createFromParcel(Parcel in) {
            return new HRichTextMessage(in);
        }

        @Override
        public HRichTextMessage[] newArray(int size) {
            return new HRichTextMessage[size];
        }
    };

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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
