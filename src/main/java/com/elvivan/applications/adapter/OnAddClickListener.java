/*
 * Declares a single argument-free callback, onAddClick, for an add action.
 */
package com.elvivan.applications.adapter;

public interface OnAddClickListener {
    void onAddClick();
}
