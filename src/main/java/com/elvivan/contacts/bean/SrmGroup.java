/*
 * Carries a unit as a response body in three lists. units is the unit path, childUnits the units
 * directly below, and employees the people of the unit. It extends Response, so whatever that base
 * type holds comes along with these lists. The fields are plain values with getters and setters
 * and no logic. No list is ever replaced by an empty one, so callers must expect null for any list
 * that was never set.
 */
package com.elvivan.contacts.bean;

import com.zennomex.baselibrary.dto.Response;

import java.util.ArrayList;

/**
 * A unit as the mobile-contact endpoint returns it: the unit path (root first), the child units
 * and the employees of the unit.
 */
public class SrmGroup extends Response {
    private ArrayList<UnitsBean> units;
    private ArrayList<ChildUnitsBean> childUnits;
    private ArrayList<EmployeesBean> employees;

    public ArrayList<UnitsBean> getUnits() {
        return units;
    }

    public void setUnits(ArrayList<UnitsBean> units) {
        this.units = units;
    }

    public ArrayList<ChildUnitsBean> getChildUnits() {
        return childUnits;
    }

    public void setChildUnits(ArrayList<ChildUnitsBean> childUnits) {
        this.childUnits = childUnits;
    }

    public ArrayList<EmployeesBean> getEmployees() {
        return employees;
    }

    public void setEmployees(ArrayList<EmployeesBean> employees) {
        this.employees = employees;
    }

    /**
     * One entry of the unit path, with its id, name, code, parent id and levelPath string.
     */
    public static class UnitsBean {
        private String unitId;
        private String unitName;
        /**
         * Exposed under its raw name only through get_token and set_token.
         */
        private String _token;
        private String parentUnitId;
        private String levelPath;
        private String unitCode;
    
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
    
        public String get_token() {
            return _token;
        }
    
        public void set_token(String _token) {
            this._token = _token;
        }
    
        public String getParentUnitId() {
            return parentUnitId;
        }
    
        public void setParentUnitId(String parentUnitId) {
            this.parentUnitId = parentUnitId;
        }
    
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
    }

    /**
     * A child unit entry: id, name, levelPath and an int childCount.
     */
    public static class ChildUnitsBean {
        private String unitId;
        private String unitName;
        private String levelPath;
        /**
         * An int count that reads 0 when never set; nothing here checks it against an actual list,
         * since ChildUnitsBean holds none.
         */
        private int childCount;
    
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
    
        public int getChildCount() {
            return childCount;
        }
    
        public void setChildCount(int childCount) {
            this.childCount = childCount;
        }
    }

    /**
     * One employee of the unit, with ids, tenant, photo URL, name and gender.
     */
    public static class EmployeesBean {
        /**
         * id and userId are kept as separate strings; neither is derived from the other here.
         */
        private String id;
        private String userId;
        private String tenantId;
        private String imageUrl;
        private String realName;
        /**
         * A free string; no allowed values are checked here.
         */
        private String gender;
        /**
         * Kept as the raw int; this class gives it no named values or boolean view.
         */
        private int primaryPositionFlag;
    
        public String getId() {
            return id;
        }
    
        public void setId(String id) {
            this.id = id;
        }
    
        public String getUserId() {
            return userId;
        }
    
        public void setUserId(String userId) {
            this.userId = userId;
        }
    
        public String getTenantId() {
            return tenantId;
        }
    
        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    
        public String getImageUrl() {
            return imageUrl;
        }
    
        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    
        public String getRealName() {
            return realName;
        }
    
        public void setRealName(String realName) {
            this.realName = realName;
        }
    
        public String getGender() {
            return gender;
        }
    
        public void setGender(String gender) {
            this.gender = gender;
        }
    
        public int getPrimaryPositionFlag() {
            return primaryPositionFlag;
        }
    
        public void setPrimaryPositionFlag(int primaryPositionFlag) {
            this.primaryPositionFlag = primaryPositionFlag;
        }
    }
}
