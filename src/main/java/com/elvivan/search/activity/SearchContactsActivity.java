/*
 * Shows a paged list of persons who match a search key within one organization. It loads ten per
 * page through the presenter and appends each new page when the user scrolls to the bottom. The
 * type extra picks the query: "0" calls getSearchContactsData and any other value calls
 * getSearchOutContactsData. Results come back in getContacts and failures in error, and both stop
 * the load-more spinner. Tapping a person opens a detail route with the organization id and user
 * id.
 */
package com.elvivan.search.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.elvivan.search.R;
import com.elvivan.search.adapter.SearchContactsAdapter;
import com.elvivan.search.bean.SearchContacts;
import com.elvivan.search.bean.SearchDepartments;
import com.elvivan.search.callback.OnRecyclerViewItemClickListener;
import com.elvivan.search.presenter.SearchDeptAndPersonPresenter;

import java.util.ArrayList;

/**
 * 搜索人员列表页面
 */
public class SearchContactsActivity extends BaseActivity<SearchDeptAndPersonPresenter, ISearchDeptAndPersonActivity> implements ISearchDeptAndPersonActivity, OnRecyclerViewItemClickListener<PersonInfo> {

    public RecyclerView contactRv;
    SmartRefreshLayout smartRefreshLayout;
    public String key;
    public String type;
    public String organizationId;
    private SearchContactsAdapter searchContactsAdapter;
    private ArrayList<PersonInfo> personInfos = new ArrayList<>();
    /**
     * Zero-based page index sent with each query; onLoadMore raises it before a request and error
     * lowers it again.
     */
    private int currentPage = 0;
    private int size = 10;

    @Override
    protected Object setLayout() {
        return R.layout.activity_search_contacts_activity;
    }

    @Override
    protected ISearchDeptAndPersonActivity createView() {
        return this;
    }

    @Override
    protected SearchDeptAndPersonPresenter createPresenter() {
        return new SearchDeptAndPersonPresenter();
    }

    @Override
    public void onItemClick(PersonInfo info, int position) {
        ARouter.getInstance().build("/contacts/MaleDetailActivity").withString("organizationId", organizationId).withString("userId", info.getUserId() + "").navigation();
    }

    @Override
    public void onItemAllCheck(PersonInfo info, int position, boolean isAllCheck) {

    }

    @Override
    protected void onBindView(Bundle bundle) {
        // Injection must run first, so that key, type and organizationId hold the intent extras
        // before the first query below.
        ARouter.getInstance().inject(this);

        // getContacts clears and fills this list in place and then notifies the adapter built from
        // it here.
        personInfos = new ArrayList<>();
        searchContactsAdapter = new SearchContactsAdapter(this, personInfos);
        contactRv.setLayoutManager(new LinearLayoutManager(this));
        contactRv.setAdapter(searchContactsAdapter);
        searchContactsAdapter.setOnItemClickListener(this);

        if ("0".equals(type)) {
            getPresenter().getSearchContactsData(key, organizationId, currentPage, size);
        } else {
            getPresenter().getSearchOutContactsData(key, organizationId, currentPage, size);
        }


        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // An empty key or organization id sends no request and only closes the spinner;
                // only the empty string is tested here.
                if (!"".equals(key) && !"".equals(organizationId)) {
                    currentPage++;
                    if ("0".equals(type)) {
                        getPresenter().getSearchContactsData(key, organizationId, currentPage, size);
                    } else {
                        getPresenter().getSearchOutContactsData(key, organizationId, currentPage, size);
                    }
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

            }
        });
    }

    @Override
    public void getDepartment(SearchDepartments searchDepartments) {

    }

    @Override
    public void getContacts(SearchContacts searchContacts) {
        smartRefreshLayout.finishLoadMore();
        // Page 0 replaces the list and later pages append to it; for type "1" the list is cleared
        // on every response, so only the latest page is shown.
        if (currentPage == 0) {
            personInfos.clear();
        }
        if ("1".equals(type)) {
            personInfos.clear();
        }
        if (searchContacts != null) {
            personInfos.addAll(searchContacts.getContent());

            searchContactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void error(String errMsg) {
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        smartRefreshLayout.finishLoadMore();
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again: a failed page 2 resets currentPage to 1, and the retry requests page 2. Page 0 is
        // never lowered.
        if (currentPage > 0) {
            currentPage--;
        }
    }

    public void onBack() {
        finish();
    }
}
