/*
 * Collects the picked members' ids into an array and sends one ban request. The view is told on
 * the main thread: the same list on 204, otherwise false and null, after the server's message is
 * shown for a non-204 answer.
 */
package com.zennomex.im.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.im.activity.IBannedMemberListAct;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Bans the members picked in the member list (POST ban_member?userIds=...).
 */
public class BannedMemberListActPresenter extends BasePresenter<IBannedMemberListAct> {

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void banMemberList(String groupId, ArrayList<IMGroupInfo.User> users) {
        // users must not be null; an empty list sends an empty id array.
        String[] ids = new String[users.size()];
        for (int i = 0; i < users.size(); i++) {
            ids[i] = users.get(i).getUserId();
        }
        apiService.banGroupMember(groupId, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code() == 204) {
                        // The list passed in is returned as it is, together with the success flag.
                        getView().onBindMemberFinish(true, users);
                    } else {
                        Toast(getError(response.isSuccessful() ? response.body() : response.errorBody())[1]);
                        getView().onBindMemberFinish(false, null);
                    }
                }, e -> {
                    // On a network or parse error, getError's result is not used and only false
                    // reaches the view.
                    getError(e);
                    getView().onBindMemberFinish(false, null);
                });
    }
}
