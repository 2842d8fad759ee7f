/*
 * Picker for adding muted members to a group. It receives the group id and the users who are
 * already muted, and hosts a GroupMembersListFragment built from them. The confirmed selection
 * goes to the presenter to be muted. On success the chosen users return to the caller under
 * EXTRA_RETURN_RESULT and the screen finishes; on failure only the fragment's loading state stops
 * and the screen stays open. Of the selection callbacks shown, onSelectAll is the only one that
 * does anything.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.R;
import com.zennomex.im.fragment.GroupMembersListFragment;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.presenter.BannedMemberListActPresenter;

import java.util.ArrayList;

public class BannedMemberListActivity extends BaseActivity<BannedMemberListActPresenter, IBannedMemberListAct>
        implements IGroupSelectAct, IBannedMemberListAct {

    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_BAN_LIST = "ban_user_list";
    private String mGroupId;
    private ArrayList<IMGroupInfo.User> banUserList;
    private GroupMembersListFragment fragment;

    HeaderBar headerBar;

    /**
     * The users travel as a parcelable list extra, so IMGroupInfo.User has to be Parcelable; the
     * caller matches the result by requestCode.
     */
    public static void startActivityForResult(Activity activity, String groupId, ArrayList<IMGroupInfo.User> users, int requestCode) {
        Intent intent = new Intent(activity, BannedMemberListActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putParcelableArrayListExtra(EXTRA_BAN_LIST, users);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_banned_member_list;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readIntent(getIntent());
        // The users who are already muted go to the fragment along with fixed flags.
        fragment = GroupMembersListFragment.newInstance(mGroupId, false, true,
                false, true, false, banUserList);
        loadRootFragment(R.id.flt_container, fragment);
    }

    private void readIntent(Intent intent) {
        mGroupId = intent.getStringExtra(EXTRA_GROUP_ID);
        banUserList = intent.getParcelableArrayListExtra(EXTRA_BAN_LIST);
    }

    @Override
    public void onGroupInfo(IMGroupInfo groupInfo) {

    }

    @Override
    public void onBindMemberFinish(boolean isSuccess, ArrayList<IMGroupInfo.User> toUsers) {
        // Loading stops on both outcomes, but only success sets RESULT_OK and closes the screen.
        fragment.finishLoading();
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, toUsers);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected BannedMemberListActPresenter createPresenter() {
        return new BannedMemberListActPresenter();
    }

    @Override
    public void onItemClick(IMGroupInfo.User user) {
    }

    @Override
    public void onAllClick() {
    }

    @Override
    public void onSelectAll(ArrayList<IMGroupInfo.User> users) {
        // The users chosen in the fragment are sent to be muted; the outcome arrives in
        // onBindMemberFinish.
        getPresenter().banMemberList(mGroupId, users);
    }

    @Override
    public void onDelete(IMGroupInfo.User user) {
    }

    @Override
    protected IBannedMemberListAct createView() {
        return this;
    }
}
