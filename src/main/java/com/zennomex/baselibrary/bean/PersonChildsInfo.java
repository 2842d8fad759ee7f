/*
 * Describes one organizational unit together with a position held in it, and can travel as a
 * Parcelable or through Java serialization. The Parcel path carries only six fields, in a fixed
 * order shared by writeToParcel and the Parcel constructor: unitId, unitName, levelPath,
 * primaryPositionFlag, positionId and positionName. unitCode, parentUnitId and company pass only
 * through serialization or direct setters.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PersonChildsInfo implements Parcelable, Serializable {

    /**
     * unitCode, parentUnitId and company are not written to the Parcel, so a copy rebuilt from one
     * has them null, null and false.
     */
    private String unitCode;
    private int unitId;
    private String unitName;
    private String parentUnitId;
    private String levelPath;
    private boolean company;
    /**
     * Stored as a plain int with no range check on set or read.
     */
    private int primaryPositionFlag;
    private int positionId;
    private String positionName;

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getParentUnitId() {
        return parentUnitId;
    }

    public void setParentUnitId(String parentUnitId) {
        this.parentUnitId = parentUnitId;
    }

    public boolean isCompany() {
        return company;
    }

    public void setCompany(boolean company) {
        this.company = company;
    }


    /**
     * This is the only declared constructor, and it reads the six parceled fields in write order.
     * With no no-argument constructor, new instances come from CREATOR or from deserialization.
     */
    protected PersonChildsInfo(Parcel in) {
        this.unitId = in.readInt();
        this.unitName = in.readString();
        this.levelPath = in.readString();
        this.primaryPositionFlag = in.readInt();
        this.positionId = in.readInt();
        this.positionName = in.readString();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray gives an array
     * of nulls of the requested size.
     */
    public static final Creator<PersonChildsInfo> CREATOR = new Creator<PersonChildsInfo>() {
        @Override
        public PersonChildsInfo createFromParcel(Parcel in) {
            return new PersonChildsInfo(in);
        }

        @Override
        public PersonChildsInfo[] newArray(int size) {
            return new PersonChildsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this sequence (int, string, string, int, int, string) aligned with the Parcel
     * constructor, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unitId);
        dest.writeString(this.unitName);
        dest.writeString(this.levelPath);
        dest.writeInt(this.primaryPositionFlag);
        dest.writeInt(this.positionId);
        dest.writeString(this.positionName);
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getLevelPath() {
        return levelPath;
    }

    public void setLevelPath(String levelPath) {
        this.levelPath = levelPath;
    }

    public int getPrimaryPositionFlag() {
        return primaryPositionFlag;
    }

    public void setPrimaryPositionFlag(int primaryPositionFlag) {
        this.primaryPositionFlag = primaryPositionFlag;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    /**
     * Shows the same six fields the Parcel carries; unitCode, parentUnitId and company are left
     * out.
     */
    @Override
    public String toString() {
        return "PersonChildsInfo{" +
                "unitId=" + unitId +
                ", unitName='" + unitName + '\'' +
                ", levelPath='" + levelPath + '\'' +
                ", primaryPositionFlag=" + primaryPositionFlag +
                ", positionId=" + positionId +
                ", positionName='" + positionName + '\'' +
                '}';
    }

}
