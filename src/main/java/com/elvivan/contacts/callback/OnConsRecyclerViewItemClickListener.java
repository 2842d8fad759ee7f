/*
 * Callback for an item click that passes the item and its position.
 */
package com.elvivan.contacts.callback;

public interface OnConsRecyclerViewItemClickListener<T> {
    void onItemClick(T type, int position);
}
