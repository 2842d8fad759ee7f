/*
 * Hands the clicked announcement item to its receiver.
 */
package com.elvivan.applications.callback;

import com.zennomex.baselibrary.bean.SrmAnnouncement;

/**
 * item点击事件
 */

public interface OnAnnItemClickListener {

    void onItemClick(SrmAnnouncement bean);
}
