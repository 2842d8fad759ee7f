/*
 * Shows the messages one member sent in a group, titles the screen with the member's name, and
 * opens the message record at a tapped message's time. The group id and a parcelled member come
 * from the intent. A member with a user id triggers getMemberMsg for the first page and again on
 * each pull-up. onMsgList appends the results into messages, the list the adapter reads.
 */
package com.zennomex.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.R;
import com.zennomex.im.adapter.MemberHistoryAdapter;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.SearchMessage;
import com.zennomex.im.presenter.MemberHistoryActPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class MemberHistoryActivity extends BaseActivity<MemberHistoryActPresenter, IMemberHistoryAct> implements IMemberHistoryAct {

    public static String EXTRA_GROUP_ID = "groupId";
    public static String EXTRA_USER = "user";

    HeaderBar headerBar;
    RecyclerView rcvList;
    SmartRefreshLayout refreshLayout;
    EmptyView emptyView;

    private MemberHistoryAdapter mAdapter;
    private String mGroupId;
    private IMGroupInfo.User mUser;
    /**
     * This is the adapter's backing list and only grows. Click positions index straight into it.
     */
    private ArrayList<SearchMessage> messages = new ArrayList<>();

    public static void startActivity(Context context, String groupId, IMGroupInfo.User user) {
        Intent intent = new Intent(context, MemberHistoryActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_USER, user);
        context.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_act_member_history;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readIntent(getIntent());
        init();

    }

    private void readIntent(Intent intent) {
        mGroupId = intent.getStringExtra(EXTRA_GROUP_ID);
        // The member extra is a precondition, because init reads its name and user id without a
        // null check.
        mUser = intent.getParcelableExtra(EXTRA_USER);
    }

    private void init() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new MemberHistoryAdapter(this, messages);
        mAdapter.setOnItemClickListener(this::onItemClick);
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(mAdapter);

        headerBar.setTitle(mUser.getName());

        // A member without a user id is never queried. The empty view shows at once and no loading
        // indicator appears.
        if (!StringUtils.isEmpty(mUser.getUserId())) {
            showLoading();
            getPresenter().getMemberMsg(mGroupId, mUser.getUserId());
        }else {
            emptyView.setVisibility(messages.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        // Sends the same arguments as the first request, so the presenter decides which page comes
        // next.
        getPresenter().getMemberMsg(mGroupId, mUser.getUserId());
    }

    private void onItemClick(int position) {
        SearchMessage message = messages.get(position);
        // Opens the group's message record at this message's timestamp, using conversation type 2,
        // so the user can see the message in context.
        MsgRecordActivity.startActivity(this, mGroupId, 2, message.getImTimeStamp(), false);
    }

    @Override
    protected MemberHistoryActPresenter createPresenter() {
        return new MemberHistoryActPresenter();
    }

    @Override
    protected IMemberHistoryAct createView() {
        return this;
    }

    @Override
    public void onMsgList(boolean isSucc, ArrayList<SearchMessage> list, String msg) {
        // Loading and the load-more spinner are ended first so that neither stays up after a
        // failure.
        dismissLoading();
        refreshLayout.finishLoadMore();
        if (isSucc) {
            messages.addAll(list);
            mAdapter.notifyDataSetChanged();
            emptyView.setVisibility(messages.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            // The empty view is set the same way on success and on failure, because it depends
            // only on what has been collected so far.
            emptyView.setVisibility(messages.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

}
