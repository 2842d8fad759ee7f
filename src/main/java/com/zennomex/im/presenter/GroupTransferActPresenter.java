/*
 * Sends the owner change off the main thread and reports the result on the main thread. Only
 * status 204 counts as success. Any other status, including another 2xx, is reported as a failure,
 * with the message taken from the body for a 2xx response and from the error body otherwise. A
 * thrown error is reported the same way.
 */
package com.zennomex.im.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.im.activity.IGroupTransferAct;
import com.zennomex.im.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Hands the group to another member (PUT changeOwner?userId=, 204 on success).
 */
public class GroupTransferActPresenter extends BasePresenter<IGroupTransferAct> {

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void transferGroup(String groupId, String userId) {
        apiService.transferGroupOwner(groupId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code() == 204) {
                        getView().onTransferGroup(true, null);
                    } else {
                        getView().onTransferGroup(false, getError(response.isSuccessful() ? response.body() : response.errorBody())[1]);
                    }
                }, e -> getView().onTransferGroup(false, getError(e)[1]));
    }
}
