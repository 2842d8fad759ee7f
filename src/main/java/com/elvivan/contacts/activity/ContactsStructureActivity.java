/*
 * Shows the child units of one organization as a tappable list. onBindView first lets ARouter fill
 * the routed ids, then shows a loading state, asks the presenter for the organization structure
 * and builds the list adapter. The presenter answers through organizationStructure, which fills
 * the list, or through error, which shows a toast; both dismiss the loading state. Tapping a unit
 * routes to DepartmentActivity with that unit's id.
 */
package com.elvivan.contacts.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SrmPersonInfo;
import com.zennomex.im.model.SrmSimpleUserInfo;
import com.elvivan.contacts.R;
import com.elvivan.contacts.R2;
import com.elvivan.contacts.adapter.CompanyAdapter;
import com.elvivan.contacts.bean.ChildUnit;
import com.elvivan.contacts.bean.Group;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.contacts.bean.OutGroup;
import com.elvivan.contacts.callback.OnRecyclerViewItemClickListener;
import com.elvivan.contacts.presenter.ContactsActivityPresenter;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 描述 :部门列表 界面
 */
public class ContactsStructureActivity extends BaseActivity<ContactsActivityPresenter, IContactsActivity> implements IContactsActivity , OnRecyclerViewItemClickListener<ChildUnit> {
    private String TAG = "ContactsStructureActivity";
    /**
     * The adapter holds this same list instance, so responses change it in place instead of
     * replacing it.
     */
    private ArrayList<ChildUnit> childUnits = new ArrayList<>();

    /**
     * Filled from the intent by ARouter injection; it is used for the structure request and
     * forwarded on item clicks.
     */
    @Autowired
    public String organizationId;
    @Autowired
    public String unitId;

    @BindView(R2.id.level_two)
    public TextView levelTwo;
    @BindView(R2.id.recycleLv)
    public RecyclerView recycleLv;
    @BindView(R2.id.topTitle)
    public TextView topTitle;

    private CompanyAdapter companyAdapter;
    @Override
    protected Object setLayout() {
        return R.layout.activity_contacts_structure;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Must run before the presenter call below, otherwise organizationId is not yet read from
        // the intent.
        ARouter.getInstance().inject(this);
        showLoading();
        getPresenter().getOrganizationStructure(organizationId,"");
        ImmersionBar.setStatusBarView(this, findViewById(R.id.status_bar_view));
        init();
    }

    private void init() {
        // The adapter wraps the shared childUnits list, which is empty until the first structure
        // response arrives.
        companyAdapter = new CompanyAdapter(this,childUnits);
        recycleLv.setLayoutManager(new LinearLayoutManager(this));
        recycleLv.setAdapter(companyAdapter);
    }

    @Override
    protected ContactsActivityPresenter createPresenter() {
        return new ContactsActivityPresenter();
    }

    @Override
    protected IContactsActivity createView() {
        return this;
    }

    @Override
    public void outCompany(OutCompany info) {

    }

    @Override
    public void outOrganizationStructure(OutGroup info) {

    }

    @Override
    public void organizationStructure(Group info) {
        dismissLoading();
        // Requires getUnitInfos to hold at least one entry; the heading shows the first unit's
        // name.
        levelTwo.setText(info.getUnitInfos().get(0).getUnitName());

        // Clearing before addAll replaces the rows instead of appending, so a repeated response
        // does not duplicate units.
        childUnits.clear();
        childUnits.addAll(info.getChildUnits());
        companyAdapter.notifyDataSetChanged();
        companyAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void srmPersonInfo(SrmSimpleUserInfo info) {

    }

    @Override
    public void personInfo(PersonInfo info) {

    }

    @Override
    public void personInfoSrm(SrmPersonInfo info) {

    }

    @Override
    public void srmPersonInfo(SrmPersonInfo info) {

    }

    @Override
    public void error(String error) {
        // Loading is dismissed on failure too, so the indicator does not stay up after an error.
        dismissLoading();
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
    }

    @OnClick(R2.id.back)
    public void backClick() {
        onBackPressed();
    }

    @Override
    public void onItemClick(ChildUnit childUnit, int position) {
        // The unit id goes under the "userid" key and is turned into text by concatenation, so an
        // id of 42 is sent as "42".
        ARouter.getInstance().build("/contacts/DepartmentActivity")
                .withString("organizationId", organizationId)
                .withString("userid", childUnit.getUnitId() + "")
                .navigation();
    }

    @OnClick(R2.id.delete)
    public void deleteClick() {
        // Delete does the same as back and just leaves the screen.
        onBackPressed();
    }
}
