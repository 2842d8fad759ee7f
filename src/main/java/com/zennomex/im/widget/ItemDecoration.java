/*
 * Gives every cell of a RecyclerView the same margin on all four sides, half the configured space,
 * so two neighbouring cells end up about one full space apart.
 */
package com.zennomex.im.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the cells of a grid.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops an odd pixel: with a space of 9 each side gets 4, so neighbours
        // sit 8 apart.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
