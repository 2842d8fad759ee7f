/*
 * Holds an organization's details together with its contact units, grouped as a list of lists. It
 * is either built empty for setters or converted from an SrmContactsMenu. The conversion copies
 * the scalar fields and wraps the source's flat unit list as the single inner list. visibleFlag is
 * not part of the conversion and keeps its default of 0.
 */
package com.elvivan.search.bean;

import com.elvivan.contacts.bean.ContactUnit;

import java.util.ArrayList;

public class ContactsMenu {
    private int organizationId;
    private String organizationName;
    private String orgLogoUrl;
    private int masterOrganization;
    private int employeeId;
    private int visibleFlag;

    public int getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Each inner list is one group of units; the converting constructor always produces exactly
     * one group.
     */
    private ArrayList<ArrayList<ContactUnit>> units;


    public ContactsMenu() {

    }

    /**
     * The inner list is the source's own list object, so later changes made through either menu
     * are seen by both.
     */
    public ContactsMenu(SrmContactsMenu menu) {
        organizationId = menu.getOrganizationId();
        organizationName = menu.getOrganizationName();
        orgLogoUrl = menu.getOrgLogoUrl();
        masterOrganization = menu.getMasterOrganization();
        employeeId = menu.getEmployeeId();
        ArrayList<ArrayList<ContactUnit>> units = new ArrayList<>();
        units.add(menu.getUnits());
        setUnits(units);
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
