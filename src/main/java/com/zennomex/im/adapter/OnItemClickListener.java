package com.zennomex.im.adapter;

/**
 * A tap on a list row, by position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
