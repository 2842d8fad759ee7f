/*
 * Lets the user pick whom to mention in a group chat and returns the choice to the caller that
 * started it for a result. It reads the group id from the launch intent, shows that group's
 * members in a GroupMembersListFragment, and waits for that fragment to call back through the
 * IGroupSelectAct methods. Every callback that picks someone sets RESULT_OK and finishes. The
 * result carries either "EXTRA_AT_LIST" (a list of users) or "EXTRA_AT_ALL" set to true.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.R;
import com.zennomex.im.R2;
import com.zennomex.im.fragment.GroupMembersListFragment;
import com.zennomex.im.model.IMGroupInfo;

import java.util.ArrayList;

import butterknife.BindView;

public class GroupAtActivity extends BaseActivity implements IGroupSelectAct {

    @BindView(R2.id.header_bar)
    HeaderBar headerBar;
    /**
     * Group id taken from EXTRA_TARGET_ID and handed to the member-list fragment; null if the
     * caller omitted the extra.
     */
    private String targetId;
    public static final String EXTRA_TARGET_ID = "targetId";
    private GroupMembersListFragment fragment;
    private String mUserId;

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_group_at;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // readIntent must run first because init passes targetId into the fragment it creates.
        readIntent(getIntent());
        init();
    }

    private void readIntent(Intent intent) {
        this.targetId = intent.getStringExtra(EXTRA_TARGET_ID);
    }

    private void init() {
        // Falls back to an empty string when no id is stored, so the list below then holds a user
        // with an empty id.
        mUserId = SPConfig.getString("sp_userid", "");
        headerBar.setTvRightClickListener(this::onRightClick);
        IMGroupInfo.User user = new IMGroupInfo.User();
        user.setUserId(mUserId);
        ArrayList<IMGroupInfo.User> users = new ArrayList<>();
        users.add(user);
        // The only user passed in is the current one, built from the stored id; the flag values
        // are passed through unchanged.
        fragment = GroupMembersListFragment.newInstance(targetId, false, false, false, true, true, users);
        loadRootFragment(R.id.flt_container, fragment);
    }


    /**
     * Relies on init having assigned fragment; init registers this listener in the same call that
     * creates it.
     */
    private void onRightClick(View view) {
        fragment.updateArguments(false, true);
    }

    @Override
    public void onDelete(IMGroupInfo.User user) {

    }

    /**
     * The caller gets the picked users back in its onActivityResult under the given requestCode.
     */
    public static void startActivityForResult(Activity mInstance, String groupId, int requestCode) {
        Intent intent = new Intent(mInstance, GroupAtActivity.class);
        intent.putExtra(EXTRA_TARGET_ID, groupId);
        mInstance.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the whole list from the fragment at once under the same key that a single pick uses.
     */
    @Override
    public void onSelectAll(ArrayList<IMGroupInfo.User> users) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("EXTRA_AT_LIST", users);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onGroupInfo(IMGroupInfo imGroupInfo) {

    }

    @Override
    public void onItemClick(IMGroupInfo.User user) {
        // A member with no user id cannot be mentioned, so the activity shows a notice and stays
        // open instead of returning.
        if (user.getUserId() == null) {
            Toast(Utils.getString(R.string.him_no_active));
            return;
        }
        ArrayList<IMGroupInfo.User> users = new ArrayList<>();
        users.add(user);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("EXTRA_AT_LIST", users);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Mentioning everyone sends only a boolean flag and no user list, so the caller must check
     * both keys.
     */
    @Override
    public void onAllClick() {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_AT_ALL", true);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
