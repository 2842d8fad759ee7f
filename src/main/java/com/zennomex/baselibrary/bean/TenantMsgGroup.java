/*
 * Collects one tenant's message groups under the tenant's id, name and logo, with a flag that
 * marks the primary tenant. The object can travel through a Parcel. Reading and writing follow one
 * fixed field order, with the flag packed into a byte and the groups sent as a typed list of
 * MsgGroupInfo.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The message groups of one tenant; the primary tenant is the one the user works in.
 */
public class TenantMsgGroup implements Parcelable {
    private String tenantId;
    private String tenantName;
    private String orgLogoUrl;
    private boolean primaryTenant;
    private ArrayList<MsgGroupInfo> groups;

    public TenantMsgGroup() {
    }

    /**
     * Must mirror writeToParcel: three strings, the flag byte, then the group list. Changing one
     * side alone shifts every later field.
     */
    protected TenantMsgGroup(Parcel in) {
        tenantId = in.readString();
        tenantName = in.readString();
        orgLogoUrl = in.readString();
        primaryTenant = in.readByte() != 0;
        // A group list written as null reads back as null.
        groups = in.createTypedArrayList(MsgGroupInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tenantId);
        dest.writeString(tenantName);
        dest.writeString(orgLogoUrl);
        dest.writeByte((byte) (primaryTenant ? 1 : 0));
        dest.writeTypedList(groups);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TenantMsgGroup> CREATOR = new Creator<TenantMsgGroup>() {
        @Override
        public TenantMsgGroup createFromParcel(Parcel in) {
            return new TenantMsgGroup(in);
        }

        @Override
        public TenantMsgGroup[] newArray(int size) {
            return new TenantMsgGroup[size];
        }
    };

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getOrgLogoUrl() {
        return orgLogoUrl;
    }

    public void setOrgLogoUrl(String orgLogoUrl) {
        this.orgLogoUrl = orgLogoUrl;
    }

    public boolean getPrimaryTenant() {
        return primaryTenant;
    }

    /**
     * Takes a boxed Boolean so that a missing value is accepted. For example,
     * setPrimaryTenant(null) leaves getPrimaryTenant() returning false.
     */
    public void setPrimaryTenant(Boolean primaryTenant) {
        this.primaryTenant = primaryTenant != null && primaryTenant;
    }

    public ArrayList<MsgGroupInfo> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<MsgGroupInfo> groups) {
        this.groups = groups;
    }
}
