/*
 * Organization menu entry built from an SrmContactsMenu, holding the organization's identity plus
 * its units as a list of lists. The converting constructor copies the scalar fields and wraps the
 * source's flat unit list as the single inner list; visibleFlag, employees and childUnits are not
 * copied and stay 0 or null.
 */
package com.elvivan.contacts.bean;

import java.util.ArrayList;

public class ContactsMenu {
    private int organizationId;
    private String organizationName;
    private String orgLogoUrl;
    private int masterOrganization;
    private int visibleFlag;
    private int employeeId;
    private Object employees;
    private Object childUnits;

    public int getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Outer list of unit lists; after the converting constructor it has exactly one element.
     */
    private ArrayList<ArrayList<ContactUnit>> units;

    public ContactsMenu() {
    }


    /**
     * The source's unit list is added by reference, not copied, so later changes through either
     * object show in both, and a null source list becomes a single null element. For example,
     * source units [a, b] give units [[a, b]], with size 1. A null srmContactsMenu throws
     * NullPointerException at the first getter.
     */
    public ContactsMenu(SrmContactsMenu srmContactsMenu) {
        this.organizationId = srmContactsMenu.getOrganizationId();
        this.organizationName = srmContactsMenu.getOrganizationName();
        this.orgLogoUrl = srmContactsMenu.getOrgLogoUrl();
        this.masterOrganization = srmContactsMenu.getMasterOrganization();
        this.employeeId = srmContactsMenu.getEmployeeId();
        ArrayList<ArrayList<ContactUnit>> units = new ArrayList<>();
        units.add(srmContactsMenu.getUnits());
        this.units = units;
    }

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

    public int getVisibleFlag() {
        return visibleFlag;
    }

    public void setVisibleFlag(int visibleFlag) {
        this.visibleFlag = visibleFlag;
    }

    public ArrayList<ArrayList<ContactUnit>> getUnits() {
        return units;
    }

    public void setUnits(ArrayList<ArrayList<ContactUnit>> units) {
        this.units = units;
    }


}
