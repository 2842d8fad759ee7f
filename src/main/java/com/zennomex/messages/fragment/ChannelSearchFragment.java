/*
 * Shows channel search results in a list shared with the adapter, with refresh and load-more
 * gestures turned off. search(key) records the key and queries the presenter. onSearchResult drops
 * replies whose key differs from the latest, then either appends rows (loadmore) or replaces them.
 * An empty key clears the list and hides the empty view without querying.
 */
package com.zennomex.messages.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.messages.R;
import com.zennomex.messages.adapter.MsgSearchListAdapter;
import com.zennomex.messages.presenter.ChannelSearchFragPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class ChannelSearchFragment extends BaseSearchFragment<ChannelSearchFragPresenter,IChannelSearchFragment> implements IChannelSearchFragment {


    public static ChannelSearchFragment newInstance() {
        return new ChannelSearchFragment();
    }

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private MsgSearchListAdapter mAdapter;

    private ArrayList<SearchModel> mData = new ArrayList<>();
    /**
     * Latest queried key; every reply is matched against it before its rows are shown.
     */
    private String mCurrentKey;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        mAdapter = new MsgSearchListAdapter(getContext(), mData);
        mAdapter.setOnItemClickListener(this);
        rcvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvList.setAdapter(mAdapter);

        // Both gestures are off, so rows change only through onSearchResult.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_fragment_channel_search;
    }

    @Override
    protected ChannelSearchFragPresenter createPresenter() {
        return new ChannelSearchFragPresenter();
    }

    @Override
    protected IChannelSearchFragment createView() {
        return this;
    }

    @Override
    public void search(String key) {
        if (!StringUtils.isEmpty(key)){
            isLoading = true;
            showLoading();
            this.mCurrentKey = key;
            getPresenter().search(key);
        }else{
            // Clearing the key makes onSearchResult drop replies still in flight.
            this.mCurrentKey = null;
            mData.clear();
            mAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchResult(ArrayList<SearchModel> searchModels, String searchKey,boolean loadmore) {
        // Progress and load-more state end before the key checks, so even a stale reply stops the
        // indicator.
        isLoading = false;
        dismissLoading();
        refreshLayout.finishLoadMore();
        // mCurrentKey is null before the first non-empty search and after the key is cleared, so
        // any reply then is dropped.
        if (mCurrentKey==null){
            //这个不是最新搜索关键字的结果
            return;
        }
        // Example: keys "x" then "xy" leave mCurrentKey at "xy", so the reply tagged "x" returns
        // here.
        if (!mCurrentKey.equals(searchKey)) {
            //这不是最新的搜索关键字的结果
            return;
        }
        mAdapter.setKeyword(mCurrentKey);
        // With loadmore the rows extend the current list; otherwise they replace it, so a new key
        // keeps no rows from the previous one.
        if (loadmore){
            mData.addAll(searchModels);
        }else{
            mData.clear();
            mData.addAll(searchModels);
        }
        mAdapter.notifyDataSetChanged();
        // The empty view shows only when a matching reply leaves no rows.
        emptyView.setVisibility(mData.size()>0?View.GONE:View.VISIBLE);
    }

    @Override
    protected SearchModel getItem(int position) {
        return mData.get(position);
    }

}
