/*
 * Holds one user's membership in one tenant and carries it between Android components through
 * Parcel. The tenant fields sit beside a list of Property entries, each keyed by a string and
 * holding a list of PropertyValue items. The name, mobile and position lookups walk that list and
 * match on the key. Each Parcelable here writes its fields in a fixed order, and its Parcel
 * constructor reads them back in that same order. Nested lists are rebuilt through the nested
 * types' CREATORs.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TenantUserInfo implements Parcelable {
    private String tenantId;//该用户所在租户id
    private String employeeId;
    private int masterOrganization;
    private String tenantName;
    private String orgLogoUrl;
    /**
     * Keyed attributes of the user; the name, mobile and position lookups below search it by
     * Property key and need it to be non-null.
     */
    private ArrayList<Property> propertyList;
    private String haveJoin;//是否已加入当前租户

    public TenantUserInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later read; createTypedArrayList rebuilds the nested list through
     * Property.CREATOR.
     */
    protected TenantUserInfo(Parcel in) {
        tenantId = in.readString();
        employeeId = in.readString();
        masterOrganization = in.readInt();
        tenantName = in.readString();
        orgLogoUrl = in.readString();
        propertyList = in.createTypedArrayList(Property.CREATOR);
        haveJoin = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tenantId);
        dest.writeString(employeeId);
        dest.writeInt(masterOrganization);
        dest.writeString(tenantName);
        dest.writeString(orgLogoUrl);
        // Each Property is written inline by its own writeToParcel, which createTypedArrayList in
        // the Parcel constructor reverses on read.
        dest.writeTypedList(propertyList);
        dest.writeString(haveJoin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One attribute of the user: key decides how getPropertyValue reduces the values, and
     * propertyValue may hold several values, with primary marking the main one.
     */
    public static class Property implements Parcelable {
        private String propertyKey;
        private String propertyType;
        private String key;
        private int editableFlag;
        private ArrayList<PropertyValue> propertyValue;

        public Property() {
        }

        /**
         * Read order is propertyKey, propertyType, value list, key, editableFlag; this is also the
         * write order below, with the list placed between the strings on both sides.
         */
        protected Property(Parcel in) {
            propertyKey = in.readString();
            propertyType = in.readString();
            propertyValue = in.createTypedArrayList(PropertyValue.CREATOR);
            key = in.readString();
            editableFlag = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(propertyKey);
            dest.writeString(propertyType);
            dest.writeTypedList(propertyValue);
            dest.writeString(key);
            dest.writeInt(editableFlag);
        }

        public String getPropertyKey() {
            return propertyKey;
        }

        public void setPropertyKey(String propertyKey) {
            this.propertyKey = propertyKey;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        /**
         * Reduces the value list to one display name. For the position and unit keys it returns
         * the first entry whose primary is 1, so values A (primary 0) and B (primary 1) yield B,
         * and a list with no primary entry yields an empty string. For any other key it returns
         * the first entry's name. A null list gives an empty string in every branch.
         */
        public String getPropertyValue() {
            if ("position".equals(key) || "unit".equals(key)) {
                if (propertyValue == null) {
                    return "";
                }
                for (PropertyValue value : propertyValue) {
                    if (value.getPrimary() == 1) {
                        return value.getName();
                    }
                }
                return "";
            }
            if (propertyValue != null && propertyValue.size() > 0) {
                return propertyValue.get(0).getName();//多个默认取第一个
            } else {
                return "";
            }
        }

        /**
         * Returns the stored list itself, giving callers such as getPositionByUnitId every value
         * and its unitId rather than the single reduced name.
         */
        public ArrayList<PropertyValue> getPropertyValues() {
            return propertyValue;
        }

        public void setPropertyValue(ArrayList<PropertyValue> propertyValue) {
            this.propertyValue = propertyValue;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Appends a value and creates the list on first use, so a Property can be built without
         * calling setPropertyValue first; repeated names are appended again, not merged.
         */
        public void addPropertyValue(String name, int primary) {
            PropertyValue propertyValue = new PropertyValue();
            propertyValue.setName(name);
            propertyValue.setPrimary(primary);
            if (this.propertyValue == null) {
                this.propertyValue = new ArrayList<>();
            }
            this.propertyValue.add(propertyValue);
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getEditableFlag() {
            return editableFlag;
        }

        public void setEditableFlag(int editableFlag) {
            this.editableFlag = editableFlag;
        }

        /**
         * Rebuilds a Property from a Parcel for createTypedArrayList in the outer class.
         */
        public static final Creator<Property> CREATOR = new Creator<Property>() {
            @Override
            public Property createFromParcel(Parcel in) {
                return new Property(in);
            }

            @Override
            public Property[] newArray(int size) {
                return new Property[size];
            }
        };
    }

    /**
     * One value of a Property; primary equal to 1 marks the main value, and unitId links a
     * position value to a unit for getPositionByUnitId.
     */
    public static class PropertyValue implements Parcelable {
        private String name;
        private int primary;
        private String unitId;//部门id

        public PropertyValue() {
        }

        public PropertyValue(String name) {
            this.name = name;
        }

        /**
         * Reads name, primary, unitId, matching the write order in writeToParcel below.
         */
        protected PropertyValue(Parcel in) {
            name = in.readString();
            primary = in.readInt();
            unitId = in.readString();
        }

        public static final Creator<PropertyValue> CREATOR = new Creator<PropertyValue>() {
            @Override
            public PropertyValue createFromParcel(Parcel in) {
                return new PropertyValue(in);
            }

            @Override
            public PropertyValue[] newArray(int size) {
                return new PropertyValue[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrimary() {
            return primary;
        }

        public void setPrimary(int primary) {
            this.primary = primary;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(primary);
            dest.writeString(unitId);
        }
    }

    /**
     * Parcelable pair of a position name and a primary flag; its only constructor reads from a
     * Parcel, so instances come from CREATOR.
     */
    public static class Position implements Parcelable {
        private String positionName;
        private int primaryPosition;

        /**
         * Reads positionName, then primaryPosition, matching writeToParcel below.
         */
        protected Position(Parcel in) {
            positionName = in.readString();
            primaryPosition = in.readInt();
        }

        public static final Creator<Position> CREATOR = new Creator<Position>() {
            @Override
            public Position createFromParcel(Parcel in) {
                return new Position(in);
            }

            @Override
            public Position[] newArray(int size) {
                return new Position[size];
            }
        };

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public int getPrimaryPosition() {
            return primaryPosition;
        }

        public void setPrimaryPosition(int primaryPosition) {
            this.primaryPosition = primaryPosition;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(positionName);
            dest.writeInt(primaryPosition);
        }
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Returns the reduced value of the first Property keyed name, which is the first value's name
     * because name is not a position or unit key. It returns null when no such Property exists,
     * unlike the position getters, which return an empty string.
     */
    public String getEmployeeName() {
        for (Property property : propertyList) {
            if ("name".equals(property.getKey())) {
                return property.getPropertyValue();
            }
        }
        return null;
    }


    /**
     * Same lookup as getEmployeeName for the mobile key, with null when absent.
     */
    public String getMobile() {
        for (Property property : propertyList) {
            if ("mobile".equals(property.getKey())) {
                return property.getPropertyValue();
            }
        }
        return null;
    }

    public int getMasterOrganization() {
        return masterOrganization;
    }

    public void setMasterOrganization(int masterOrganization) {
        this.masterOrganization = masterOrganization;
    }

    /**
     * Scans every position Property and returns the name of the first value whose unitId equals
     * the argument. A null unitId or no match gives an empty string. Values without a unitId never
     * match, because equals is called on the argument.
     */
    public String getPositionByUnitId(String unitId) {
        if (unitId == null) return "";
        for (Property property : propertyList) {
            if ("position".equals(property.getKey())) {
                for (PropertyValue propertyValue : property.getPropertyValues()) {
                    if (unitId.equals(propertyValue.getUnitId())) {
                        return propertyValue.getName();
                    }
                }
            }
        }
        return "";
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

    public ArrayList<Property> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(ArrayList<Property> propertyList) {
        this.propertyList = propertyList;
    }

    /**
     * Returns the name of the first value with primary 1 across all position Properties, reading
     * the fields directly, or an empty string when none is primary.
     */
    public String getMasterPosition() {
        for (Property property : propertyList) {
            if ("position".equals(property.key)) {
                for (PropertyValue propertyValue : property.propertyValue) {
                    if (propertyValue.primary == 1) {
                        return propertyValue.name;
                    }
                }
            }
        }
        return "";
    }

    public String getHaveJoin() {
        return haveJoin;
    }

    public void setHaveJoin(String haveJoin) {
        this.haveJoin = haveJoin;
    }

    /**
     * Entry point Parcel uses to rebuild a TenantUserInfo through the protected Parcel
     * constructor.
     */
    public static final Creator<TenantUserInfo> CREATOR = new Creator<TenantUserInfo>() {
        @Override
        public TenantUserInfo createFromParcel(Parcel in) {
            return new TenantUserInfo(in);
        }

        @Override
        public TenantUserInfo[] newArray(int size) {
            return new TenantUserInfo[size];
        }
    };
}
