/*
 * Source-side organization menu record whose units are a flat list of ContactUnit and whose
 * employees and childUnits are typed as Object, so any decoded shape can be held. ContactsMenu's
 * constructor reads its scalar fields and units from here.
 */
package com.elvivan.contacts.bean;

import java.util.ArrayList;

public class SrmContactsMenu {
    private int organizationId;
    private String organizationName;
    private String orgLogoUrl;
    private int masterOrganization;
    private int employeeId;
    /**
     * Typed as Object, so callers must cast to whatever shape was stored; ContactsMenu's
     * constructor does not read it.
     */
    private Object employees;
    private Object childUnits;
    /**
     * getUnits returns this list itself, so a ContactsMenu built from this object shares it rather
     * than holding a copy.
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
