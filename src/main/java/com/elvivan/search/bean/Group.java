/*
 * Serializable response bean that describes an organizational unit: its unit path, child units and
 * employees. The converting constructor walks the three bean lists of an SrmGroup and builds this
 * type's UnitInfo, ChildUnit and Employee objects field by field. It then installs the three lists
 * through the setters. currentUnitId, currentUnitCode, currentUnitName and visibleFlag are not
 * filled by that conversion and keep their defaults.
 */
package com.elvivan.search.bean;

import com.elvivan.contacts.bean.SrmGroup;
import com.zennomex.baselibrary.dto.Response;

import java.io.Serializable;
import java.util.ArrayList;

public class Group extends Response implements Serializable {
    private ArrayList<ChildUnit> childUnits;
    private ArrayList<UnitInfo> unitInfos;
    /**
     * Left at 0 or null by the converting constructor; only the setters assign these.
     */
    private int currentUnitId;
    private int visibleFlag;
    private String currentUnitCode;
    private String currentUnitName;
    private ArrayList<Employee> employeeList;

    public Group() {}

    /**
     * Each source list must be non-null, since a for-each over null throws NullPointerException.
     * Empty source lists give empty, non-null result lists.
     */
    public Group(SrmGroup group) {
        ArrayList<Employee> employees = new ArrayList<>();
        ArrayList<ChildUnit> childUnits = new ArrayList<>();
        ArrayList<UnitInfo> unitInfos = new ArrayList<>();
        for (SrmGroup.UnitsBean bean : group.getUnits()) {
            UnitInfo unitInfo = new UnitInfo();
            unitInfo.setUnitId(bean.getUnitId());
            unitInfo.setUnitName(bean.getUnitName());
            unitInfo.set_token(bean.get_token());
            unitInfo.setParentUnitId(bean.getParentUnitId());
            unitInfo.setLevelPath(bean.getLevelPath());
            unitInfo.setUnitCode(bean.getUnitCode());
            unitInfos.add(unitInfo);
        }
        for (SrmGroup.ChildUnitsBean bean : group.getChildUnits()) {
            ChildUnit childUnit = new ChildUnit();
            // The source's child count is stored as totalStaffNumber.
            childUnit.setTotalStaffNumber(bean.getChildCount());
            childUnit.setUnitId(bean.getUnitId());
            childUnit.setUnitName(bean.getUnitName());
            childUnit.setLevelPath(bean.getLevelPath());
            childUnits.add(childUnit);
        }
        for (SrmGroup.EmployeesBean bean : group.getEmployees()) {
            Employee employee = new Employee();
            employee.setUserId(bean.getUserId());
            // The source's id becomes employeeId, while userId is copied separately.
            employee.setEmployeeId(bean.getId());
            employee.setTenantId(bean.getTenantId());
            employee.setImageUrl(bean.getImageUrl());
            employee.setRealName(bean.getRealName());
            employee.setGender(bean.getGender());
            employee.setPrimaryPositionFlag(bean.getPrimaryPositionFlag());
            employees.add(employee);
        }

        // The fields are assigned only after all three lists are fully built.
        setUnitInfos(unitInfos);
        setChildUnits(childUnits);
        setEmployeeList(employees);
    }

    public int getVisibleFlag() {
        return visibleFlag;
    }

    public void setVisibleFlag(int visibleFlag) {
        this.visibleFlag = visibleFlag;
    }

    public ArrayList<ChildUnit> getChildUnits() {
        return childUnits;
    }

    public void setChildUnits(ArrayList<ChildUnit> childUnits) {
        this.childUnits = childUnits;
    }

    public ArrayList<UnitInfo> getUnitInfos() {
        return unitInfos;
    }

    public void setUnitInfos(ArrayList<UnitInfo> unitInfos) {
        this.unitInfos = unitInfos;
    }

    public int getCurrentUnitId() {
        return currentUnitId;
    }

    public void setCurrentUnitId(int currentUnitId) {
        this.currentUnitId = currentUnitId;
    }

    public String getCurrentUnitCode() {
        return currentUnitCode;
    }

    public void setCurrentUnitCode(String currentUnitCode) {
        this.currentUnitCode = currentUnitCode;
    }

    public String getCurrentUnitName() {
        return currentUnitName;
    }

    public void setCurrentUnitName(String currentUnitName) {
        this.currentUnitName = currentUnitName;
    }

    public ArrayList<Employee> getEmployeeList() {
        return employeeList;
    }

    public void setEmployeeList(ArrayList<Employee> employeeList) {
        this.employeeList = employeeList;
    }
}
