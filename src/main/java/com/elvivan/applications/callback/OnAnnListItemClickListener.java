/*
 * Reports taps and long presses on announcement rows by position.
 */
package com.elvivan.applications.callback;

public interface OnAnnListItemClickListener {

    void onItemClick(int pos);

    void onItemLongClick(int pos);

}
