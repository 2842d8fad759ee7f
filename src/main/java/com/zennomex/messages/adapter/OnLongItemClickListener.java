package com.zennomex.messages.adapter;

/**
 * Tap and long press on a list row.
 */
public interface OnLongItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
