/*
 * Bundles a title with a list of server-history messages. For parcelling, the list is turned into
 * one JSON string with Gson rather than written as Parcelables. getMessageTypes turns the stored
 * entries into MessageType objects for the message list.
 */
package com.zennomex.im.message;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennomex.im.HIMUtils;
import com.zennomex.im.HandIM;
import com.zennomex.im.model.MessageType;
import com.zennomex.im.model.SearchMessage;

import java.util.ArrayList;

/**
 * Merged messages forwarded as one: a title and the messages in the server history's shape.
 */
public class HMultiMessage extends MessageType {
    private String title;
    private ArrayList<SearchMessage> msgList;

    public HMultiMessage() {
    }

    protected HMultiMessage(Parcel in) {
        super(in);
        title = in.readString();
        // The TypeToken keeps the element type ArrayList<SearchMessage> at run time so Gson builds
        // SearchMessage objects instead of generic maps; a list written as null arrives as the
        // JSON text null and is read back as null.
        msgList = new Gson().fromJson(in.readString(), new TypeToken<ArrayList<SearchMessage>>() {
        }.getType());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        // The JSON string is written right after the title, matching the two reads in the Parcel
        // constructor.
        dest.writeString(new Gson().toJson(msgList));
    }

    public static final Creator<HMultiMessage> CREATOR = new Creator<HMultiMessage>() {
        @Override
        public HMultiMessage createFromParcel(Parcel in) {
            return new HMultiMessage(in);
        }

        @Override
        public HMultiMessage[] newArray(int size) {
            return new HMultiMessage[size];
        }
    };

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

    /**
     * The merged messages as the message list shows them.
     */
    public ArrayList<MessageType> getMessageTypes() {
        // A null list yields a new empty list, so callers can iterate the result without a null
        // check; otherwise the conversion is delegated along with the user id HandIM reports.
        if (msgList == null) {
            return new ArrayList<>();
        }
        return HIMUtils.searchMessage2MessageTypes(msgList, HandIM.getInstance().getUserId());
    }
}
