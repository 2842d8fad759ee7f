/*
 * Carries one address-book person between screens through a Parcel. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them. Nested unit details go through
 * PersonChildsInfo.CREATOR, and the three screen-state flags travel as single bytes. isSamePerson
 * decides identity inside pickers, preferring userId and falling back to employeeId. toString
 * prints a subset of the fields for logs.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * A person of the address book: an internal colleague or an external contact (addressBookType
 * "internalContact" / "externalContact"). Passed between screens as a Parcelable (the contact
 * picker returns them under "data"). selectedFlg, enable and checked are screen state only.
 */
public class PersonInfo implements Parcelable, Serializable {
    private String id;
    private String name;
    private String userId;
    private String employeeId;
    private String employeeNum;
    private String employeeName;
    private String realName;
    private String imageUrl;
    private String phone;
    private String email;
    private String gender;
    private String tenantId;
    private String tenantName;
    private String positionName;
    private String unitPath;
    /**
     * An int rather than a boolean, written with writeInt, so any value set here survives the
     * parcel unchanged.
     */
    private int primaryPositionFlag;
    private String addressBookType;
    /**
     * May be null. writeTypedList and createTypedArrayList carry a null list across as null, and
     * an empty list as empty.
     */
    private ArrayList<PersonChildsInfo> appContactDetailUnitDTOList;
    /**
     * These screen-state flags are parcelled along with the data, so a selection or checked state
     * made on one screen arrives intact on the next.
     */
    private boolean selectedFlg;
    private boolean enable;
    private boolean checked;

    public PersonInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on only one side shifts every later read. For example, swapping the phone and email
     * writes would hand each value to the other field.
     */
    protected PersonInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        userId = in.readString();
        employeeId = in.readString();
        employeeNum = in.readString();
        employeeName = in.readString();
        realName = in.readString();
        imageUrl = in.readString();
        phone = in.readString();
        email = in.readString();
        gender = in.readString();
        tenantId = in.readString();
        tenantName = in.readString();
        positionName = in.readString();
        unitPath = in.readString();
        primaryPositionFlag = in.readInt();
        addressBookType = in.readString();
        // Must stay between addressBookType and the flags, matching the writeTypedList position in
        // writeToParcel.
        appContactDetailUnitDTOList = in.createTypedArrayList(PersonChildsInfo.CREATOR);
        // Any byte other than 0 reads as true, matching the 1 or 0 written in writeToParcel.
        selectedFlg = in.readByte() != 0;
        enable = in.readByte() != 0;
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(userId);
        dest.writeString(employeeId);
        dest.writeString(employeeNum);
        dest.writeString(employeeName);
        dest.writeString(realName);
        dest.writeString(imageUrl);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(gender);
        dest.writeString(tenantId);
        dest.writeString(tenantName);
        dest.writeString(positionName);
        dest.writeString(unitPath);
        dest.writeInt(primaryPositionFlag);
        dest.writeString(addressBookType);
        // Must stay in this slot to line up with createTypedArrayList in the Parcel constructor.
        dest.writeTypedList(appContactDetailUnitDTOList);
        dest.writeByte((byte) (selectedFlg ? 1 : 0));
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The platform looks this static field up to rebuild a PersonInfo, or an array of them, from a
     * parcel.
     */
    public static final Creator<PersonInfo> CREATOR = new Creator<PersonInfo>() {
        @Override
        public PersonInfo createFromParcel(Parcel in) {
            return new PersonInfo(in);
        }

        @Override
        public PersonInfo[] newArray(int size) {
            return new PersonInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeNum() {
        return employeeNum;
    }

    public void setEmployeeNum(String employeeNum) {
        this.employeeNum = employeeNum;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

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

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getUnitPath() {
        return unitPath;
    }

    public void setUnitPath(String unitPath) {
        this.unitPath = unitPath;
    }

    public int getPrimaryPositionFlag() {
        return primaryPositionFlag;
    }

    public void setPrimaryPositionFlag(int primaryPositionFlag) {
        this.primaryPositionFlag = primaryPositionFlag;
    }

    public String getAddressBookType() {
        return addressBookType;
    }

    public void setAddressBookType(String addressBookType) {
        this.addressBookType = addressBookType;
    }

    public ArrayList<PersonChildsInfo> getAppContactDetailUnitDTOList() {
        return appContactDetailUnitDTOList;
    }

    public void setAppContactDetailUnitDTOList(ArrayList<PersonChildsInfo> appContactDetailUnitDTOList) {
        this.appContactDetailUnitDTOList = appContactDetailUnitDTOList;
    }

    public boolean isSelectedFlg() {
        return selectedFlg;
    }

    public void setSelectedFlg(boolean selectedFlg) {
        this.selectedFlg = selectedFlg;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Whether the other is the same person in a picker: the same user, or, for colleagues without
     * an account, the same employee.
     */
    public boolean isSamePerson(PersonInfo other) {
        // other must not be null. If either side has a userId, only the userIds are compared: one
        // person with userId u1 and one with none differ, even if they share an employeeId. Only
        // when both lack a userId are the employeeIds compared. Two persons with neither id count
        // as the same.
        return userId != null || other.userId != null ? Objects.equals(userId, other.userId)
                : Objects.equals(employeeId, other.employeeId);
    }

    @Override
    public String toString() {
        // Lists only the ids, real name, tenant and address-book type. The phone, email, avatar
        // and unit details stay out of logs.
        return "PersonInfo{userId='" + userId + "', employeeId='" + employeeId + "', realName='" + realName
                + "', tenantId='" + tenantId + "', tenantName='" + tenantName + "', addressBookType='" + addressBookType + "'}";
    }
}
