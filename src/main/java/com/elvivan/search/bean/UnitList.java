/*
 * Wraps one list of unit strings behind a plain getter and setter, with no default.
 */
package com.elvivan.search.bean;

import java.util.ArrayList;

public class UnitList {
    private ArrayList<String> unitLists;

    public ArrayList<String> getUnitLists() {
        return unitLists;
    }

    public void setUnitLists(ArrayList<String> unitLists) {
        this.unitLists = unitLists;
    }
}
