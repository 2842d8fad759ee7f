/*
 * Carries the data of a group notice through Android's Parcel mechanism. The Parcel constructor
 * reads back, in the same order, exactly what writeToParcel wrote after the superclass has handled
 * its own part. CREATOR hands single instances and arrays to the framework, and the remaining
 * members are plain accessors with no checks.
 */
package com.zennomex.im.message;

import android.os.Parcel;

import com.zennomex.im.model.MessageType;

import java.util.List;

/**
 * A group notice (someone joined, left, renamed the group, was banned...), shown as a centred tip.
 */
public class HGrpNtfMessage extends MessageType {
    private String operatorUserId;
    private String operation;
    private List<String> userIds;
    private String text;
    private boolean ban;
    private boolean allBan;

    public HGrpNtfMessage() {
    }

    /**
     * super(in) must run first because writeToParcel writes the superclass's fields before these;
     * a new field has to go in at the same position in both methods, or every later read is
     * shifted.
     */
    protected HGrpNtfMessage(Parcel in) {
        super(in);
        operatorUserId = in.readString();
        operation = in.readString();
        // createStringArrayList rebuilds the list as an ArrayList whatever List type was set, and
        // gives back null when a null list was written.
        userIds = in.createStringArrayList();
        text = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        ban = in.readByte() != 0;
        allBan = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(operatorUserId);
        dest.writeString(operation);
        dest.writeStringList(userIds);
        dest.writeString(text);
        dest.writeByte((byte) (ban ? 1 : 0));
        dest.writeByte((byte) (allBan ? 1 : 0));
    }

    public static final Creator<HGrpNtfMessage> CREATOR = new Creator<HGrpNtfMessage>() {
        @Override
        public HGrpNtfMessage createFromParcel(Parcel in) {
            return new HGrpNtfMessage(in);
        }

        @Override
        public HGrpNtfMessage[] newArray(int size) {
            return new HGrpNtfMessage[size];
        }
    };

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public void setOperatorUserId(String operatorUserId) {
        this.operatorUserId = operatorUserId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isBan() {
        return ban;
    }

    public void setBan(boolean ban) {
        this.ban = ban;
    }

    public boolean isAllBan() {
        return allBan;
    }

    public void setAllBan(boolean allBan) {
        this.allBan = allBan;
    }
}
