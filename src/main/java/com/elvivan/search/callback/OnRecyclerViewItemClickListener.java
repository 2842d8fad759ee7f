/*
 * Generic row callbacks: a tap on an item, and a check toggle with its state.
 */
package com.elvivan.search.callback;

public interface OnRecyclerViewItemClickListener<T> {

    void onItemClick(T t, int position);

    void onItemAllCheck(T t, int position, boolean isSelect);
}
