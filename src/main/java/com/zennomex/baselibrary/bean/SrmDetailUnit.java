/*
 * Holds one organisational entry, a unit with a position, as six String fields, and makes it
 * Parcelable. writeToParcel and the Parcel constructor handle the fields in the same order:
 * unitId, unitName, levelPath, primaryPositionFlag, positionId, positionName. For that reason the
 * two methods must always change together. toString lists every field with its value.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SrmDetailUnit implements Parcelable{

    private String unitId;
    private String unitName;
    private String levelPath;
    /**
     * Kept as a String rather than a boolean, and no conversion happens in this class.
     */
    private String primaryPositionFlag;
    private String positionId;
    private String positionName;

    /**
     * Reads the six strings back in write order. Swapping two reads would, for example, put the
     * unitName value into unitId without raising any error.
     */
    protected SrmDetailUnit(Parcel in) {
        unitId = in.readString();
        unitName = in.readString();
        levelPath = in.readString();
        primaryPositionFlag = in.readString();
        positionId = in.readString();
        positionName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitId);
        dest.writeString(unitName);
        dest.writeString(levelPath);
        dest.writeString(primaryPositionFlag);
        dest.writeString(positionId);
        dest.writeString(positionName);
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray yields an array of the
     * given size filled with nulls.
     */
    public static final Creator<SrmDetailUnit> CREATOR = new Creator<SrmDetailUnit>() {
        @Override
        public SrmDetailUnit createFromParcel(Parcel in) {
            return new SrmDetailUnit(in);
        }

        @Override
        public SrmDetailUnit[] newArray(int size) {
            return new SrmDetailUnit[size];
        }
    };

    /**
     * Leaves all six fields null until the setters are called.
     */
    public SrmDetailUnit() {
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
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

    public String getPrimaryPositionFlag() {
        return primaryPositionFlag;
    }

    public void setPrimaryPositionFlag(String primaryPositionFlag) {
        this.primaryPositionFlag = primaryPositionFlag;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    /**
     * Wraps each value in single quotes; a null field prints as 'null', because string
     * concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "SrmDetailUnit{" +
                "unitId='" + unitId + '\'' +
                ", unitName='" + unitName + '\'' +
                ", levelPath='" + levelPath + '\'' +
                ", primaryPositionFlag='" + primaryPositionFlag + '\'' +
                ", positionId='" + positionId + '\'' +
                ", positionName='" + positionName + '\'' +
                '}';
    }

    /**
     * Returns 0 since only Strings are written and no file descriptor is involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
