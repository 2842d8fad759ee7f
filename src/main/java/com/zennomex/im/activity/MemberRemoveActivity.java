/*
 * Lets the owner remove members from a group without a presenter. GroupMembersListFragment shows
 * the members with the current user hidden, and onSelectAll receives the chosen users and posts
 * their ids straight through ApiService. The outcome goes back to the fragment through onDelete.
 * On success the group info is re-read and the screen closes; on failure the server's message or
 * the error text is passed on and the screen stays open.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.dto.GroupCreateInfo;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.im.HandIM;
import com.zennomex.im.fragment.GroupMembersListFragment;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.net.ApiService;
import com.zennomex.im.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The owner removes members: tick them, OK (POST groups/{id}/quit with their user ids, 204 on
 * success), then the group is read again and the screen closes.
 */
public class MemberRemoveActivity extends BaseActivity implements IGroupSelectAct {
    private static final String EXTRA_GROUP_ID = "extra_group_id";
    private String mGroupId;
    private GroupMembersListFragment fragment;

    public static void startActivity(Activity activity, String groupId) {
        Intent intent = new Intent(activity, MemberRemoveActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_member_remove;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        mGroupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        // Only the user id is set on this entry, so matching it in the hidden list can only rest
        // on the user id.
        IMGroupInfo.User self = new IMGroupInfo.User();
        self.setUserId(HandIM.getInstance().getUserId());
        ArrayList<IMGroupInfo.User> hidden = new ArrayList<>();
        hidden.add(self);
        fragment = GroupMembersListFragment.newInstance(mGroupId, false, true, true, false, false, hidden);
        loadRootFragment(R.id.flt_container, fragment);
    }

    @Override
    public void onSelectAll(ArrayList<IMGroupInfo.User> users) {
        GroupCreateInfo info = new GroupCreateInfo();
        ArrayList<String> userIds = new ArrayList<>();
        ArrayList<String> employeeIds = new ArrayList<>();
        // Each user goes into one list only: the user id if present, otherwise the employee id,
        // and a user with neither is dropped. Example: {userId "u1"} and {userId null, employeeId
        // "e7"} give userIds [u1] and employeeIds [e7].
        for (IMGroupInfo.User user : users) {
            if (user.getUserId() != null) {
                userIds.add(user.getUserId());
            } else if (user.getEmployeeId() != null) {
                employeeIds.add(user.getEmployeeId());
            }
        }
        info.setUserIds(userIds);
        info.setEmployeeId(employeeIds);
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the fragment and finish may touch views.
        RetrofitClient.getInstance().getService(ApiService.class).quitGroup(mGroupId, info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only 204 counts as success, so any other code, even a 2xx with a body, takes
                    // the failure branch.
                    if (response.code() == 204) {
                        // The fragment is told first, then the group info is re-read, and only
                        // then does the screen close.
                        fragment.onDelete(true, null);
                        HandIM.getInstance().refreshGroupInfo(mGroupId);
                        finish();
                    } else {
                        // For a successful code other than 204 the message is read from the body,
                        // otherwise from the error body; both are parsed as a JSON Response.
                        fragment.onDelete(false, message(response.isSuccessful() ? response.body() : response.errorBody()));
                    }
                }, e -> fragment.onDelete(false, getError(e)[1]));
    }

    /**
     * body.string() reads the whole body and consumes it. Any exception, such as a null body or
     * JSON that does not parse, yields null, and null is passed to the fragment as the message.
     */
    private static String message(okhttp3.ResponseBody body) {
        try {
            return new com.google.gson.Gson().fromJson(body.string(), Response.class).getMessage();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The remaining callbacks of the selection contract are not needed for removal and do nothing.
     */
    @Override
    public void onGroupInfo(IMGroupInfo info) {
    }

    @Override
    public void onDelete(IMGroupInfo.User user) {
    }

    @Override
    public void onItemClick(IMGroupInfo.User user) {
    }

    @Override
    public void onAllClick() {
    }

    /**
     * No presenter is used because onSelectAll makes the request itself.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
