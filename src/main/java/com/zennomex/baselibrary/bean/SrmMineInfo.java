/*
 * Holds the user's profile card with its units, a failed flag and a message, and moves it between
 * screens through Parcel. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so adding, removing or moving a field means changing both. setKeyValue lets one
 * edited field be patched in place by its JSON key without reloading the card.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The signed-in user's card (GET smbl/v1/{organizationId}/mobile-contact/detail/{userId}), kept
 * as JSON in SP srm_mine_info and handed between screens as a Parcelable.
 */
public class SrmMineInfo implements Parcelable {

    private String realName;
    private String imageUrl;
    private String phone;
    private String email;
    private String tenantId;
    private String tenantName;
    private String currentRoleId;
    private String currentRoleName;
    private ArrayList<SrmDetailUnit> units;
    /**
     * failed and message travel with the card through Parcel, but setKeyValue never touches them.
     */
    private boolean failed;
    private String message;

    public SrmMineInfo() {
    }

    /**
     * Reads eight strings, then the unit list, the failed byte and message. Reading out of order
     * shifts every later field.
     */
    protected SrmMineInfo(Parcel in) {
        realName = in.readString();
        imageUrl = in.readString();
        phone = in.readString();
        email = in.readString();
        tenantId = in.readString();
        tenantName = in.readString();
        currentRoleId = in.readString();
        currentRoleName = in.readString();
        // Rebuilds the list with SrmDetailUnit.CREATOR. A list written as null comes back null.
        units = in.createTypedArrayList(SrmDetailUnit.CREATOR);
        // The flag travels as one byte, 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        failed = in.readByte() != 0;
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realName);
        dest.writeString(imageUrl);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(tenantId);
        dest.writeString(tenantName);
        dest.writeString(currentRoleId);
        dest.writeString(currentRoleName);
        dest.writeTypedList(units);
        dest.writeByte((byte) (failed ? 1 : 0));
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special contents flag is reported.
        return 0;
    }

    public static final Creator<SrmMineInfo> CREATOR = new Creator<SrmMineInfo>() {
        @Override
        public SrmMineInfo createFromParcel(Parcel in) {
            return new SrmMineInfo(in);
        }

        @Override
        public SrmMineInfo[] newArray(int size) {
            return new SrmMineInfo[size];
        }
    };

    /** Applies one field the server confirmed updated, by its JSON name. */
    public void setKeyValue(String key, String value) {
        // Only the four keys matched below change anything; others, such as tenantId, are ignored
        // silently. A null key matches none, since equals is called on the literal.
        if ("imageUrl".equals(key)) {
            imageUrl = value;
        } else if ("realName".equals(key)) {
            realName = value;
        } else if ("phone".equals(key)) {
            phone = value;
        } else if ("email".equals(key)) {
            email = value;
        }
    }

    public String getRealName() {
        return realName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getCurrentRoleId() {
        return currentRoleId;
    }

    public String getCurrentRoleName() {
        return currentRoleName;
    }

    public ArrayList<SrmDetailUnit> getUnits() {
        return units;
    }

    public boolean isFailed() {
        return failed;
    }

    public String getMessage() {
        return message;
    }
}
