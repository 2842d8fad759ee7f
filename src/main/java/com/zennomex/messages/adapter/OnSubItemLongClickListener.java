package com.zennomex.messages.adapter;

/**
 * Tap and long press on a message row and on the articles inside a multi-article message.
 */
public interface OnSubItemLongClickListener extends OnLongItemClickListener {
    void onChildClickListener(int msgPos, int childPos);

    void onChildLongClickListener(int msgPos, int childPos);
}
