package com.elvivan.search.bean;

/**
 * A child unit in the picker: the unit with its tick.
 */
public class ChildUnit extends com.elvivan.contacts.bean.ChildUnit {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
