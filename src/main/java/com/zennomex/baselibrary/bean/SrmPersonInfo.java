/*
 * Data holder for one colleague's contact card: ids, name, avatar, gender, tenant, position,
 * phone, email and the units the person belongs to. Every field has an unchecked getter and
 * setter, and any field the source leaves out stays null, including the unit list. toString gives
 * a one-line summary of some of the fields.
 */
package com.zennomex.baselibrary.bean;

import java.util.ArrayList;

/**
 * A colleague's details as the mobile-contact detail endpoint returns them, with the units the
 * person holds a post in.
 */
public class SrmPersonInfo {
    /**
     * userId and employeeId are two separate ids for this person, both kept as text.
     */
    private String userId;
    private String employeeId;
    private String employeeNum;
    private String realName;
    private String imageUrl;
    private String gender;
    private String tenantId;
    private String tenantName;
    private String positionName;
    private String phone;
    private String email;
    /**
     * Per-unit entries of type PersonChildsInfo. The getter returns this same list, so changes
     * made through it alter this object.
     */
    private ArrayList<PersonChildsInfo> appContactDetailUnitDTOList;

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

    public ArrayList<PersonChildsInfo> getAppContactDetailUnitDTOList() {
        return appContactDetailUnitDTOList;
    }

    public void setAppContactDetailUnitDTOList(ArrayList<PersonChildsInfo> appContactDetailUnitDTOList) {
        this.appContactDetailUnitDTOList = appContactDetailUnitDTOList;
    }

    @Override
    public String toString() {
        // Prints only six fields. employeeNum, imageUrl, gender, tenantId, positionName and the
        // unit list are left out, and null values print as the word null.
        return "SrmPersonInfo{userId=" + userId + ", employeeId=" + employeeId + ", realName=" + realName
                + ", tenantName=" + tenantName + ", phone=" + phone + ", email=" + email + "}";
    }
}
