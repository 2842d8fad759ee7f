/*
 * Carries one advertisement record, inheriting from Response, and implements Parcelable so it can
 * be written to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order and types. A new field has to be added to both, or
 * later values are read from the wrong place. The nullable id is encoded with a leading presence
 * byte.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennomex.baselibrary.dto.Response;

public class AdsInfo extends Response implements Parcelable {

    /**
     * Boxed so it can be null; see the presence byte in writeToParcel.
     */
    private Long id;
    private String lastUpdateDate;
    private String picUrl;
    private String validDateFrom;
    private String validDateTo;
    private int showIconFlag;
    private int notShowFlag;
    private String redirectUrl;
    private int showTime;

    public AdsInfo() {

    }

    /**
     * Reads fields back in the order writeToParcel wrote them. For example, byte 1 followed by
     * long 42 gives id 42, while a 0 byte gives null and no long is read.
     */
    protected AdsInfo(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        lastUpdateDate = in.readString();
        picUrl = in.readString();
        validDateFrom = in.readString();
        validDateTo = in.readString();
        showIconFlag = in.readInt();
        notShowFlag = in.readInt();
        redirectUrl = in.readString();
        showTime = in.readInt();
    }

    /**
     * The framework looks up this field by the name CREATOR to rebuild single instances and
     * arrays.
     */
    public static final Creator<AdsInfo> CREATOR = new Creator<AdsInfo>() {
        @Override
        public AdsInfo createFromParcel(Parcel in) {
            return new AdsInfo(in);
        }

        @Override
        public AdsInfo[] newArray(int size) {
            return new AdsInfo[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getValidDateFrom() {
        return validDateFrom;
    }

    public void setValidDateFrom(String validDateFrom) {
        this.validDateFrom = validDateFrom;
    }

    public String getValidDateTo() {
        return validDateTo;
    }

    public void setValidDateTo(String validDateTo) {
        this.validDateTo = validDateTo;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getShowIconFlag() {
        return showIconFlag;
    }

    public void setShowIconFlag(int showIconFlag) {
        this.showIconFlag = showIconFlag;
    }

    public int getNotShowFlag() {
        return notShowFlag;
    }

    public void setNotShowFlag(int notShowFlag) {
        this.notShowFlag = notShowFlag;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the fields declared in this class are written, and no superclass state goes into
        // the Parcel. String fields may be null, because writeString and readString carry null
        // through.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(lastUpdateDate);
        dest.writeString(picUrl);
        dest.writeString(validDateFrom);
        dest.writeString(validDateTo);
        dest.writeInt(showIconFlag);
        dest.writeInt(notShowFlag);
        dest.writeString(redirectUrl);
        dest.writeInt(showTime);
    }
}
