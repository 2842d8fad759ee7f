/*
 * Shows the list of outside customer or supplier companies under an organization. init runs from
 * onBindView: it fills type and organizationId from the intent extras, shows a loading indicator
 * and attaches an OutCompanyAdapter to the recycler view over the childUnits list. The presenter's
 * results come back through the IContactsActivity callbacks. outOrganizationStructure refills that
 * list and error reports a failure, and both hide the loading indicator; the other callbacks have
 * empty bodies.
 */
package com.elvivan.contacts.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SrmPersonInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.im.model.SrmSimpleUserInfo;
import com.elvivan.contacts.R;
import com.elvivan.contacts.adapter.OutCompanyAdapter;
import com.elvivan.contacts.bean.Group;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.contacts.bean.OutGroup;
import com.elvivan.contacts.presenter.ContactsActivityPresenter;

import java.util.ArrayList;

/**
 * 外部，组织机构
 */

public class OutContactsStructureActivity extends BaseActivity<ContactsActivityPresenter,IContactsActivity> implements IContactsActivity {

    public String type;

    public String organizationId;

    private OutCompanyAdapter companyAdapter;
    /**
     * Backing list for the adapter. It is refilled in place and never reassigned, so the reference
     * handed to the adapter in init stays current.
     */
    private ArrayList<PersonInfo> childUnits = new ArrayList<>();
    private String TAG = "OutContactsStructureActivity";
    private String mUserId;

    public TextView levelTwo;

    public TextView typeTx;

    public RecyclerView recycleLv;


    @Override
    protected Object setLayout() {
        return R.layout.activity_out_contacts_structure;
    }


    @Override
    protected void onBindView(Bundle savedInstanceState) {
      init();
    }

    private void init(){
        getCurrentUserId();
        // Injection has to run before the type check below, because that check reads type, which
        // only gets its value from the intent here.
        ARouter.getInstance().inject(this);
        showLoading();
        ImmersionBar.setStatusBarView(this, findViewById(R.id.status_bar_view));
        companyAdapter = new OutCompanyAdapter(this,childUnits);
        recycleLv.setLayoutManager(new LinearLayoutManager(this));
        recycleLv.setAdapter(companyAdapter);
        // Only the exact value CUSTOMER shows the customer label. Any other value, including a
        // null type when no extra was passed, falls through to the supplier label.
        if ("CUSTOMER".equals(type)){
            typeTx.setText(getResources().getString(R.string.customer));
        }else {
            typeTx.setText(getResources().getString(R.string.supplier));
        }


    }

    @Override
    protected ContactsActivityPresenter createPresenter() {
        return new ContactsActivityPresenter();
    }

    @Override
    public void organizationStructure(Group group) {

    }

    @Override
    public void personInfo(PersonInfo personInfo) {

    }

    @Override
    public void personInfoSrm(SrmPersonInfo srmPersonInfo) {

    }

    @Override
    public void outOrganizationStructure(OutGroup group) {
        dismissLoading();
        // Clearing first means a repeated result replaces the old companies instead of appending
        // duplicates.
        childUnits.clear();
        childUnits.addAll(group.getContent());
        companyAdapter.notifyDataSetChanged();
    }

    @Override
    public void srmPersonInfo(SrmPersonInfo srmPersonInfo) {

    }

    @Override
    public void srmPersonInfo(SrmSimpleUserInfo srmSimpleUserInfo) {

    }

    @Override
    public void error(String msg) {
        dismissLoading();
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取用户Id
     */
    private String getCurrentUserId(){
        // The id is read from shared preferences once and cached. An absent entry yields the empty
        // string, which is then cached too.
        if (mUserId==null){
            mUserId = SPConfig.getString("sp_userid","");
        }
        return mUserId;
    }

    public void backClick(){
        onBackPressed();
    }

    public void dleteClick(){
        onBackPressed();
    }

    @Override
    public void outCompany(OutCompany outCompany) {

    }


    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected IContactsActivity createView() {
        return this;
    }
}
