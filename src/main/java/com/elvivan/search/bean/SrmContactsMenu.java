/*
 * Plain bean with an organization's details and a flat list of contact units. ContactsMenu's
 * converting constructor reads this type's getters and wraps the unit list as one group. The
 * employees and child units are typed Object, so they carry whatever value is set, and that
 * conversion does not read them.
 */
package com.elvivan.search.bean;

import com.elvivan.contacts.bean.ContactUnit;

import java.util.ArrayList;

public class SrmContactsMenu {
    private int organizationId;
    private String organizationName;
    private String orgLogoUrl;
    private int masterOrganization;
    private int employeeId;
    /**
     * Typed Object, so any caller must check the runtime type before using the value.
     */
    private Object employees;
    private Object childUnits;
    /**
     * Flat list that ContactsMenu wraps unchanged as its only group.
     */
    private ArrayList<ContactUnit> units;

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrgLogoUrl() {
        return orgLogoUrl;
    }

    public void setOrgLogoUrl(String orgLogoUrl) {
        this.orgLogoUrl = orgLogoUrl;
    }

    public int getMasterOrganization() {
        return masterOrganization;
    }

    public void setMasterOrganization(int masterOrganization) {
        this.masterOrganization = masterOrganization;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    public Object getEmployees() {
        return employees;
    }

    public void setEmployees(Object employees) {
        this.employees = employees;
    }

    public Object getChildUnits() {
        return childUnits;
    }

    public void setChildUnits(Object childUnits) {
        this.childUnits = childUnits;
    }

    public ArrayList<ContactUnit> getUnits() {
        return units;
    }

    public void setUnits(ArrayList<ContactUnit> units) {
        this.units = units;
    }
}
