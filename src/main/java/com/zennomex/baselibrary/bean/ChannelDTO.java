/*
 * Describes one channel with its subscription flags, is parcelled for passing between Android
 * components, and also serves as a Comparator for sorting channels. compare picks its mode from
 * the first argument's compareType: "2" orders by topNum ascending, and any other value orders by
 * letter. Because topNum is a nullable Long, the parcel format writes a presence byte ahead of it,
 * and the Parcel constructor reads fields back in the same order.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennomex.baselibrary.dto.Response;

import java.util.Comparator;

public class ChannelDTO extends Response implements Comparator<ChannelDTO>,Parcelable {

    private String channelId;
    private long tenantId;
    private String channelCode;
    private String channelName;
    private String channelIcon;
    private int mustSubscribeFlag;
    private int enabledFlag;
    private int subscribeFlag;
    private String letter; //默认使用此字段排序
    private Long topNum;  //置顶排序字段,compareType为2时使用此字段排序
    private String compareType;
    /**
     * compare tests only for TOP_NUM_CP, so any other compareType, null included, falls through to
     * letter order.
     */
    static final String LETTER_CP = "1";
    static final String TOP_NUM_CP = "2";

    public ChannelDTO() {
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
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

    public String getChannelIcon() {
        return channelIcon;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public int getMustSubscribeFlag() {
        return mustSubscribeFlag;
    }

    public void setMustSubscribeFlag(int mustSubscribeFlag) {
        this.mustSubscribeFlag = mustSubscribeFlag;
    }

    public int getEnabledFlag() {
        return enabledFlag;
    }

    public void setEnabledFlag(int enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public int getSubscribeFlag() {
        return subscribeFlag;
    }

    public void setSubscribeFlag(int subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    public Long getTopNum() {
        return topNum;
    }

    public void setTopNum(Long topNum) {
        this.topNum = topNum;
    }

    public String getCompareType() {
        return compareType;
    }

    public void setCompareType(String compareType) {
        this.compareType = compareType;
    }

    @Override
    public int compare(ChannelDTO o1, ChannelDTO o2) {
        if(TOP_NUM_CP.equals(o1.compareType)){
           Long num1 =  o1.getTopNum() == null ? 0 : o1.getTopNum();
           Long num2 =  o2.getTopNum() == null ? 0 : o2.getTopNum();
            if (num1.compareTo(num2) > 0) {
                return 1;
            } else if (num1.compareTo(num2) < 0) {
                return -1;
            } else {
                return 0;
            }
        }else{
            // Letter mode reduces String.compareTo to -1, 0 or 1. compareTo compares UTF-16 code
            // units, so "B" against "a" gives -1 because uppercase letters come before lowercase.
            // Both letters must be non-null.
            if (o1.getLetter().compareTo(o2.getLetter()) > 0) {
                return 1;
            } else if (o1.getLetter().compareTo(o2.getLetter()) < 0) {
                return -1;
            } else {
                return 0;
            }
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channelId);
        dest.writeLong(this.tenantId);
        dest.writeString(this.channelCode);
        dest.writeString(this.channelName);
        dest.writeString(this.channelIcon);
        dest.writeInt(this.mustSubscribeFlag);
        dest.writeInt(this.enabledFlag);
        dest.writeInt(this.subscribeFlag);
        dest.writeString(this.letter);
        // writeLong cannot carry null, so a byte 0 or 1 marks whether a long follows. The
        // constructor reads the same byte to decide whether to read the long.
        if (this.topNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.topNum);
        }
        dest.writeString(this.compareType);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. A 0 marker byte restores topNum as null
     * rather than 0, so the two states stay distinct after a round trip.
     */
    protected ChannelDTO(Parcel in) {
        this.channelId = in.readString();
        this.tenantId = in.readLong();
        this.channelCode = in.readString();
        this.channelName = in.readString();
        this.channelIcon = in.readString();
        this.mustSubscribeFlag = in.readInt();
        this.enabledFlag = in.readInt();
        this.subscribeFlag = in.readInt();
        this.letter = in.readString();
        if (in.readByte() == 0) {
            this.topNum = null;
        } else {
            this.topNum = in.readLong();
        }
        this.compareType = in.readString();
    }

    public static final Parcelable.Creator<ChannelDTO> CREATOR = new Parcelable.Creator<ChannelDTO>() {
        @Override
        public ChannelDTO createFromParcel(Parcel source) {
            return new ChannelDTO(source);
        }

        @Override
        public ChannelDTO[] newArray(int size) {
            return new ChannelDTO[size];
        }
    };
}
