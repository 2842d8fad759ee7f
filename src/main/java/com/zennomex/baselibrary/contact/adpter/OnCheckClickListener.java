package com.zennomex.baselibrary.contact.adpter;

/**
 * Tick or untick of a row's check box, by position.
 */
public interface OnCheckClickListener {
    void onCheckClick(int position, boolean checked);
}
