/*
 * Supplies the groups tab's pages to SearchPagePresenter, which calls page with the key and a
 * zero-based page number and turns each hit into a SearchModel through toModel.
 */
package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.bean.GroupSearch;
import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.messages.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.messages.fragment.IGroupSearchFragment;

import io.reactivex.Observable;

import java.util.List;

/**
 * Pages of the group chat search (the groups tab of the older search screen).
 */
public class GroupSearchFragPresenter extends SearchPagePresenter<IGroupSearchFragment, GroupSearch> {
    /**
     * Built from the messages module's ApiService, not the base library's one the contacts tab
     * uses.
     */
    private ApiService apiService;

    public GroupSearchFragPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    @Override
    Observable<? extends List<GroupSearch>> page(String key, int page) {
        // The server's list is used as it stands, at PAGE_SIZE (20) hits per page.
        return apiService.searchGroup(key, page, PAGE_SIZE);
    }

    @Override
    SearchModel toModel(GroupSearch item) {
        return SearchModel.createGroup(item);
    }
}
