package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.bean.ContactSearch;
import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.messages.fragment.IContactSearchFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the contacts search (the contacts tab of the older search screen). Each reply carries
 * its key, so the view drops replies to older keys.
 */
public class ContactSearchFragPresenter extends BasePresenter<IContactSearchFragment> {
    private static final int PAGE_SIZE = 20;
    private int page = 0;
    private String currentKey;
    private ApiService apiService;

    public ContactSearchFragPresenter() {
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
        (Constants.MULTI_TENANT ? apiService.searchContact(key, page, PAGE_SIZE, null)
                : apiService.searchContactOrg(key, page, PAGE_SIZE, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onResult(list.getContent(), key, isMore),
                        throwable -> onResult(new ArrayList<>(), key, isMore));
    }

    private void onResult(List<ContactSearch.Employee> list, String key, boolean isMore) {
        ArrayList<SearchModel> models = new ArrayList<>();
        for (ContactSearch.Employee item : list) {
            models.add(SearchModel.createEmployee(item));
        }
        getView().onSearchResult(models, key, isMore);
    }
}
