/*
 * Drag handler for the SRM application list that passes ItemTouchHelper gestures on to an
 * IItemTouchAdapter. Only SrmApplicationAdapter.ApplicationViewHolder rows whose view has a tag
 * can be dragged. After each move, the target index is compared with maxPosition, which the owner
 * sets. Going past it calls the adapter's clear hook early through clearView.
 */
package com.elvivan.applications.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.elvivan.applications.adapter.IItemTouchAdapter;
import com.elvivan.applications.adapter.SrmApplicationAdapter;

/**
 * 拖动回调
 *
 */
public class SrmCommonAppItemTouchCallback extends ItemTouchHelper.Callback {

    private IItemTouchAdapter iItemTouchAdapter;

    private boolean longPressDragEnabled = false;

    /**
     * Stays 0 until setMaxPosition is called, so until then any move beyond the first slot
     * triggers the clear.
     */
    private int maxPosition = 0;

    private int targetPosition = 0;


    public SrmCommonAppItemTouchCallback(IItemTouchAdapter iItemTouchAdapter) {
        this.iItemTouchAdapter = iItemTouchAdapter;
    }



    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Flags of 0,0 make ItemTouchHelper ignore the holder, so an untagged row or a row of
        // another type can neither be dragged nor swiped.
        return (viewHolder instanceof SrmApplicationAdapter.ApplicationViewHolder && viewHolder.itemView.getTag() != null ) ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN| ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) : makeMovementFlags(0,0);

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        targetPosition = targetHolder.getAdapterPosition();
        iItemTouchAdapter.onItemMove(srcHolder,srcHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
        // The move has already been reported to the adapter at this point. For example, with
        // maxPosition 4, a move onto 6 gives 6 > 4 and runs clearView, while a move onto 4 does
        // not.
        if(targetPosition > maxPosition){
            clearView(recyclerView,srcHolder);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder recyclerView, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            iItemTouchAdapter.onItemSelect(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //interrupt is computing layout
        if (!recyclerView.isComputingLayout()) {
            iItemTouchAdapter.onItemClear(viewHolder);

        }
    }

    /**
     * Enables or disables starting a drag on long press.
     *
     * @param longPressDragEnabled enable
     */
    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    public int getMaxPosition() {
        return maxPosition;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }
}
