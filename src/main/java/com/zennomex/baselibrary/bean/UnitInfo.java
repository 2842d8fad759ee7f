/*
 * Describes one unit of the contact tree: its name, the path of units leading to it, its child
 * units and its employees. The outer class is a plain holder. The nested Employee is Parcelable,
 * so a picked person can be passed between screens. Employee writes and reads its fields in one
 * fixed order, and sends the primary-position flag as a nullable boxed value.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A unit of the contact tree (GET hipspfm/hippius/v1/contact/permission/units/): its name and the
 * path of units down to it, current unit last.
 */
public class UnitInfo {
    private String currentUnitName;
    /**
     * This is the only list with a setter, so a caller can build the path itself; childUnits and
     * employees can only be read.
     */
    private ArrayList<ContactMain.Unit> unitInfos;
    /**
     * The units one level below this one. This is null when the source leaves it out, so check
     * before iterating.
     */
    private ArrayList<ContactMain.Unit> childUnits;
    /**
     * The people directly in this unit, as nested Employee rows. This may be null, like the other
     * lists.
     */
    private ArrayList<Employee> employees;

    public ArrayList<ContactMain.Unit> getChildUnits() {
        return childUnits;
    }

    public ArrayList<Employee> getEmployees() {
        return employees;
    }

    public String getCurrentUnitName() {
        return currentUnitName;
    }

    public void setCurrentUnitName(String currentUnitName) {
        this.currentUnitName = currentUnitName;
    }

    public ArrayList<ContactMain.Unit> getUnitInfos() {
        return unitInfos;
    }

    public void setUnitInfos(ArrayList<ContactMain.Unit> unitInfos) {
        this.unitInfos = unitInfos;
    }

    /**
     * A person picked in the contact picker; Parcelable, returned under the "result" extra.
     */
    public static class Employee implements Parcelable {
        /**
         * The ids and contact fields are all text. Any of them may be null, and the Parcel strings
         * carry a null through as null.
         */
        private String userId;
        private String employeeId;
        private String employeeNum;
        private String name;
        private String nameEn;
        private String tenantId;
        private String email;
        private String mobile;
        private String gender;
        private String avatar;
        /**
         * Boxed, so an absent flag stays null instead of becoming 0.
         */
        private Integer primaryPositionFlag;

        public Employee() {
        }

        /**
         * Reads ten strings, then the flag value, in the order writeToParcel writes them. Changing
         * one side alone shifts every later field.
         */
        protected Employee(Parcel in) {
            userId = in.readString();
            employeeId = in.readString();
            employeeNum = in.readString();
            name = in.readString();
            nameEn = in.readString();
            tenantId = in.readString();
            email = in.readString();
            mobile = in.readString();
            gender = in.readString();
            avatar = in.readString();
            // readValue returns the boxed Integer that writeValue wrote, or null, so the cast
            // keeps a missing flag as null.
            primaryPositionFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(employeeId);
            dest.writeString(employeeNum);
            dest.writeString(name);
            dest.writeString(nameEn);
            dest.writeString(tenantId);
            dest.writeString(email);
            dest.writeString(mobile);
            dest.writeString(gender);
            dest.writeString(avatar);
            // writeValue tags the value's type, so both a null flag and a number round-trip.
            dest.writeValue(primaryPositionFlag);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Employee> CREATOR = new Creator<Employee>() {
            @Override
            public Employee createFromParcel(Parcel in) {
                return new Employee(in);
            }

            @Override
            public Employee[] newArray(int size) {
                return new Employee[size];
            }
        };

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public Integer getPrimaryPositionFlag() {
            return primaryPositionFlag;
        }

        public void setPrimaryPositionFlag(Integer primaryPositionFlag) {
            this.primaryPositionFlag = primaryPositionFlag;
        }
    }
}
