/*
 * A unit of an organisation with its path, its tenant and its staff count. It serves both as a
 * search result and as an entry in the list of recently opened units. Every field has a setter, so
 * the same object can be filled from a response or built by hand.
 */
package com.zennomex.baselibrary.bean;

/**
 * A unit of an organization, as searched and as remembered among the recently opened ones.
 */
public class Department {
    private String unitId;
    private String unitName;
    private String unitPath;
    private String tenantId;
    /**
     * A primitive int, so a unit with no count set reads as 0.
     */
    private int totalStaffNumber;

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

    public String getUnitPath() {
        return unitPath;
    }

    public void setUnitPath(String unitPath) {
        this.unitPath = unitPath;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public int getTotalStaffNumber() {
        return totalStaffNumber;
    }

    public void setTotalStaffNumber(int totalStaffNumber) {
        this.totalStaffNumber = totalStaffNumber;
    }

    /**
     * Prints every field for logging. A field that is null shows up as the text null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "Department{unitId='" + unitId + "', unitName='" + unitName + "', unitPath='" + unitPath
                + "', tenantId='" + tenantId + "', totalStaffNumber=" + totalStaffNumber + '}';
    }
}
