/*
 * Generic callback passing the clicked item's data and its list position.
 */
package com.elvivan.contacts.callback;

public interface OnRecyclerViewItemClickListener<T> {
    public void onItemClick(T data, int position);
}
