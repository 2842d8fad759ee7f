/*
 * Runs a channel search by key and turns the reply into search rows: a divider followed by up to
 * three channels, or nothing at all. The key is captured per request, and replies or errors for a
 * key that is no longer current are dropped, so a slow earlier search cannot overwrite a newer
 * one. An error clears the channels and still reports an empty result for that key to the view.
 */
package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.messages.fragment.IChannelSearchFragment;
import com.zennomex.messages.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class ChannelSearchFragPresenter extends BasePresenter<IChannelSearchFragment> {
    private int page = 0;
    /**
     * Key of the latest search; every response is checked against it.
     */
    private String currentKey;
    private ArrayList<SearchModel> searchModels = new ArrayList<>();
    private ArrayList<MsgGroupInfo> channels = new ArrayList<>();
    private ApiService apiService;

    public ChannelSearchFragPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * 搜索
     * @param currentKey
     */
    public void search(String currentKey) {
        this.currentKey = currentKey;
        page = 0;
        searchChannel(false);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        page++;
        searchChannel(true);
    }

    private void searchChannel(boolean isLoadMore) {
        final String requestKey = currentKey;
        apiService.getSubscribedChannel(requestKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> onChannelSearch(item, requestKey),
                        throwable -> onChannelSearchError(throwable, requestKey));
    }

    private void onChannelSearch(LinkedHashMap<String, ArrayList<MsgGroupInfo>> linkedHashMapList, String key) {
        // This is a stale reply, because a newer key has been searched since this request was
        // sent.
        if (!currentKey.equals(key)){
            return;
        }
        channels.clear();
        Set<String> set = linkedHashMapList.keySet();
        // Groups are walked in the map's insertion order. The count i spans all groups, so at most
        // 3 channels are taken in all.
        int i = 0;
        for (String s : set){
            for (MsgGroupInfo msgGroupInfo : linkedHashMapList.get(s)){
                // With groups holding 2 and 4 channels, the first two come from group one and only
                // one comes from group two.
                if (i == 3){
                    break;
                }
                i++;
                channels.add(msgGroupInfo);
            }
        }
        onResult(key);
    }

    private void onChannelSearchError(Throwable throwable, String key) {
        if (!currentKey.equals(key)){
            return;
        }
        // An error is shown as an empty result for that key rather than through a separate error
        // callback.
        channels.clear();
        onResult(key);
    }

    private void onResult(String searchKey) {
        searchModels.clear();
        // The divider is added only when there is at least one channel, so an empty result is an
        // empty list.
        if (channels != null && channels.size() > 0){
            searchModels.add(SearchModel.createDivider());

            for (MsgGroupInfo msgGroupInfo : channels){
                SearchModel model = SearchModel.createChannel(msgGroupInfo);
                searchModels.add(model);
            }

        }
        // The last argument is always false here.
        getView().onSearchResult(searchModels, searchKey, false);
    }

}
