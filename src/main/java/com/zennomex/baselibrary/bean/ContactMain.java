/*
 * Entry of the contact home list: an organisation's id and name with its units, each carrying an
 * id, a name and a staff count. The outer fields have getters only. Unit also has setters, so a
 * unit can be built and filled by hand.
 */
package com.zennomex.baselibrary.bean;

import java.util.ArrayList;

/**
 * Entry of the contact home list (GET hipspfm/hippius/v1/contact/mailList).
 */
public class ContactMain {
    private String organizationId;
    private String organizationName;
    /**
     * Unlike ContactCompany there is no empty default, so this stays null when no units were set.
     */
    private ArrayList<Unit> units;

    public String getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public ArrayList<Unit> getUnits() {
        return units;
    }

    /**
     * A unit of an organization, also used as a step of the unit path.
     */
    public static class Unit {
        private String unitId;
        private String unitName;
        /**
         * A primitive int, so a missing count reads as 0 rather than null.
         */
        private int totalStaffNumber;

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

        public int getTotalStaffNumber() {
            return totalStaffNumber;
        }

        public void setTotalStaffNumber(int totalStaffNumber) {
            this.totalStaffNumber = totalStaffNumber;
        }
    }
}
