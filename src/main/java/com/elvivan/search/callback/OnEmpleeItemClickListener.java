/*
 * Callbacks for an Employee row: a plain tap, and a selection toggle carrying the new selected
 * state.
 */
package com.elvivan.search.callback;

import com.elvivan.search.bean.Employee;

public interface OnEmpleeItemClickListener {

    void onItemClick(Employee employee, int position);

    void onItemSelectClick(Employee person, int position, boolean isSelect);
}
