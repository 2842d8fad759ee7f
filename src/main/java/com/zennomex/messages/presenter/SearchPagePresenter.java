package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.messages.fragment.ISearchPageFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of one tab of the older search screen. Each reply carries its key, so the view drops
 * replies to older keys; a failed page shows as an empty one.
 */
abstract class SearchPagePresenter<V extends ISearchPageFragment, T> extends BasePresenter<V> {
    static final int PAGE_SIZE = 20;
    private int page = 0;
    private String currentKey;

    /** One page of hits for the key. */
    abstract Observable<? extends List<T>> page(String key, int page);

    abstract SearchModel toModel(T item);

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
        int requested = page;
        page(key, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onResult(list, key, isMore),
                        throwable -> {
                            if (isMore && page == requested) {
                                page--;
                            }
                            onResult(new ArrayList<>(), key, isMore);
                        });
    }

    private void onResult(List<T> list, String key, boolean isMore) {
        ArrayList<SearchModel> models = new ArrayList<>();
        for (T item : list) {
            models.add(toModel(item));
        }
        getView().onSearchResult(models, key, isMore);
    }
}
