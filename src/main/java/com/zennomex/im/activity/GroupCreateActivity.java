/*
 * Builds a group chat from chosen contacts, or adds contacts to an existing group. It reads the
 * tenant, the action, an optional group and two employee lists from its intent. It then loads a
 * contact-select fragment by its ARouter path and passes those values on. Picks come back through
 * onUserResult, which checks the count against the action and hands the request to
 * GroupCreateActPresenter. The opEnable flag blocks repeat submissions while a request is pending.
 * The presenter answers through onGroupCreate.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.contact.IContactSelectActivity;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.presenter.GroupCreateActPresenter;

import java.util.ArrayList;

public class GroupCreateActivity extends BaseActivity<GroupCreateActPresenter, IGroupCreateActivity>
        implements IContactSelectActivity, IGroupCreateActivity {

    /**
     * readIntent falls back to ACTION_CREATE when the caller sets no action.
     */
    public static final int ACTION_CREATE = 0;
    public static final int ACTION_INVITE = 1;

    private String tenantId;
    private ArrayList<UnitInfo.Employee> defaultEmployeeList;
    private ArrayList<UnitInfo.Employee> unSelectAbleList;
    /**
     * Cleared when a request is sent. It is set again only on a failed check or a failed create,
     * so a successful create leaves later picks ignored.
     */
    private boolean opEnable = true;
    private int action;
    private IMGroupInfo groupInfo;


    /**
     * Launches without a group, which suits ACTION_CREATE; inviting needs the other overload so
     * the presenter receives the group.
     */
    public static void startActivity(Activity mInstance, String tenantId, ArrayList<UnitInfo.Employee> unSelectAbleList, ArrayList<UnitInfo.Employee> initList, int action) {
        startActivity(mInstance, tenantId, unSelectAbleList, initList, action, null);
    }


    public static void startActivity(Activity mInstance, String tenantId, ArrayList<UnitInfo.Employee> unSelectAbleList, ArrayList<UnitInfo.Employee> initList, int action, IMGroupInfo groupInfo) {
        Intent intent = new Intent(mInstance, GroupCreateActivity.class);
        intent.putExtra("tenantId", tenantId);
        intent.putExtra("action", action);
        intent.putExtra("groupInfo", groupInfo);
        intent.putParcelableArrayListExtra("default_select_list", initList);
        intent.putParcelableArrayListExtra("unselectablelist", unSelectAbleList);
        mInstance.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_activity_group_create;
    }

    /**
     * readIntent must run before the fragment is built, because the fragment's arguments come from
     * the fields it fills.
     */
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readIntent();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        BaseFragment fragmentCS = (BaseFragment) ARouter.getInstance().build("/base/contactselect")
                .withParcelableArrayList("default_select_list", defaultEmployeeList)
                .withParcelableArrayList("unselectablelist", unSelectAbleList)
                .withString("tenantId", tenantId)
                .navigation();
        // navigation() can return null, for example when no route matches; the container then
        // stays empty.
        if (fragmentCS != null)
            loadRootFragment(R.id.flt_container, fragmentCS);
    }

    @Override
    public void onGroupCreate(boolean success, IMGroupInfo imGroupInfo, String info) {
        // Closes the loading view opened in onUserResult, whatever the outcome.
        dismissLoading();
        if (!success) {
            opEnable = true;
            Toast(info);
            return;
        }
        // On success the new group's conversation is opened by id and name. This activity is not
        // finished and opEnable stays false.
        HandIM.getInstance().startConversation(this, imGroupInfo.getId(), imGroupInfo.getName(), 2, null);
    }

    private void readIntent() {
        tenantId = getIntent().getStringExtra("tenantId");
        // A missing tenant becomes "", so the fragment and presenter always get a non-null string.
        tenantId = tenantId == null ? "" : tenantId;
        action = getIntent().getIntExtra("action", 0);
        groupInfo = getIntent().getParcelableExtra("groupInfo");
        // Both lists stay null when the caller passed null or omitted them.
        defaultEmployeeList = getIntent().getParcelableArrayListExtra("default_select_list");
        unSelectAbleList = getIntent().getParcelableArrayListExtra("unselectablelist");
    }

    @Override
    protected GroupCreateActPresenter createPresenter() {
        return new GroupCreateActPresenter();
    }

    @Override
    public void onUserResult(ArrayList<UnitInfo.Employee> data) {
        if (!opEnable)
            return;
        opEnable = false;
        if (action == ACTION_CREATE) {
            // Creating needs at least two picks: one employee gives the tip, while two or more
            // start the request.
            if (data.size() <= 1) {
                opEnable = true;
                Toast(Utils.getString(R.string.him_limit_create_tip));
                return;
            }
            showLoading();
            getPresenter().createGroup(data, tenantId);
        } else if (action == ACTION_INVITE) {
            // Inviting needs only one pick, since the group already exists.
            if (data.size() == 0) {
                opEnable = true;
                Toast(Utils.getString(R.string.him_limit_invite_tip));
                return;
            }
            showLoading();
            getPresenter().invite2Group(data, tenantId, groupInfo);
        }
    }

    @Override
    protected IGroupCreateActivity createView() {
        // Returning this makes the presenter report back to this activity, for example through
        // onGroupCreate.
        return this;
    }
}
