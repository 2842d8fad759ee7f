/*
 * Callback reporting a clicked employee as PersonInfo with its list position.
 */
package com.elvivan.contacts.callback;

import com.zennomex.baselibrary.bean.PersonInfo;

public interface OnEmpleeItemClickListener {
    void onItemClick(PersonInfo personInfo, int position);
}
