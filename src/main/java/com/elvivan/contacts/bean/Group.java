/*
 * Unit group view that turns an SrmGroup into three app-side lists: UnitInfo entries for its
 * units, ChildUnit entries for its child units and PersonInfo entries for its employees. The
 * converting constructor walks each source list once, copies selected fields into fresh objects
 * and keeps the source order. The current unit fields and visibleFlag are not filled from SrmGroup
 * and stay 0 or null unless set afterwards.
 */
package com.elvivan.contacts.bean;

import com.elvivan.search.bean.UnitInfo;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.dto.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Group extends Response implements Serializable {
    private int currentUnitId;
    private String currentUnitCode;
    private String currentUnitName;
    private int visibleFlag;
    /**
     * After the converting constructor this holds one new ChildUnit per source child unit, in the
     * same order.
     */
    private ArrayList<ChildUnit> childUnits;
    private ArrayList<UnitInfo> unitInfos;
    private ArrayList<PersonInfo> employeeList;

    public Group() {
    }

    /**
     * Each of the three source lists must be non-null, since a for-each over null throws
     * NullPointerException. An empty source list yields an empty result list, never null.
     */
    public Group(SrmGroup srmGroup) {
        ArrayList<PersonInfo> employeeList = new ArrayList<>();
        ArrayList<ChildUnit> childUnits = new ArrayList<>();
        ArrayList<UnitInfo> unitInfos = new ArrayList<>();
        List<SrmGroup.UnitsBean> units = srmGroup.getUnits();
        // Copies the id, name, token, parent id, level path and code of each unit into a new
        // UnitInfo, one entry per unit.
        for (SrmGroup.UnitsBean unit : units) {
            UnitInfo unitInfo = new UnitInfo();
            unitInfo.setUnitId(unit.getUnitId());
            unitInfo.setUnitName(unit.getUnitName());
            unitInfo.set_token(unit.get_token());
            unitInfo.setParentUnitId(unit.getParentUnitId());
            unitInfo.setLevelPath(unit.getLevelPath());
            unitInfo.setUnitCode(unit.getUnitCode());
            unitInfos.add(unitInfo);
        }
        List<SrmGroup.ChildUnitsBean> srmChildUnits = srmGroup.getChildUnits();
        for (SrmGroup.ChildUnitsBean srmChildUnit : srmChildUnits) {
            ChildUnit childUnit = new ChildUnit();
            // The child count becomes totalStaffNumber; avatar, tenantId, positionsList, haveChild
            // and concurrentPostNumber are left at their defaults.
            childUnit.setTotalStaffNumber(srmChildUnit.getChildCount());
            childUnit.setUnitId(srmChildUnit.getUnitId());
            childUnit.setUnitName(srmChildUnit.getUnitName());
            childUnit.setLevelPath(srmChildUnit.getLevelPath());
            childUnits.add(childUnit);
        }
        List<SrmGroup.EmployeesBean> employees = srmGroup.getEmployees();
        for (SrmGroup.EmployeesBean employee : employees) {
            PersonInfo personInfo = new PersonInfo();
            personInfo.setUserId(employee.getUserId());
            // The source employee's id field maps to employeeId, kept apart from the userId set
            // just above.
            personInfo.setEmployeeId(employee.getId());
            personInfo.setTenantId(employee.getTenantId());
            personInfo.setImageUrl(employee.getImageUrl());
            personInfo.setRealName(employee.getRealName());
            personInfo.setGender(employee.getGender());
            personInfo.setPrimaryPositionFlag(employee.getPrimaryPositionFlag());
            employeeList.add(personInfo);
        }
        this.unitInfos = unitInfos;
        this.childUnits = childUnits;
        this.employeeList = employeeList;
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

    public ArrayList<PersonInfo> getEmployeeList() {
        return employeeList;
    }

    public void setEmployeeList(ArrayList<PersonInfo> employeeList) {
        this.employeeList = employeeList;
    }
}
