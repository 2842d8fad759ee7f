/*
 * Carries one chat push message as strings: key, room, type, content, creation date, title and
 * member id. It lets Android pass the message between components as a Parcelable. The Parcel
 * constructor and writeToParcel must keep the same field order, and the platform rebuilds
 * instances through CREATOR.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashSet;

public class JiKeMessage implements Parcelable{


    /**
     * key : 99999
     * businessTitle : 99999
     * roomId : 6917802959286857728
     * msgContent :
     * creationDate : 2019-12-16 23:11:42
     * msgType : GROUP
     * roomMemberId : 6917736600342786048
     */

    private String key;
    private String businessTitle;
    private String roomId;
    private String msgContent;
    private String creationDate;
    private String msgType;
    private String roomMemberId;


    /**
     * This static set holds the three message key values and is shared by every instance.
     */
    public static final HashSet<String> keys = new HashSet<String>(Arrays.asList("NEW_MSG", "RECALL_MSG", "RENAME_ROOM"));

    public JiKeMessage() {
    }


    /**
     * Fields are read in exactly the order writeToParcel writes them: key, roomId, msgType,
     * msgContent, creationDate, businessTitle, roomMemberId. That order differs from the field
     * declarations, so adding or moving a field means editing both methods the same way; otherwise
     * values land in the wrong fields.
     */
    protected JiKeMessage(Parcel in) {
        key = in.readString();
        roomId = in.readString();
        msgType = in.readString();
        msgContent = in.readString();
        creationDate = in.readString();
        businessTitle = in.readString();
        roomMemberId = in.readString();
    }

    /**
     * Android finds this static field by name when unmarshalling. newArray returns an array of
     * nulls for the platform to fill.
     */
    public static final Creator<JiKeMessage> CREATOR = new Creator<JiKeMessage>() {
        @Override
        public JiKeMessage createFromParcel(Parcel in) {
            return new JiKeMessage(in);
        }

        @Override
        public JiKeMessage[] newArray(int size) {
            return new JiKeMessage[size];
        }
    };

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getBusinessTitle() {
        return businessTitle;
    }

    public void setBusinessTitle(String businessTitle) {
        this.businessTitle = businessTitle;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getRoomMemberId() {
        return roomMemberId;
    }

    public void setRoomMemberId(String roomMemberId) {
        this.roomMemberId = roomMemberId;
    }

    /**
     * Returning 0 means the flattened form contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null and come back as null through readString, so no field
        // needs a default before parceling.
        dest.writeString(key);
        dest.writeString(roomId);
        dest.writeString(msgType);
        dest.writeString(msgContent);
        dest.writeString(creationDate);
        dest.writeString(businessTitle);
        dest.writeString(roomMemberId);
    }
}
