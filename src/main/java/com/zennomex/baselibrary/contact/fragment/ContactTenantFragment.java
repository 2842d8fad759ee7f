/*
 * Shows a given list of company groups in the picker's home layout, with the search bar hidden and
 * every group opened. The list comes in through newInstance and is shared by the adapter and the
 * child click handler. A tap on a unit pushes ContactListFragment for that company and unit. Tick
 * queries from the adapter go to this page.
 */
package com.zennomex.baselibrary.contact.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.ContactBean;
import com.zennomex.baselibrary.bean.ContactCompany;
import com.zennomex.baselibrary.contact.adpter.ContactHomeAdapter;
import com.zennomex.baselibrary.contact.SelectStatus;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import java.util.ArrayList;

/**
 * The companies of the other tenants in the picker; a unit opens its list.
 */
public class ContactTenantFragment extends BaseContactSelectFragment<BasePresenter<IBaseFragment>, IBaseFragment> implements IBaseSelectFragment {
    ExpandableListView lsvContact;
    private View root;
    private ArrayList<ContactBean> contactBeans = new ArrayList<>();

    public static ContactTenantFragment newInstance(ArrayList<ContactBean> contactBeans) {
        ContactTenantFragment fragment = new ContactTenantFragment();
        // The caller's own list object is kept; the adapter and the click handler read this same
        // list.
        fragment.contactBeans = contactBeans;
        return fragment;
    }

    @Override
    protected Object setLayout() {
        root = View.inflate(getContext(), R.layout.base_frag_con_home, null);
        return root;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // root was inflated in setLayout, which must run first.
        lsvContact = root.findViewById(R.id.lsv_contact);
        root.findViewById(R.id.rlt_search).setVisibility(View.GONE);
        lsvContact.setGroupIndicator(null);
        ContactHomeAdapter adapter = new ContactHomeAdapter(getContext(), contactBeans);
        adapter.setView(this);
        lsvContact.setAdapter(adapter);
        // Each group is read as a company, so the group and child positions index its units
        // directly.
        lsvContact.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            ContactCompany company = contactBeans.get(groupPosition).getContactCompany();
            start(ContactListFragment.newInstance(company.getOrganizationId(), company.getUnits().get(childPosition).getDeptId()));
            // Returning true marks the click as handled.
            return true;
        });
        for (int i = 0; i < contactBeans.size(); i++) {
            // Groups are opened up front so units show without a tap, which is also why the group
            // indicator was removed above.
            lsvContact.expandGroup(i);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back leaves this page for the one below it and stops the back press from going further.
        pop();
        return true;
    }

    @Override
    protected BasePresenter<IBaseFragment> createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }
}
