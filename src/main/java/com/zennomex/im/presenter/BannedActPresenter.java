/*
 * Each call method runs one ApiService request on the io scheduler and reports to the view on the
 * main thread: a success flag, plus the data or error text for the query. isSuccess turns a write
 * response into that flag and shows a Toast for any code other than 204. toGroupUser and toBanUser
 * convert between the member type and the banned-user type that the ban screens exchange.
 */
package com.zennomex.im.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.im.activity.IBannedActivity;
import com.zennomex.im.model.GroupBanInfo;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Ban management: the group's ban state and banned members, the whole-group ban, lifting a
 * member's ban. Write calls answer 204 on success.
 */
public class BannedActPresenter extends BasePresenter<IBannedActivity> {

    /**
     * One service from the shared Retrofit client, created along with the presenter.
     */
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    /**
     * On success the parsed ban info goes to the view; on error the view gets element 1 of
     * getError's array as the message.
     */
    public void queryBanList(String groupId) {
        apiService.queryBanList(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> getView().onGroupBanInfo(true, info, null),
                        e -> getView().onGroupBanInfo(false, null, getError(e)[1]));
    }

    public void banGroup(String groupId) {
        apiService.banGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> getView().onBanGroup(isSuccess(response)),
                        e -> {
                            // getError's result is not used here; the view is told only false.
                            getError(e);
                            getView().onBanGroup(false);
                        });
    }

    public void unBanGroup(String groupId) {
        apiService.unBanGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> getView().onUnBanGroup(isSuccess(response)),
                        e -> {
                            getError(e);
                            getView().onUnBanGroup(false);
                        });
    }

    public void unBanGroupMember(String groupId, GroupBanInfo.User user) {
        // The API takes an array of ids, so the single user is wrapped in a one-element array;
        // user is handed back to the view unchanged with the result.
        apiService.unBanGroupMember(groupId, new String[]{user.getUserId()})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> getView().onUnBanGroupMember(isSuccess(response), user),
                        e -> {
                            getError(e);
                            getView().onUnBanGroupMember(false, user);
                        });
    }

    /**
     * Banned users as group members, for the member picker's hidden list.
     */
    public ArrayList<IMGroupInfo.User> toGroupUser(ArrayList<GroupBanInfo.User> users) {
        ArrayList<IMGroupInfo.User> list = new ArrayList<>();
        // users must not be null; there is no null check here, unlike in toBanUser, so a null list
        // throws NullPointerException.
        for (GroupBanInfo.User banUser : users) {
            IMGroupInfo.User user = new IMGroupInfo.User();
            user.setUserId(banUser.getUserId());
            // Only id, name and avatar are copied; the other member fields stay unset.
            user.setRealName(banUser.getRealName());
            user.setImageUrl(banUser.getImageUrl());
            list.add(user);
        }
        return list;
    }

    /**
     * Members picked in the member list as banned users.
     */
    public ArrayList<GroupBanInfo.User> toBanUser(ArrayList<IMGroupInfo.User> users) {
        ArrayList<GroupBanInfo.User> list = new ArrayList<>();
        if (users == null) {
            return list;
        }
        for (IMGroupInfo.User user : users) {
            GroupBanInfo.User banUser = new GroupBanInfo.User();
            banUser.setUserId(user.getUserId());
            // Falls back to name only when realName is null: realName null with name "A" gives
            // "A", while an empty but non-null realName is kept as it is.
            banUser.setRealName(user.getRealName() == null ? user.getName() : user.getRealName());
            banUser.setImageUrl(user.getImageUrl());
            list.add(banUser);
        }
        return list;
    }

    /**
     * 204 is success; any other answer shows the server's message.
     */
    private boolean isSuccess(Response<ResponseBody> response) {
        // Only 204 counts as success; a 200 with a body is treated as a failure and its body is
        // read for the message.
        if (response.code() == 204) {
            return true;
        }
        // A 2xx other than 204 carries its message in body(), an error code carries it in
        // errorBody(); the text shown is element 1 of getError's array.
        Toast(getError(response.isSuccessful() ? response.body() : response.errorBody())[1]);
        return false;
    }
}
