package com.zennomex.baselibrary.contact;

/**
 * How a person shows in the contact picker: picked, not picked, locked (cannot be changed) or
 * picked by the caller beforehand.
 */
public enum SelectStatus {
    SELECTED, UN_SELECTED, UN_SELECTABLE, DEFAULT_SELECTED
}
