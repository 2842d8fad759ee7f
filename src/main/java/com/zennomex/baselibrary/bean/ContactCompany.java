/*
 * Holds one company shown in the contact picker's home list: its organisation id and name, plus a
 * mutable list of first-level units. Each unit is a Dept with an id, a name and a staff count. The
 * units list has no setter, so callers fill it by adding to the list that getUnits returns.
 */
package com.zennomex.baselibrary.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A company in the contact picker's home list: its organisation and first-level units.
 */
public class ContactCompany {
    private String organizationId;
    private String organizationName;
    /**
     * Starts empty, so ContactBean.getChildCount reports 0 for this company until units are added
     * through getUnits.
     */
    private List<Dept> units = new ArrayList<>();

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public List<Dept> getUnits() {
        return units;
    }

    public static class Dept {
        private String deptId;
        private String deptName;
        private int totalStaffNumber;

        public Dept(String deptId, String deptName, int totalStaffNumber) {
            this.deptId = deptId;
            this.deptName = deptName;
            this.totalStaffNumber = totalStaffNumber;
        }

        public String getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public int getTotalStaffNumber() {
            return totalStaffNumber;
        }
    }
}
