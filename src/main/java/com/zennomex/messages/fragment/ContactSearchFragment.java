/*
 * Shows contact search results in a paged list. search(key) stores the key and asks
 * ContactSearchFragPresenter for matches. The presenter answers through onSearchResult, which
 * replaces the rows for a first page or appends them for a further page. Reaching the bottom of
 * the list calls the presenter's loadMore, and pull-to-refresh is off. mCurrentKey ties each
 * answer to the latest query so that stale answers are dropped, and the three view fields must be
 * assigned by ContactSearchFragment_ViewBinding before onBindView runs init.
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
import com.zennomex.messages.presenter.ContactSearchFragPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class ContactSearchFragment extends BaseSearchFragment <ContactSearchFragPresenter,
        IContactSearchFragment> implements IContactSearchFragment {
    private MsgSearchListAdapter mAdapter;
    /**
     * Handed to the adapter in init and afterwards only cleared or filled in place, never
     * reassigned.
     */
    private ArrayList<SearchModel> mData = new ArrayList<>();
    /**
     * Package-private so the binding class in this package can assign it directly.
     */
    RecyclerView rcvList;
    SmartRefreshLayout refreshLayout;
    EmptyView emptyView;
    /**
     * Latest non-empty query. After an empty query it is null, so every result is ignored until a
     * new search starts.
     */
    private String mCurrentKey;

    public static ContactSearchFragment newInstance() {
        return new ContactSearchFragment();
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
        // Only load-more is enabled; pulling down does nothing.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        getPresenter().loadMore();
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_fragment_contact_search;
    }

    @Override
    protected ContactSearchFragPresenter createPresenter() {
        return new ContactSearchFragPresenter();
    }

    @Override
    protected IContactSearchFragment createView() {
        return this;
    }



    @Override
    public void search(String key) {
        // An empty key sends no request. The list is emptied and the empty view hidden, so a
        // cleared search box shows a blank list, not a no-results message.
        if (!StringUtils.isEmpty(key)) {
            isLoading = true;
            showLoading();
            // Set before the presenter call so that a result delivered during that call already
            // matches.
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
        // pos must be within mData, or ArrayList throws IndexOutOfBoundsException.
        return mData.get(pos);
    }

    @Override
    public void onSearchResult(ArrayList<SearchModel> data, String key, boolean isMore) {
        isLoading = false;
        dismissLoading();
        // Runs for every answer, even a stale one, so the load-more footer always stops.
        refreshLayout.finishLoadMore();
        // After searching "ab" and then "abc", a late answer for "ab" fails this check and changes
        // no rows.
        if(mCurrentKey != null && mCurrentKey.equals(key)){
            mAdapter.setKeyword(mCurrentKey);
            // With 20 rows shown, a further page of 10 gives 30. A first page instead replaces all
            // old rows.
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
