/*
 * Shows the combined search results in a list and replaces them only with replies whose key
 * matches the latest query. search(key) records the key, starts the delayed progress indicator and
 * asks the presenter. The presenter answers through onSearchResult, which refills the same list
 * object the adapter was built over. An empty key clears the rows and hides the empty view without
 * querying.
 */
package com.zennomex.messages.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.messages.R;
import com.zennomex.messages.adapter.MsgSearchListAdapter;
import com.zennomex.messages.presenter.AllSearchFragPresenter;

import java.util.ArrayList;

public class AllSearchFragment extends BaseSearchFragment<AllSearchFragPresenter,IAllSearchFragment> implements IAllSearchFragment {
    private static final String TAG = "AllSearchFragment";
    /**
     * Key of the latest query; null before any query and after the key is cleared, so any reply
     * arriving then is dropped.
     */
    private String currentKey;

    public static BaseFragment newInstance() {
        return new AllSearchFragment();
    }

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    private MsgSearchListAdapter mAdapter;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Shared by reference with the adapter created in init(), so it is only cleared and refilled,
     * never reassigned.
     */
    private ArrayList<SearchModel> searchModels = new ArrayList<>();

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        mAdapter = new MsgSearchListAdapter(getContext(), searchModels);
        mAdapter.setOnItemClickListener(this);
        rcvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvList.setAdapter(mAdapter);
    }

    @Override
    public void search(String key) {
        if (!StringUtils.isEmpty(key)) {
            isLoading = true;
            showLoading();
            currentKey = key;
            getPresenter().searchAll(key);
        } else {
            // Clearing the key makes onSearchResult ignore replies to earlier queries still in
            // flight.
            currentKey = null;
            searchModels.clear();
            mAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_fragment_all_search;
    }

    @Override
    protected AllSearchFragPresenter createPresenter() {
        return new AllSearchFragPresenter();
    }

    @Override
    protected IAllSearchFragment createView() {
        return this;
    }

    @Override
    public void onSearchResult(ArrayList<SearchModel> searchModels, String searchKey) {
        // Loading ends for every reply, even a stale one, so the indicator stops before the key
        // check.
        dismissLoading();
        isLoading = false;
        // Example: searching "a" then "ab" leaves currentKey at "ab", so the reply tagged "a"
        // returns here and is not shown.
        if (searchKey == null || !searchKey.equals(currentKey)) {
            //这不是最新的搜索关键字的结果
            return;
        }
        this.searchModels.clear();
        this.searchModels.addAll(searchModels);
        mAdapter.setKeyword(searchKey);
        mAdapter.notifyDataSetChanged();
        // The empty view appears only when a matching reply has no models; an empty key hides it
        // instead.
        emptyView.setVisibility(this.searchModels.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected SearchModel getItem(int position) {
        // Lets BaseSearchFragment.onItemClick map a tapped position back to the shown model.
        return searchModels.get(position);
    }
}
