/*
 * Serializable data holder for one child unit under a parent unit, read and written only through
 * plain getters and setters. Group's converting constructor fills unitId, unitName, levelPath and
 * totalStaffNumber; every other field keeps its default of null or 0 unless a caller sets it.
 */
package com.elvivan.contacts.bean;

import java.io.Serializable;

public class ChildUnit implements Serializable {
    private String concurrentPostNumber;
    private String unitId;
    private String unitName;
    private String avatar;
    private int tenantId;
    /**
     * Group's converting constructor stores the source's child count here, so for those objects it
     * holds that count rather than a separately computed staff total.
     */
    private int totalStaffNumber;
    private String positionsList;
    private String levelPath;
    /**
     * An int rather than a boolean, so any numeric code can be stored; Group's constructor never
     * sets it, which leaves it at 0.
     */
    private int haveChild;

    public int getTotalStaffNumber() {
        return totalStaffNumber;
    }

    public void setTotalStaffNumber(int totalStaffNumber) {
        this.totalStaffNumber = totalStaffNumber;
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

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevelPath() {
        return levelPath;
    }

    public void setLevelPath(String levelPath) {
        this.levelPath = levelPath;
    }

    public int getHaveChild() {
        return haveChild;
    }

    public void setHaveChild(int haveChild) {
        this.haveChild = haveChild;
    }

    public String getPositionsList() {
        return positionsList;
    }

    public void setPositionsList(String positionsList) {
        this.positionsList = positionsList;
    }

    public String getConcurrentPostNumber() {
        return concurrentPostNumber;
    }

    public void setConcurrentPostNumber(String concurrentPostNumber) {
        this.concurrentPostNumber = concurrentPostNumber;
    }
}
