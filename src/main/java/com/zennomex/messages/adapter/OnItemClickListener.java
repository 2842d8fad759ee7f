package com.zennomex.messages.adapter;

/**
 * Tap on a list row.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
