/*
 * Serializable value holder for one unit's path, code, id, name, parent id and token. Every field
 * is a String, including the ids. Group's converting constructor fills all six from an SrmGroup
 * unit bean.
 */
package com.elvivan.search.bean;

import java.io.Serializable;

public class UnitInfo implements Serializable {
    private String levelPath;
    private String _token;
    private String unitCode;
    /**
     * Stored as a String, so ids compare with equals rather than numerically.
     */
    private String unitId;
    private String unitName;
    private String parentUnitId;

    public String getLevelPath() {
        return levelPath;
    }

    public void setLevelPath(String levelPath) {
        this.levelPath = levelPath;
    }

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

    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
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
}
