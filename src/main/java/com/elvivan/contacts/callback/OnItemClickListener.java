/*
 * Callback for an item click that passes only the item, without a position.
 */
package com.elvivan.contacts.callback;

public interface OnItemClickListener<T> {
    public void onItemClick(T type);
}
