/*
 * Supplies the contacts tab's pages to SearchPagePresenter. Its request calls page with the key
 * and a zero-based page number, and each returned employee goes through toModel before the view
 * gets it.
 */
package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.bean.ContactSearch;
import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.messages.fragment.IContactSearchFragment;

import io.reactivex.Observable;

import java.util.List;

/**
 * Pages of the contacts search (the contacts tab of the older search screen).
 */
public class ContactSearchFragPresenter extends SearchPagePresenter<IContactSearchFragment, ContactSearch.Employee> {
    private ApiService apiService;

    public ContactSearchFragPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    @Override
    Observable<? extends List<ContactSearch.Employee>> page(String key, int page) {
        // Constants.MULTI_TENANT picks which of the two contact searches runs. Both take the same
        // key, page and PAGE_SIZE of 20, and only the employee list from getContent is passed on.
        return (Constants.MULTI_TENANT ? apiService.searchContact(key, page, PAGE_SIZE, null)
                : apiService.searchContactOrg(key, page, PAGE_SIZE, null)).map(ContactSearch::getContent);
    }

    @Override
    SearchModel toModel(ContactSearch.Employee item) {
        return SearchModel.createEmployee(item);
    }
}
