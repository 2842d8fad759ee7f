/*
 * Builds a new group object holding the id and the new name. When the IM client has a cached copy
 * of the group, it also copies the avatar, organization, invite setting and history setting, then
 * PUTs the object. Only status 204 is success, and it is reported together with the new name. Any
 * other status or error is reported as a failure with the message from getError.
 */
package com.zennomex.im.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.im.HandIM;
import com.zennomex.im.activity.IValueUpdateActivity;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Renames a group: a PUT of the group as cached with the new name (204 on success).
 */
public class ValueUpdateActPresenter extends BasePresenter<IValueUpdateActivity> {

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void updateGroupInfo(String name, String groupId) {
        IMGroupInfo cached = HandIM.getInstance().getGroupInfo(groupId);
        IMGroupInfo info = new IMGroupInfo();
        info.setId(groupId);
        info.setName(name);
        // Without a cached copy, only the id and the name are set in the request body.
        if (cached != null) {
            info.setAvatar(cached.getAvatar());
            info.setOrganizationId(cached.getOrganizationId());
            info.setOpenInvite(cached.isOpenInvite());
            info.setCanNewMemberFindHistory(cached.getCanNewMemberFindHistory());
        }
        apiService.updateGroupInfo(groupId, info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code() == 204) {
                        getView().onUpdateName(true, name);
                    } else {
                        // For a 2xx status other than 204, the message is read from the body;
                        // otherwise it is read from the error body.
                        getView().onUpdateName(false, getError(response.isSuccessful() ? response.body() : response.errorBody())[1]);
                    }
                }, e -> getView().onUpdateName(false, getError(e)[1]));
    }
}
