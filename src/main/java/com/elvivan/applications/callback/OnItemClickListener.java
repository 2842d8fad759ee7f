/*
 * Reports a click on a list row by its position.
 */
package com.elvivan.applications.callback;

/**
 * item点击事件
 */

public interface OnItemClickListener {
    void onItemClick(int pos);

}
