/*
 * Shows a single message by taking its title, content and creation date from the launching Intent
 * and handing them to a SrmMessageDetailFragment, which is loaded into the flt_container slot.
 * startActivity writes the three extras under the same keys that onBindView reads back.
 */
package com.zennomex.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennomex.baselibrary.activity.BaseAppActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.messages.R;
import com.zennomex.messages.fragment.SrmMessageDetailFragment;
import com.zennomex.messages.presenter.SrmMessageActPresenter;

public class SrmMessageActivity extends BaseAppActivity<SrmMessageActPresenter,ISrmMessageActivity>implements ISrmMessageActivity{

    /**
     * The dataScr argument is stored under the key "createDate", and onBindView reads that key, so
     * both places must keep the same keys. An extra that was never set comes back as null from
     * getStringExtra.
     */
    public static void startActivity(Activity activity,String title,String content,String dataScr){
        Intent intent = new Intent(activity,SrmMessageActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("createDate",dataScr);
        activity.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_message_base;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        SrmMessageDetailFragment srmMessageDetailFragment = SrmMessageDetailFragment.newInstance(getIntent().getStringExtra("title"),getIntent().getStringExtra("content"),getIntent().getStringExtra("createDate"));
        loadRootFragment(R.id.flt_container,srmMessageDetailFragment);
    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String id) {
        // No maintenance info is supplied for any id.
        return null;
    }

    @Override
    protected SrmMessageActPresenter createPresenter() {
        return new SrmMessageActPresenter();
    }

    @Override
    protected ISrmMessageActivity createView() {
        return this;
    }
}
