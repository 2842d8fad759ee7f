/*
 * Runs the tenant contact search for the view and pages through it. search starts at page 0 and
 * loadMore asks for the next page. Each answer or error goes to the view's onContactSearch
 * together with the query and whether it was a load.
 */
package com.zennomex.baselibrary.contact.presenter;

import com.zennomex.baselibrary.contact.fragment.IContactSearchFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Searches the picker's tenant by name, a page of 20 at a time.
 */
public class ContactSearchFragPresenter extends BasePresenter<IContactSearchFragment> {
    private static final int SIZE = 20;
    private final ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    /**
     * Sent as is with every request, so it is null until setTenantId is called.
     */
    private String tenantId;
    private int page;

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void search(String content) {
        page = 0;
        request(content, false);
    }

    public void loadMore(String content) {
        page++;
        request(content, true);
    }

    private void request(String content, boolean isLoad) {
        final int requestedPage = page;
        apiService.searchContact(content, page, SIZE, tenantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> getView().onContactSearch(true, result, content, "", isLoad),
                        e -> {
                            // A failed load-more steps the page back so the next loadMore asks for
                            // it again: page 2 fails, page returns to 1, and the retry asks for 2.
                            // This is skipped when a later search or load has already moved page.
                            if (isLoad && page == requestedPage) {
                                page--;
                            }
                            getView().onContactSearch(false, null, content, getError(e)[1], isLoad);
                        });
    }
}
