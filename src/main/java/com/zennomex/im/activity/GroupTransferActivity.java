/*
 * Lets the user hand group ownership to another member picked from a member list. onBindView reads
 * the group id from the intent and embeds a GroupMembersListFragment, passing the signed-in user
 * in its deleteMembers list. Tapping a member calls the presenter's transferGroup, and
 * onTransferGroup reports the outcome. On success the activity returns RESULT_OK to its caller.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.R;
import com.zennomex.im.fragment.GroupMembersListFragment;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.presenter.GroupTransferActPresenter;

import java.util.ArrayList;

public class GroupTransferActivity extends BaseActivity<GroupTransferActPresenter, IGroupTransferAct> implements IGroupTransferAct, IGroupSelectAct {
    /**
     * The group id read from the "targetId" extra.
     */
    private String mTargetId;
    /**
     * The signed-in user's id from shared preferences, or "" when none is stored.
     */
    private String mUserId;
    private GroupMembersListFragment fragment;

    public static void startActivity(Activity context, String targetId, int requestCode) {
        Intent intent = new Intent(context, GroupTransferActivity.class);
        intent.putExtra("targetId", targetId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_group_transfer;
    }

    @Override
    protected GroupTransferActPresenter createPresenter() {
        return new GroupTransferActPresenter();
    }

    @Override
    protected IGroupTransferAct createView() {
        return this;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readIntent(getIntent());
        mUserId = SPConfig.getString("sp_userid", "");
        // Builds a one-element list holding only the current user, given to the fragment as its
        // deleteMembers argument.
        IMGroupInfo.User user = new IMGroupInfo.User();
        user.setUserId(mUserId);
        ArrayList<IMGroupInfo.User> deleteMembers = new ArrayList<IMGroupInfo.User>();
        deleteMembers.add(user);
        // The five false flags are passed through unchanged to newInstance.
        fragment = GroupMembersListFragment.newInstance(mTargetId, false, false, false, false, false, deleteMembers);
        loadRootFragment(R.id.flt_container, fragment);

    }

    private void readIntent(Intent intent) {
        mTargetId = intent.getStringExtra("targetId");

    }

    /**
     * Of the IGroupSelectAct callbacks, only onItemClick acts here.
     */
    @Override
    public void onGroupInfo(IMGroupInfo info) {

    }

    @Override
    public void onSelectAll(ArrayList<IMGroupInfo.User> users) {

    }

    @Override
    public void onDelete(IMGroupInfo.User user) {

    }

    @Override
    public void onItemClick(IMGroupInfo.User user) {
        if (StringUtils.isEmpty(user.getUserId())) {//如果id是空，该用户是停用账户
            Toast(Utils.getString(R.string.him_no_active));
            return;
        }
        // The loading indicator stays up until onTransferGroup dismisses it.
        showLoading();
        getPresenter().transferGroup(mTargetId, user.getUserId());

    }


    @Override
    public void onAllClick() {

    }

    @Override
    public void onTransferGroup(boolean success, String message) {
        // Success waits 200 ms on the main looper, then finishes with a RETURN_RESULT flag of
        // true. Failure toasts the message and leaves the screen open for another pick.
        dismissLoading();
        if (success) {
            new Handler(getMainLooper()).postDelayed(() -> {
                Intent intent = new Intent();
                intent.putExtra("android.intent.extra.RETURN_RESULT", true);
                setResult(RESULT_OK, intent);
                finish();
            }, 200);
        } else {
            Toast(message);
        }

    }
}
