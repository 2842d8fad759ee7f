/*
 * Callback fired with the tapped Department and its position in the list.
 */
package com.elvivan.search.callback;

import com.elvivan.search.bean.Department;

public interface OnDeptClickListener {
    void onDeptItemClick(Department department, int position);
}
