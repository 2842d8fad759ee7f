/*
 * Describes a recall notice and parcels it after the superclass's fields in a fixed order: success
 * flag, operator id, recall time, original object name. The Parcel constructor reads them back in
 * the same order, and CREATOR wires both into Android's Parcelable machinery.
 */
package com.zennomex.im.message;

import android.os.Parcel;

import com.zennomex.im.model.MessageType;

/**
 * A recalled message: who recalled it and when; messageId is the message it replaces.
 */
public class HRecallNtfMessage extends MessageType {
    private boolean success;
    private String operatorId;
    private long recallTime;
    private String originObjectName;

    public HRecallNtfMessage() {
    }

    protected HRecallNtfMessage(Parcel in) {
        super(in);
        // success travels as a single byte, so any non-zero value read back counts as true.
        success = in.readByte() != 0;
        operatorId = in.readString();
        // recallTime is kept as a long and passed through unchanged; the code attaches no unit to
        // it.
        recallTime = in.readLong();
        originObjectName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(operatorId);
        // Moving this writeLong or any neighbour breaks the match with the constructor's reads and
        // shifts every later field.
        dest.writeLong(recallTime);
        dest.writeString(originObjectName);
    }

    public static final Creator<HRecallNtfMessage> CREATOR = new Creator<HRecallNtfMessage>() {
        @Override
        public HRecallNtfMessage createFromParcel(Parcel in) {
            return new HRecallNtfMessage(in);
        }

        @Override
        public HRecallNtfMessage[] newArray(int size) {
            return new HRecallNtfMessage[size];
        }
    };

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public long getRecallTime() {
        return recallTime;
    }

    public void setRecallTime(long recallTime) {
        this.recallTime = recallTime;
    }

    public String getOriginObjectName() {
        return originObjectName;
    }

    public void setOriginObjectName(String originObjectName) {
        this.originObjectName = originObjectName;
    }
}
