package com.elvivan.mine.callback;

import com.zennomex.baselibrary.greendao.bean.SrmUser;

/**
 * Taps on a saved account's row: the row itself (switch to it) or its delete action.
 */
public interface OnUserItemClickListener {
    void OnUserItemDeleteClick(SrmUser srmUser, int position);

    void OnUserItemAccountClick(SrmUser srmUser, int position);
}
