/*
 * Reports a clicked row with both its item and its position.
 */
package com.elvivan.applications.callback;

/**
 * item点击事件
 */

public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(T bean,int pos);
}
