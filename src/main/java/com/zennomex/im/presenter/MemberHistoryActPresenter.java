/*
 * Fetches a group's history filtered to messages sent by one user, 20 per page, and passes each
 * page to the view unchanged. page starts at 0, grows by one after each successful page and is
 * never reset here, so a fresh list needs a new presenter. On failure the view gets false, null
 * and the message from getError.
 */
package com.zennomex.im.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.im.activity.IMemberHistoryAct;
import com.zennomex.im.model.IMHistory;
import com.zennomex.im.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One member's messages in a group, newest first; each call brings the next page.
 */
public class MemberHistoryActPresenter extends BasePresenter<IMemberHistoryAct> {
    private static final int PAGE_SIZE = 20;
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    private int page;

    public void getMemberMsg(String groupId, String userId) {
        IMHistory body = new IMHistory();
        body.setTargetId(groupId);
        body.setChannelType("GROUP");
        body.setFromUserId(userId);
        body.setPage(page);
        body.setSize(PAGE_SIZE);
        apiService.getHistories(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // A failed page leaves page unchanged, so the next call asks for the same
                    // page.
                    page++;
                    getView().onMsgList(true, list, null);
                }, e -> getView().onMsgList(false, null, getError(e)[1]));
    }
}
