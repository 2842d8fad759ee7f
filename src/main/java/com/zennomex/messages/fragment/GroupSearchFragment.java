/*
 * Shows group search results in a paged list, following the same flow as the contact search screen
 * but with GroupSearchFragPresenter and its own layout. search(key) records the key and asks the
 * presenter for matches. onSearchResult then replaces the rows or appends a further page, but only
 * when the answer's key equals mCurrentKey. Reaching the bottom triggers the presenter's loadMore,
 * and GroupSearchFragment_ViewBinding must fill the view fields before onBindView calls init.
 */
package com.zennomex.messages.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.messages.R;
import com.zennomex.messages.adapter.MsgSearchListAdapter;
import com.zennomex.messages.presenter.GroupSearchFragPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class GroupSearchFragment extends BaseSearchFragment <GroupSearchFragPresenter,
        IGroupSearchFragment> implements IGroupSearchFragment, ISearchFragment {
    private MsgSearchListAdapter mAdapter;
    /**
     * Same list object for the adapter's whole life; it is only cleared and refilled.
     */
    private ArrayList<SearchModel> mData = new ArrayList<>();
    /**
     * Null after an empty query, which makes onSearchResult ignore all answers until the next
     * search.
     */
    private String mCurrentKey;
    RecyclerView rcvList;
    SmartRefreshLayout refreshLayout;
    EmptyView emptyView;

    public static GroupSearchFragment newInstance() {
        return new GroupSearchFragment();
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }


    @Override
    protected IGroupSearchFragment createView() {
        return this;
    }

    private void init(){
        mAdapter = new MsgSearchListAdapter(getContext(), mData);
        mAdapter.setOnItemClickListener(this);
        rcvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvList.setAdapter(mAdapter);
        refreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is disabled; only reaching the bottom asks for more rows.
        refreshLayout.setOnLoadMoreListener(layout -> loadMore(layout));
    }

    private void loadMore(RefreshLayout refreshLayout) {
        getPresenter().loadMore();
    }
    @Override
    protected Object setLayout() {
        return R.layout.msg_fragment_group_search;
    }

    @Override
    protected GroupSearchFragPresenter createPresenter() {
        return new GroupSearchFragPresenter();
    }

    @Override
    protected SearchModel getItem(int pos) {
        // Throws IndexOutOfBoundsException if pos is outside mData.
        return mData.get(pos);
    }

    @Override
    public void search(String key) {
        // For an empty key no request is made, and the list is cleared with the empty view hidden,
        // giving a blank screen.
        if (!StringUtils.isEmpty(key)) {
            showLoading();
            isLoading = true;
            // Stored before the request so that even an immediate callback passes the key check.
            mCurrentKey = key;
            getPresenter().search(key);
            return;
        }
        mCurrentKey = null;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onSearchResult(ArrayList<SearchModel> data, String key, boolean isMore) {
        isLoading = false;
        dismissLoading();
        // Stops the load-more footer for every answer, including ones dropped below.
        refreshLayout.finishLoadMore();
        // A late answer for an older key, such as "ab" arriving after "abc" was typed, leaves the
        // rows untouched.
        if(mCurrentKey != null && mCurrentKey.equals(key)){
            mAdapter.setKeyword(mCurrentKey);
            // Appending keeps earlier pages: 20 rows plus a page of 10 gives 30. A first page
            // replaces everything.
            if (isMore){
                mData.addAll(data);
            } else {
                mData.clear();
                mData.addAll(data);
            }
            mAdapter.notifyDataSetChanged();
            emptyView.setVisibility(mData.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

}
