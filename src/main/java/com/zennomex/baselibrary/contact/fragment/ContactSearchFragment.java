/*
 * Searches one tenant's employees by text and lets the user check them into the shared selection.
 * SearchBar reports each query to the callback, which asks the presenter; results return to
 * onContactSearch, which fills the employees list the adapter draws. When the server has more
 * matches than are listed, a placeholder row with employee id "load" is appended. Clicking that
 * row requests the next page for the same text, and the new page replaces the placeholder.
 */
package com.zennomex.baselibrary.contact.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.ContactSearch;
import com.zennomex.baselibrary.contact.adpter.ContactSearchAdapter;
import com.zennomex.baselibrary.contact.presenter.ContactSearchFragPresenter;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.baselibrary.widget.SearchBar;

import java.util.ArrayList;

/**
 * 人员选择搜索Fragment
 */
public class ContactSearchFragment extends BaseContactSelectFragment<ContactSearchFragPresenter, IContactSearchFragment> implements IContactSearchFragment {

    private static final String TAG = "ContactSearchFragment";

    RecyclerView rcvList;
    SearchBar searchBar;
    HeaderBar headerBar;

    private String mTenantId;
    /**
     * Shared with the adapter and changed in place; it may end with the "load" placeholder row.
     */
    private ArrayList<ContactSearch.Employee> employees = new ArrayList<>();
    private ContactSearchAdapter mAdapter;

    public static ContactSearchFragment newInstance(String tenantId) {
        ContactSearchFragment fragment = new ContactSearchFragment();
        Bundle bundle = new Bundle();
        // With an empty id the key is left out, so readArguments gets null for it.
        if (!StringUtils.isEmpty(tenantId)) {
            bundle.putString("tenantId", tenantId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        showSoftInput(searchBar.getInputView());
        readArguments();
        init();
        searchBar.setCallback(callback);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    private void readArguments() {
        mTenantId = getArguments().getString("tenantId");
    }

    private void init() {
        getPresenter().setTenantId(mTenantId);
        headerBar.setOnBackClickListener(v -> onBackClick(v));
        mAdapter = new ContactSearchAdapter(getContext(), employees);
        mAdapter.setOnCheckClickListener(this::onCheckClick);
        mAdapter.setView(this);
        mAdapter.setOnItemClickListener(this::onItemClick);
        rcvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvList.setAdapter(mAdapter);
    }

    private void onBackClick(View v) {
        hideSoftInput();
        onBackPressedSupport();
    }

    /**
     * Only the placeholder row reacts to item clicks; employee rows are handled through their
     * check boxes.
     */
    public void onItemClick(int position) {
        ContactSearch.Employee item = employees.get(position);
        if ("load".equals(item.getEmployeeId())) {
            searchBar.showProgressBar(true);
            getPresenter().loadMore(searchBar.getSearchText());
        }
    }

    /**
     * Passes the row's user and employee ids to the inherited selection methods; the name and
     * avatar are passed only when selecting.
     */
    public void onCheckClick(int position, boolean status) {
        if (status) {
            selectUser(employees.get(position).getUserId(), employees.get(position).getEmployeeId(), employees.get(position).getEmployeeName(), employees.get(position).getAvatar());
        } else {
            unSelectUser(employees.get(position).getUserId(), employees.get(position).getEmployeeId());
        }
    }

    private SearchBar.Callback callback = new SearchBar.Callback() {
        @Override
        public void onClick() {
        }

        @Override
        public void onSearch(String query) {
            // Empty text clears the results instead of querying, and the adapter is refreshed with
            // an empty query string.
            if (!StringUtils.isEmpty(query)) {
                searchBar.showProgressBar(true);
                getPresenter().search(query);
            } else {
                employees.clear();
                mAdapter.notifyDataSetChanged("");
            }
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public void onContactSearch(boolean result, ContactSearch<ContactSearch.Employee> mResult, String content, String msg, boolean isLoad) {
        searchBar.showProgressBar(false);
        // A reply is dropped if it failed or if its query no longer matches the text in the bar,
        // so a slow answer to an older query cannot overwrite newer results. The progress bar is
        // hidden in every case.
        if (!result || !content.equals(searchBar.getSearchText())) return;
        if (!isLoad) {
            employees.clear();
        } else {
            // On a page load the last row is the "load" placeholder, which is removed before the
            // new page is appended.
            employees.remove(employees.size() - 1);
        }
        employees.addAll(mResult.getContent());
        // For example, a total of 45 with pages of 20 gives 20 rows plus a placeholder, then 40
        // plus a placeholder, then 45 with none. The count is taken after the placeholder has been
        // removed, so the placeholder never counts toward the total.
        if (employees.size() < mResult.getTotalElements()) {
            ContactSearch.Employee employee = new ContactSearch.Employee();
            employee.setEmployeeId("load");
            employees.add(employee);
        }
        mAdapter.notifyDataSetChanged(content);
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_frag_con_search;
    }

    @Override
    protected ContactSearchFragPresenter createPresenter() {
        return new ContactSearchFragPresenter();
    }


    @Override
    protected IContactSearchFragment createView() {
        return this;
    }

    /**
     * Always closes the search screen, returning to the fragment below it.
     */
    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }
}
