/*
 * Screen for managing mutes in a group. It loads the group's mute state and its muted members
 * through the presenter, and lets the user switch a group-wide mute on or off, unmute one member
 * by tapping it, and add members through BannedMemberListActivity. mData backs the adapter and
 * mirrors mGroupBanInfo's user list, so changes are applied to both before the adapter is
 * notified. While the whole group is muted, the member list, the add row and the hint text are
 * hidden. Each presenter call shows a loading indicator, and the matching result callback
 * dismisses it.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.im.R;
import com.zennomex.im.adapter.BanMemberAdapter;
import com.zennomex.im.model.GroupBanInfo;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.presenter.BannedActPresenter;

import java.util.ArrayList;

/**
 * 禁言管理界面
 */
public class BannedActivity extends BaseActivity<BannedActPresenter, IBannedActivity> implements IBannedActivity {

    public static final String EXTRA_GROUP_ID = "groupId";
    private GroupBanInfo mGroupBanInfo;
    private String mGroupId;
    private String mUserId;
    private BanMemberAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned.
     */
    private ArrayList<GroupBanInfo.User> mData = new ArrayList<>();

    /**
     * These views are set by BannedActivity_ViewBinding and must be bound before onBindView uses
     * rcvList.
     */
    SwitchView switchBan;
    RelativeLayout rltAddMember;
    TextView tvBanned;
    RecyclerView rcvList;

    public static void startActivity(Activity activity, String groupId) {
        Intent intent = new Intent(activity, BannedActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_banned;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The group id has to be read first, because the ban-list query below and later item
        // clicks use it.
        readIntent(getIntent());
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BanMemberAdapter(this, mData);
        mAdapter.setOnItemClickListener(position -> onItemClick(position));
        rcvList.setAdapter(mAdapter);
        showLoading();
        getPresenter().queryBanList(mGroupId);
    }

    private void onItemClick(int position) {
        showLoading();
        // The position indexes mData directly, so mData must always match what the adapter shows.
        getPresenter().unBanGroupMember(mGroupId, mData.get(position));
    }

    private void readIntent(Intent intent) {
        mGroupId = intent.getStringExtra(EXTRA_GROUP_ID);
    }

    /**
     * 添加禁言成员
     */
    void onAddBannedMember(View view) {
        mUserId = SPConfig.getString("sp_userid", "");
        IMGroupInfo.User currentUser = new IMGroupInfo.User();
        currentUser.setUserId(mUserId);
        // The members who are already muted, plus the current user, go to the picker as its banned
        // list; request code 1 is matched again in onActivityResult.
        ArrayList<IMGroupInfo.User> list = getPresenter().toGroupUser(mData);
        list.add(currentUser);
        BannedMemberListActivity.startActivityForResult(this, mGroupId, list, 1);
    }

    /**
     * Runs after every successful load. The switch listener is attached only here, so
     * mGroupBanInfo is already set whenever onBanGroup or onUnBanGroup runs.
     */
    private void init(GroupBanInfo mGroupBanInfo) {
        setView(mGroupBanInfo);

        switchBan.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                showLoading();
                getPresenter().banGroup(mGroupId);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                showLoading();
                getPresenter().unBanGroup(mGroupId);
            }
        });
    }

    private void setView(GroupBanInfo mGroupBanInfo) {
        // The muted state drives all four views; e.g. true opens the switch and hides the hint,
        // the add row and the list.
        switchBan.setOpened(mGroupBanInfo.isBanned());
        tvBanned.setVisibility(mGroupBanInfo.isBanned() ? View.GONE : View.VISIBLE);
        rltAddMember.setVisibility(mGroupBanInfo.isBanned() ? View.GONE : View.VISIBLE);
        rcvList.setVisibility(mGroupBanInfo.isBanned() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected BannedActPresenter createPresenter() {
        return new BannedActPresenter();
    }

    @Override
    protected IBannedActivity createView() {
        return this;
    }

    @Override
    public void onGroupBanInfo(boolean success, GroupBanInfo groupBanInfo, String message) {
        dismissLoading();
        if (success) {
            mGroupBanInfo = groupBanInfo;
            // A null user list leaves mData as it was rather than clearing it, although the
            // adapter is still notified.
            if (mGroupBanInfo.getUsers() != null) {
                mData.clear();
                mData.addAll(mGroupBanInfo.getUsers());
            }
            mAdapter.notifyDataSetChanged();
            init(mGroupBanInfo);
        }
    }

    @Override
    public void onBanGroup(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            switchBan.setOpened(true);
            // Muting the whole group empties the list of individually muted members, both in the
            // model and in mData.
            mGroupBanInfo.setBanned(true);
            if (mGroupBanInfo.getUsers() != null) {
                mGroupBanInfo.getUsers().clear();
            }
            mData.clear();
            mAdapter.notifyDataSetChanged();
            setView(mGroupBanInfo);
        } else {
            // On failure the switch goes back to the last known state, undoing the user's toggle.
            switchBan.setOpened(mGroupBanInfo.isBanned());
        }
    }

    @Override
    public void onUnBanGroup(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            switchBan.setOpened(false);
            mGroupBanInfo.setBanned(false);
            setView(mGroupBanInfo);
        } else {
            switchBan.setOpened(mGroupBanInfo.isBanned());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The picker returns the chosen users under EXTRA_RETURN_RESULT; they are
                // converted to ban users and added to both lists.
                ArrayList<IMGroupInfo.User> users = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
                ArrayList<GroupBanInfo.User> toUsers = getPresenter().toBanUser(users);
                if (mGroupBanInfo != null && mGroupBanInfo.getUsers() != null) {
                    mGroupBanInfo.getUsers().addAll(toUsers);
                } else if (mGroupBanInfo != null) {
                    ArrayList<GroupBanInfo.User> list = new ArrayList<>();
                    mGroupBanInfo.setUsers(list);
                    list.addAll(toUsers);
                }
                mData.addAll(toUsers);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onUnBanGroupMember(boolean isSuccess, GroupBanInfo.User user) {
        dismissLoading();
        if (isSuccess) {
            if (mGroupBanInfo != null) {
                // Removal uses equals on GroupBanInfo.User, so the user returned must match an
                // entry in both lists.
                mGroupBanInfo.getUsers().remove(user);
            }
            mData.remove(user);
            mAdapter.notifyDataSetChanged();
        }
    }
}
