/*
 * A text message whose Parcel form holds the superclass's fields followed by the text alone.
 */
package com.zennomex.im.message;

import android.os.Parcel;

import com.zennomex.im.model.ATInfo;
import com.zennomex.im.model.MessageType;

/**
 * A text message; atInfo is who it mentions (sending only).
 */
public class HTextMessage extends MessageType {
    private String text;
    private ATInfo atInfo;

    public HTextMessage() {
    }

    protected HTextMessage(Parcel in) {
        super(in);
        // atInfo is neither read nor written here, so an instance rebuilt from a Parcel has a null
        // atInfo whatever was set before.
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }

    public static final Creator<HTextMessage> CREATOR = new Creator<HTextMessage>() {
        @Override
        public HTextMessage createFromParcel(Parcel in) {
            return new HTextMessage(in);
        }

        @Override
        public HTextMessage[] newArray(int size) {
            return new HTextMessage[size];
        }
    };

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * May return null: nothing in this class gives atInfo a default.
     */
    public ATInfo getAtInfo() {
        return atInfo;
    }

    public void setAtInfo(ATInfo atInfo) {
        this.atInfo = atInfo;
    }
}
