/*
 * Callback that reports only the position of a tapped list item.
 */
package com.elvivan.search.callback;

public interface OnItemClickListener {

    void onItemClick(int position);
}
