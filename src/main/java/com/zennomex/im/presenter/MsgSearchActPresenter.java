/*
 * getHistoryDate asks for the days that have messages in a conversation and gives the view an
 * empty list on any error. search sets the shared page counter to 0 and then queries, while
 * loadMore queries from wherever the counter stands. Both go through query, which forwards a flag
 * telling the view whether the result came from loadMore.
 */
package com.zennomex.im.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.im.activity.IMsgSearchAct;
import com.zennomex.im.model.IMHistory;
import com.zennomex.im.model.ImHistoryDate;
import com.zennomex.im.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Keyword search in one conversation's history, page by page, and the days that have messages.
 */
public class MsgSearchActPresenter extends BasePresenter<IMsgSearchAct> {
    private static final int PAGE_SIZE = 20;
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    private int page;

    public void getHistoryDate(String targetId, int conversationType) {
        ImHistoryDate body = new ImHistoryDate();
        body.setTargetId(targetId);
        body.setChannelType(conversationType == 2 ? "GROUP" : "PRIVATE");
        apiService.getHistoriesDate(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(days -> getView().onAvailableList(days), e -> getView().onAvailableList(new ArrayList<>()));
    }

    public void search(String targetId, int conversationType, String keyword) {
        // Only search resets the page. Calling loadMore with a new keyword continues from the page
        // number reached for the old one.
        page = 0;
        query(targetId, conversationType, keyword, false);
    }

    public void loadMore(String targetId, int conversationType, String keyword) {
        query(targetId, conversationType, keyword, true);
    }

    private void query(String targetId, int conversationType, String keyword, boolean loadMore) {
        IMHistory body = new IMHistory();
        body.setTargetId(targetId);
        body.setChannelType(conversationType == 2 ? "GROUP" : "PRIVATE");
        body.setKeyword(keyword);
        body.setPage(page);
        body.setSize(PAGE_SIZE);
        apiService.getHistories(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The counter moves only on success, and a successful result passes an empty
                    // string as its message.
                    page++;
                    getView().onMsgList(true, list, "", loadMore);
                }, e -> getView().onMsgList(false, null, getError(e)[1], loadMore));
    }
}
