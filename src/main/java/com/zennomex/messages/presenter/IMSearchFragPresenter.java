/*
 * Supplies the chat tab's pages to SearchPagePresenter. Its request calls page with the key and a
 * zero-based page number, and toModel turns each message hit into a SearchModel.
 */
package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.bean.MsgSearch;
import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.messages.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.messages.fragment.IIMSearchFragment;

import io.reactivex.Observable;

import java.util.List;

/**
 * Pages of the chat history search (the chat tab of the older search screen).
 */
public class IMSearchFragPresenter extends SearchPagePresenter<IIMSearchFragment, MsgSearch> {
    private ApiService apiService;

    public IMSearchFragPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    @Override
    Observable<? extends List<MsgSearch>> page(String key, int page) {
        // No mapping step is needed here: searchMsg already yields the list, PAGE_SIZE (20) per
        // page.
        return apiService.searchMsg(key, page, PAGE_SIZE);
    }

    @Override
    SearchModel toModel(MsgSearch item) {
        return SearchModel.createMsgs(item);
    }
}
