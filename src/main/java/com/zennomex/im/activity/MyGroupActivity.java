/*
 * Lists a tenant's groups, either the saved ones or all of them, depending on the type extra.
 * Tapping a group starts a group conversation or, in select mode, returns the group to the caller.
 * From the saved list the right header button opens another instance showing all groups, started
 * for a result with request code 1. When that instance returns RESULT_OK, its data is passed back
 * unchanged, so a selection made two screens deep reaches the first caller.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.adapter.MyGroupListAdapter;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.presenter.MyGroupActPresenter;

import java.util.ArrayList;

public class MyGroupActivity extends BaseActivity<MyGroupActPresenter, IMyGroupAct> implements IMyGroupAct {

    RecyclerView rcvList;
    View viewBorder;
    View viewBottom;
    HeaderBar headerBar;
    EmptyView emptyView;

    MyGroupListAdapter adapter;
    private ArrayList<IMGroupInfo> imGroupInfos = new ArrayList<>();

    /**
     * List type: TYPE_SAVE loads the saved groups and TYPE_ALL loads all groups; the intent
     * defaults to TYPE_SAVE.
     */
    public static final int TYPE_SAVE = 0;
    private static final int TYPE_ALL = 1;

    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_ACTION = "extra_action";
    /**
     * Tap action: ACTION_CONVERSATION opens a chat and ACTION_SELECT returns the group; the
     * default is ACTION_CONVERSATION.
     */
    public static final int ACTION_CONVERSATION = 0;
    public static final int ACTION_SELECT = 1;
    private static final String EXTRA_TENANT_ID = "extra_tenant_id";

    /**
     * Always started for a result with request code 1, the code onActivityResult checks.
     */
    public static void startActivity(Activity activity, int type,String tenantId, Integer action) {
        Intent intent = new Intent(activity, MyGroupActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TENANT_ID, tenantId);
        intent.putExtra(EXTRA_ACTION, action);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_my_group;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readIntent(getIntent());
        init();
    }

    private int type;
    private String tenantId;
    private int action;

    private void readIntent(Intent intent) {
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_SAVE);
        tenantId = intent.getStringExtra(EXTRA_TENANT_ID);
        action = intent.getIntExtra(EXTRA_ACTION, ACTION_CONVERSATION);
    }

    private void init() {

        // The all-groups screen clears the right header text and sets its own title; every other
        // type uses the right button to open the all-groups screen.
        if (type == TYPE_ALL) {
            headerBar.setTvRightText("");
            headerBar.setTitle(R.string.base_all_group);
        } else {
            headerBar.setTvRightClickListener(this::onTvRightClick);
        }

        adapter = new MyGroupListAdapter(this, imGroupInfos);

        adapter.setOnItemClickListener(this::onItemClick);

        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(adapter);

        // The loading indicator is closed in onGroupList on both success and failure.
        showLoading();
        if (type == TYPE_SAVE) {
            getPresenter().getGroupList(tenantId);
        }else{
            getPresenter().getAllGroupList(tenantId);
        }
    }

    private void onTvRightClick(View view) {
        startActivity(this, MyGroupActivity.TYPE_ALL,tenantId, action);
    }

    @Override
    public void onGroupList(boolean success, ArrayList<IMGroupInfo> groups, String msg) {
        dismissLoading();
        if (!success) {
            viewBorder.setVisibility(View.GONE);
            viewBottom.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        viewBorder.setVisibility(groups.size() > 0 ? View.VISIBLE : View.GONE);
        viewBottom.setVisibility(groups.size() > 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(groups.size() > 0 ? View.GONE : View.VISIBLE);
        this.imGroupInfos.addAll(groups);
        adapter.notifyDataSetChanged();
    }

    public void onItemClick(int position) {
        IMGroupInfo info = imGroupInfos.get(position);
        if (action == ACTION_CONVERSATION) {
            // Opens the conversation with the group's id and name.
            HandIM.getInstance().startConversation(this, info.getId(), info.getName(), 2,null);
        } else {
            // In select mode the chosen group is returned as EXTRA_RETURN_RESULT with RESULT_OK
            // and the screen closes.
            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, info);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a selection made in the nested all-groups screen on to this screen's caller and
        // closes this screen as well.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected MyGroupActPresenter createPresenter() {
        return new MyGroupActPresenter();
    }

    @Override
    protected IMyGroupAct createView() {
        // The activity is its own view; the presenter's reply arrives in onGroupList.
        return this;
    }


}
