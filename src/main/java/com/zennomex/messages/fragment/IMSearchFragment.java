/*
 * Shows chat message search results in a paged list, backed by IMSearchFragPresenter. search(key)
 * stores the key and asks the presenter for matches, and onSearchResult fills the list from the
 * answer. Answers whose key differs from mCurrentKey are dropped. A further page is appended and a
 * first page replaces the rows. Reaching the bottom calls the presenter's loadMore, and the view
 * fields must be set by IMSearchFragment_ViewBinding before init runs.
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
import com.zennomex.messages.presenter.IMSearchFragPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class IMSearchFragment extends BaseSearchFragment <IMSearchFragPresenter,
        IIMSearchFragment> implements IIMSearchFragment {
    private MsgSearchListAdapter mAdapter;
    /**
     * Passed once to the adapter and then changed only in place.
     */
    private ArrayList<SearchModel> mData = new ArrayList<>();
    RecyclerView rcvList;
    SmartRefreshLayout refreshLayout;
    EmptyView emptyView;
    /**
     * Null after an empty query, so answers arriving then are ignored.
     */
    private String mCurrentKey;

    public static IMSearchFragment newInstance() {
        return new IMSearchFragment();
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    private void init(){
        mAdapter = new MsgSearchListAdapter(getContext(), mData);
        mAdapter.setOnItemClickListener(this);
        rcvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvList.setAdapter(mAdapter);
        // Refresh by pulling down is off; load-more remains the only paging gesture.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> loadMore(layout));
    }

    private void loadMore(RefreshLayout refreshLayout) {
        getPresenter().loadMore();
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_fragment_im_search;
    }

    @Override
    protected IMSearchFragPresenter createPresenter() {
        return new IMSearchFragPresenter();
    }

    @Override
    protected IIMSearchFragment createView() {
        return this;
    }


    @Override
    public void search(String key) {
        // An empty key skips the request. It clears the list and hides the empty view, leaving a
        // blank screen rather than a no-results notice.
        if (!StringUtils.isEmpty(key)) {
            isLoading = true;
            showLoading();
            // Assigned before the request so that a synchronous answer still matches.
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
    protected SearchModel getItem(int pos) {
        // pos outside mData makes ArrayList throw.
        return mData.get(pos);
    }

    @Override
    public void onSearchResult(ArrayList<SearchModel> data, String key, boolean isMore) {
        isLoading = false;
        dismissLoading();
        refreshLayout.finishLoadMore();
        // A stale answer, such as one for "ab" after "abc" was searched, is discarded here. The
        // loading state above is still reset.
        if(mCurrentKey != null && mCurrentKey.equals(key)){
            mAdapter.setKeyword(mCurrentKey);
            // Ten more rows on top of 20 give 30. Without isMore the old rows are replaced.
            if (isMore){
                mData.addAll(data);
            } else {
                mData.clear();
                mData.addAll(data);
            }
            mAdapter.notifyDataSetChanged();
            // The empty view appears only when no rows remain after the update.
            emptyView.setVisibility(mData.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

}
