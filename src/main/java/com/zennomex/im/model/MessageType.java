/*
 * Abstract base that carries a message's ids, conversation, times, send state, direction and
 * read-receipt data, and writes itself to a Parcel; subclasses add their own content. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so any field added
 * or moved must change in both places together. SentStatus and MessageDirection hold the int codes
 * kept in sendStatus and messageDirection.
 */
package com.zennomex.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A message as the IM screens see it, whatever the backend. messageId is the backend's local id,
 * uid the server's id. conversationType is 1 for one-to-one chats and 2 for groups. read is null
 * where a read state makes no sense (own chat, notices).
 */
public abstract class MessageType implements Parcelable {
    public static class SentStatus {
        public static final int SENDING = 0;
        public static final int SENT = 1;
        public static final int FAIL = 2;
    }

    public static class MessageDirection {
        public static final int SEND = 0;
        public static final int RECEIVE = 1;
    }

    private String messageId;
    private String uid;
    private String targetId;
    private String senderId;
    private int conversationType;
    private long sendTime;
    private long receiveTime;
    /**
     * Holds one of the SentStatus codes, 0 to 2; the setter accepts any int.
     */
    private int sendStatus;
    /**
     * Holds one of the MessageDirection codes, 0 for sent and 1 for received.
     */
    private int messageDirection;
    /**
     * A Boolean rather than a boolean, so it has a third state, null, which the Parcel keeps
     * through writeValue and readValue.
     */
    private Boolean read;
    private boolean mention;
    /**
     * Kept apart from readList; nothing in this class keeps the count and the list in step.
     */
    private int readNum;
    private boolean needReceipt;
    private boolean receipt;
    /**
     * May be null; setReadList stores a copy of the list it receives.
     */
    private ArrayList<String> readList;

    protected MessageType() {
    }

    protected MessageType(Parcel in) {
        messageId = in.readString();
        uid = in.readString();
        targetId = in.readString();
        senderId = in.readString();
        conversationType = in.readInt();
        sendTime = in.readLong();
        receiveTime = in.readLong();
        sendStatus = in.readInt();
        messageDirection = in.readInt();
        // readValue with Boolean's class loader gives back exactly the null, TRUE or FALSE that
        // writeValue stored.
        read = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Each primitive boolean travels as one byte, 1 or 0; on reading, any non-zero byte counts
        // as true.
        mention = in.readByte() != 0;
        readNum = in.readInt();
        needReceipt = in.readByte() != 0;
        receipt = in.readByte() != 0;
        // createStringArrayList returns null when writeStringList wrote a null list, so a null
        // readList survives the round trip.
        readList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(uid);
        dest.writeString(targetId);
        dest.writeString(senderId);
        dest.writeInt(conversationType);
        dest.writeLong(sendTime);
        dest.writeLong(receiveTime);
        dest.writeInt(sendStatus);
        dest.writeInt(messageDirection);
        // writeValue records the type along with the value, which lets a null read state be
        // written and read back.
        dest.writeValue(read);
        dest.writeByte((byte) (mention ? 1 : 0));
        dest.writeInt(readNum);
        dest.writeByte((byte) (needReceipt ? 1 : 0));
        dest.writeByte((byte) (receipt ? 1 : 0));
        dest.writeStringList(readList);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(int messageDirection) {
        this.messageDirection = messageDirection;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public boolean isMention() {
        return mention;
    }

    public void setMention(boolean mention) {
        this.mention = mention;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public boolean isNeedReceipt() {
        return needReceipt;
    }

    public void setNeedReceipt(boolean needReceipt) {
        this.needReceipt = needReceipt;
    }

    public boolean isReceipt() {
        return receipt;
    }

    public void setReceipt(boolean receipt) {
        this.receipt = receipt;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<String> getReadList() {
        return readList;
    }

    public void setReadList(List<String> readList) {
        // Copies the given list, so later changes to the caller's list don't show here; null stays
        // null.
        this.readList = readList == null ? null : new ArrayList<>(readList);
    }
}
