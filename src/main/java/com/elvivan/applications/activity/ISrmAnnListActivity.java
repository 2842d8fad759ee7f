/*
 * View contract that receives one page of announcements from the list presenter.
 */
package com.elvivan.applications.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.SrmAnnouncementList;

public interface ISrmAnnListActivity extends IBaseActivity {
    void OnNoticesSuccess(SrmAnnouncementList data);
}
