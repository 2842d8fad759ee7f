package com.elvivan.contacts.bean;

/**
 * One unit of the chain from the organisation's root to the user's own unit (org-level-path).
 * levelPath holds the unit codes from the root, separated by '|'.
 */
public class ContactUnit {
    private String unitId;
    private String unitName;
    private String unitCode;
    private String levelPath;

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

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getLevelPath() {
        return levelPath;
    }

    public void setLevelPath(String levelPath) {
        this.levelPath = levelPath;
    }
}
