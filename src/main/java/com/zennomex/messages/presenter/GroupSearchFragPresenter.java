package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.bean.GroupSearch;
import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.messages.fragment.IGroupSearchFragment;
import com.zennomex.messages.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the group chat search (the groups tab of the older search screen). Each reply carries
 * its key, so the view drops replies to older keys.
 */
public class GroupSearchFragPresenter extends BasePresenter<IGroupSearchFragment> {
    private static final int PAGE_SIZE = 20;
    private int page = 0;
    private String currentKey;
    private ApiService apiService;

    public GroupSearchFragPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    public void search(String key) {
        currentKey = key;
        page = 0;
        request(key, false);
    }

    public void loadMore() {
        page++;
        request(currentKey, true);
    }

    private void request(String key, boolean isMore) {
        apiService.searchGroup(key, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onResult(list, key, isMore),
                        throwable -> onResult(new ArrayList<>(), key, isMore));
    }

    private void onResult(List<GroupSearch> list, String key, boolean isMore) {
        ArrayList<SearchModel> models = new ArrayList<>();
        for (GroupSearch item : list) {
            models.add(SearchModel.createGroup(item));
        }
        getView().onSearchResult(models, key, isMore);
    }
}
