/*
 * Adds drag reordering to ApplicationAdapter through the IItemTouchAdapter callbacks: a move swaps
 * two entries in the shared list and rebinds the affected rows, and the held row is enlarged until
 * it is released.
 */
package com.elvivan.applications.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zennomex.baselibrary.bean.Application;

import java.util.ArrayList;
import java.util.Collections;

public class CommonAppAdapter extends ApplicationAdapter  implements IItemTouchAdapter {

    public CommonAppAdapter(Context context, ArrayList<Application> applications) {
        super(context, applications);
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition) {
        // Moves that reach past the end of the list are ignored.
        if (fromPosition < mApplications.size() && toPosition < mApplications.size()) {
            Collections.swap(mApplications, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            // Rebinds from the lower index to the end so click listeners capture their new
            // positions; moving 5 to 2 in a list of 10 rebinds positions 2 through 9.
            int index = Math.min(fromPosition, toPosition);
            notifyItemRangeChanged(index, mApplications.size() - index);
        }
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        // Scales the held row to 120 percent; onItemClear sets it back to normal size.
        viewHolder.itemView.setScaleX(1.2f);
        viewHolder.itemView.setScaleY(1.2f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
    }

}
