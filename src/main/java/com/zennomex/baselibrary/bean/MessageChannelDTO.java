/*
 * Carries one message channel's description, subscription flags, unread count, last-message
 * preview and pin number, and moves it across Android Parcels. Each nullable Integer or Long field
 * is written as a one-byte presence marker, followed by the value only when present, and the
 * Parcel constructor reads the same markers in the same order. The class also acts as a Comparator
 * that orders channels by topNum, largest first, counting a missing number as 0.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

/**
 * Any instance can serve as the comparator, because compare looks only at its two arguments and
 * never at the instance's own fields.
 */
public class MessageChannelDTO extends BaseDTO implements Parcelable,Comparator<MessageChannelDTO> {

    private String channelId;
    private String channelCode;
    private String channelName;
    private String channelDesc;
    private String channelIcon;

    private Integer mustSubscribeFlag;
    private Integer enabledFlag;
    private Integer subscribeFlag; //订阅标志
    private Integer unreadMessageCount;
    private String lastMessageTitle;
    private String lastMessageContent;
    private String lastMessageDate;
    private Integer firstMessageFlag;
    /**
     * compare treats null as 0, so a channel without a number sorts after any channel with a
     * positive topNum.
     */
    private Long topNum; //置顶序号，数字越大序号越靠前
    private String lastMessageId;


    public MessageChannelDTO() {
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getLastMessageTitle() {
        return lastMessageTitle;
    }

    public void setLastMessageTitle(String lastMessageTitle) {
        this.lastMessageTitle = lastMessageTitle;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public String getLastMessageDate() {
        return lastMessageDate;
    }

    public void setLastMessageDate(String lastMessageDate) {
        this.lastMessageDate = lastMessageDate;
    }

    public Integer getSubscribeFlag() {
        return subscribeFlag;
    }

    public void setSubscribeFlag(Integer subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    /**
     * Reads in writeToParcel's exact order, which differs from the field declaration order:
     * lastMessageId comes right after lastMessageDate, and unreadMessageCount, firstMessageFlag
     * and topNum come last. Reordering either method alone misaligns every later read.
     */
    protected MessageChannelDTO(Parcel in) {
        channelId = in.readString();
        channelCode = in.readString();
        channelName = in.readString();
        channelDesc = in.readString();
        channelIcon = in.readString();
        // A zero marker means the writer had null and wrote no int after it. Reading an int anyway
        // would consume the next field's data.
        if (in.readByte() == 0) {
            mustSubscribeFlag = null;
        } else {
            mustSubscribeFlag = in.readInt();
        }
        if (in.readByte() == 0) {
            enabledFlag = null;
        } else {
            enabledFlag = in.readInt();
        }
        if (in.readByte() == 0) {
            subscribeFlag = null;
        } else {
            subscribeFlag = in.readInt();
        }
        lastMessageTitle = in.readString();
        lastMessageContent = in.readString();
        lastMessageDate = in.readString();
        lastMessageId = in.readString();
        if (in.readByte() == 0) {
            unreadMessageCount = null;
        } else {
            unreadMessageCount = in.readInt();
        }
        if (in.readByte() == 0) {
            firstMessageFlag = null;
        } else {
            firstMessageFlag = in.readInt();
        }
        if (in.readByte() == 0) {
            topNum = null;
        } else {
            // topNum is a Long, so its value is read with readLong to match writeLong. An int read
            // here would shift everything after it.
            topNum = in.readLong();
        }
    }

    public static final Parcelable.Creator<MessageChannelDTO> CREATOR = new Parcelable.Creator<MessageChannelDTO>() {
        @Override
        public MessageChannelDTO createFromParcel(Parcel in) {
            return new MessageChannelDTO(in);
        }

        @Override
        public MessageChannelDTO[] newArray(int size) {
            return new MessageChannelDTO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each boxed number as a presence byte, 0 for null or 1 followed by the value, so nulls
     * survive the round trip instead of throwing on unboxing. For example, a null subscribeFlag
     * writes just 0, while subscribeFlag 1 writes 1 and then the int 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(channelCode);
        dest.writeString(channelName);
        dest.writeString(channelDesc);
        dest.writeString(channelIcon);
        if (mustSubscribeFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mustSubscribeFlag);
        }
        if (enabledFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(enabledFlag);
        }
        if (subscribeFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(subscribeFlag);
        }
        dest.writeString(lastMessageTitle);
        dest.writeString(lastMessageContent);
        dest.writeString(lastMessageDate);
        dest.writeString(lastMessageId);
        if (unreadMessageCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(unreadMessageCount);
        }
        if (firstMessageFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(firstMessageFlag);
        }
        if (topNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(topNum);
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelDesc() {
        return channelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        this.channelDesc = channelDesc;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public Integer getMustSubscribeFlag() {
        return mustSubscribeFlag;
    }

    public void setMustSubscribeFlag(Integer mustSubscribeFlag) {
        this.mustSubscribeFlag = mustSubscribeFlag;
    }

    public Integer getEnabledFlag() {
        return enabledFlag;
    }

    public void setEnabledFlag(Integer enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public Integer getFirstMessageFlag() {
        return firstMessageFlag;
    }

    public void setFirstMessageFlag(Integer firstMessageFlag) {
        this.firstMessageFlag = firstMessageFlag;
    }

    public Long getTopNum() {
        return topNum;
    }

    public void setTopNum(Long topNum) {
        this.topNum = topNum;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    /**
     * Orders channels by topNum, highest first, counting null as 0. For example, 5 against 2 gives
     * -1, so 5 sorts first. Null against 3 compares 0 with 3 and gives 1. Two nulls, or two equal
     * numbers, give 0, so a stable sort keeps their existing order.
     */
    @Override
    public int compare(MessageChannelDTO o1, MessageChannelDTO o2) {
        // Replaces a null topNum with 0 before compareTo, so the comparison never unboxes null.
        Long topNum1 = o1.getTopNum() == null? Long.valueOf(0): o1.getTopNum().longValue();
        Long topNum2 = o2.getTopNum()==null? Long.valueOf(0): o2.getTopNum().longValue();
        if (topNum1.compareTo(topNum2) > 0) {
            return -1;
        } else if (topNum1.compareTo(topNum2) < 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
