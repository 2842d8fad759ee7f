package com.zennomex.baselibrary.contact.adpter;

/**
 * Tap on a row of a list adapter, by position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
