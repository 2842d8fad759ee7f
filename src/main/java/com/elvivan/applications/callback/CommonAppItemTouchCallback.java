/*
 * Drag handler for an application RecyclerView that passes ItemTouchHelper gestures on to an
 * IItemTouchAdapter. Any item can be dragged in all four directions and none can be swiped. A move
 * reports the source and target positions, a drag start reports the selected holder, and the end
 * of the gesture asks the adapter to clear that holder. Long-press dragging stays off until
 * setLongPressDragEnabled(true) is called.
 */
package com.elvivan.applications.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.elvivan.applications.adapter.IItemTouchAdapter;

/**
 * 拖动回调
 */
public class CommonAppItemTouchCallback extends ItemTouchHelper.Callback {
    private IItemTouchAdapter iItemTouchAdapter;
    private boolean longPressDragEnabled = false;

    public CommonAppItemTouchCallback(IItemTouchAdapter iItemTouchAdapter) {
        this.iItemTouchAdapter = iItemTouchAdapter;
    }



    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Four drag directions let an item move across rows and columns. Swipe flags of 0 disable
        // swiping, so onSwiped is never called.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        iItemTouchAdapter.onItemMove(srcHolder,srcHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted, so dragging continues from
        // the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder recyclerView, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper reports the end of a drag as IDLE with a null holder, so only active
        // states are forwarded and clean-up is left to clearView.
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


}
