/*
 * Declares three callbacks that take a row holder: one for selecting the row, one for moving it
 * between two positions, and one for clearing it.
 */
package com.elvivan.applications.adapter;

import android.support.v7.widget.RecyclerView;

public interface IItemTouchAdapter {

    void onItemSelect(RecyclerView.ViewHolder viewHolder);

    void onItemMove(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
