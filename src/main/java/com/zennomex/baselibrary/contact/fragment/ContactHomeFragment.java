/*
 * Home contacts screen: an expandable list of contact groups that the presenter loads for the
 * tenant id passed in the arguments. Tapping a type 0 group opens the tenant page with the
 * presenter's other-tenant data. Tapping a child of a type 1 group opens that department's list.
 * Checkbox taps on frequent contacts select or unselect through the base class. Each time the page
 * becomes visible again the adapter is refreshed, so the checks show selection changes made on
 * pages pushed on top.
 */
package com.zennomex.baselibrary.contact.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.ContactBean;
import com.zennomex.baselibrary.bean.ContactCompany;
import com.zennomex.baselibrary.contact.adpter.ContactHomeAdapter;
import com.zennomex.baselibrary.contact.presenter.ContactHomeFragPresenter;
import com.zennomex.baselibrary.greendao.bean.OftenContact;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;

import java.util.ArrayList;

/**
 * 首页通讯录
 */
public class ContactHomeFragment extends BaseContactSelectFragment<ContactHomeFragPresenter, IContactHomeFragment> implements IContactHomeFragment {

    private static final String TAG = "ContactHomeFragment";
    ExpandableListView lsvContact;

    private ArrayList<ContactBean> contactBeans = new ArrayList<>();
    private ContactHomeAdapter contactHomeAdapter;


    private String mTenantId;

    private static final String ARG_TENANT_ID = "arg_tenant_id";


    /**
     * The tenant id is stored only when not empty, so readParameters yields null otherwise. A
     * Bundle is always set, so getArguments is never null here.
     */
    public static ContactHomeFragment newInstance(String tenantId) {
        ContactHomeFragment fragment = new ContactHomeFragment();
        Bundle bundle = new Bundle();
        if (!StringUtils.isEmpty(tenantId)) {
            bundle.putString(ARG_TENANT_ID, tenantId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The tenant id must be read and handed to the presenter before the request is sent. The
     * adapter must be set up first as well, so onMainContactList has something to notify.
     */
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readParameters();
        getPresenter().setTenantId(mTenantId);
        // Passing null removes the default expand arrow from the groups.
        lsvContact.setGroupIndicator(null);
        contactHomeAdapter = new ContactHomeAdapter(getContext(), contactBeans);
        contactHomeAdapter.setView(this);
        lsvContact.setAdapter(contactHomeAdapter);
        lsvContact.setOnGroupClickListener(this::onGroupClick);
        lsvContact.setOnChildClickListener(this::onChildClick);
        getPresenter().getMainContactList();
        contactHomeAdapter.setOnExCheckClickListener(this::onCheckClick);
    }



    /**
     * The group and child indexes point into that group's frequent contacts, and each child is
     * cast to OftenContact. When checked, the contact is selected with its nickname and image.
     * Otherwise it is unselected by its ids.
     */
    public void onCheckClick(int group,int child,boolean checked){
        OftenContact oftenContact = (OftenContact) contactBeans.get(group).getContactOften().getOftenContacts().get(child);
        if(checked){
            selectUser(oftenContact.getUserId(),oftenContact.getEmployeeId(),oftenContact.getNickName(),oftenContact.getImageUrl());
        }else{
            unSelectUser(oftenContact.getUserId(),oftenContact.getEmployeeId());
        }

    }


    /**
     * Returning false lets the list run its default expand and collapse, even after a type 0 group
     * has opened the tenant page.
     */
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (contactBeans.get(groupPosition).getType() == 0) {
            start(ContactTenantFragment.newInstance(getPresenter().getOtherTenantContactBeans()));
        }
        return false;
    }

    /**
     * Only children of type 1 groups navigate, and each is cast to a department. Returning false
     * leaves click handling to the list.
     */
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (contactBeans.get(groupPosition).getType() == 1) {
            ContactCompany.Dept dept = (ContactCompany.Dept) contactBeans.get(groupPosition).getContactCompany().getUnits().get(childPosition);
            start(ContactListFragment.newInstance(contactBeans.get(groupPosition).getContactCompany().getOrganizationId(),dept.getDeptId()));
        }

        return false;
    }


    /**
     * Called by the view binding when the search bar is clicked. It opens the search page for the
     * same tenant.
     */
    void onRltSearch(View view) {
        start(ContactSearchFragment.newInstance(mTenantId));
    }

    private void readParameters() {
        mTenantId = getArguments().getString(ARG_TENANT_ID, null);
    }


    @Override
    protected Object setLayout() {
        return R.layout.base_frag_con_home;
    }


    @Override
    protected ContactHomeFragPresenter createPresenter() {
        return new ContactHomeFragPresenter();
    }

    @Override
    protected IContactHomeFragment createView() {
        return this;
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if(null!=contactHomeAdapter){
            contactHomeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        LogUtils.e(TAG,"contacthomefragment");
        return super.onBackPressedSupport();
    }

    @Override
    public void onMainContactList(boolean success, ArrayList<ContactBean> data, String message) {
        if (!success) {
            return;
        }
        contactBeans.clear();
        contactBeans.addAll(data);
        contactHomeAdapter.notifyDataSetChanged();
        for (int i = contactBeans.size() - 1; i >= 0; i--) {
            lsvContact.expandGroup(i, true);
        }
    }
}
