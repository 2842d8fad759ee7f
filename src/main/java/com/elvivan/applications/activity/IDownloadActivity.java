/*
 * View contract that receives the application pages the download screen turns into tabs.
 */
package com.elvivan.applications.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.PageApplications;

import java.util.ArrayList;

public interface IDownloadActivity extends IBaseActivity {

    void onPageApplications(ArrayList<PageApplications> pageApplications);
}
