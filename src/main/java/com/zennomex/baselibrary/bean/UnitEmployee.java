package com.zennomex.baselibrary.bean;

/**
 * Row of the contact picker list: a unit or an employee. A row with neither is a separator.
 */
public class UnitEmployee {
    private ContactMain.Unit unit;
    private UnitInfo.Employee employee;

    public ContactMain.Unit getUnit() {
        return unit;
    }

    public void setUnit(ContactMain.Unit unit) {
        this.unit = unit;
    }

    public UnitInfo.Employee getEmployee() {
        return employee;
    }

    public void setEmployee(UnitInfo.Employee employee) {
        this.employee = employee;
    }
}
