/*
 * Lists the hits for a search key in one conversation and lets the user open any hit in context.
 * The conversation's target id, type and search key arrive in the intent, and onBindView reads
 * them, builds the list, shows a loading indicator and asks MsgSearchActPresenter to search. The
 * presenter answers through onMsgList, which appends the hits and passes the key to the adapter.
 * Tapping a row opens MsgRecordActivity at that hit's timestamp with byDate false, so it asks for
 * the shorter stretch of messages around that moment.
 */
package com.zennomex.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.R;
import com.zennomex.im.adapter.MemberHistoryAdapter;
import com.zennomex.im.model.SearchMessage;
import com.zennomex.im.presenter.MsgSearchActPresenter;

import java.util.ArrayList;

/**
 * The hits of a search in one conversation (from the global search), the keyword highlighted;
 * a tap shows the hit in context.
 */
public class ConversationHistoryActivity extends BaseActivity<MsgSearchActPresenter, IMsgSearchAct> implements IMsgSearchAct {
    /**
     * Callers go through startActivity so that the extra names and types here match what
     * onBindView reads.
     */
    private static final String EXTRA_NAME = "extra_name";
    private static final String EXTRA_TARGET_ID = "extra_target_id";
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_KEY = "extra_key";
    private RecyclerView rcvList;
    private EmptyView emptyView;
    private ArrayList<SearchMessage> messages = new ArrayList<>();
    private MemberHistoryAdapter mAdapter;
    private String mTargetId;
    private int mType;
    private String mKey;

    public static void startActivity(Context context, String name, String id, int type, String searchKey) {
        Intent intent = new Intent(context, ConversationHistoryActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_TARGET_ID, id);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_KEY, searchKey);
        context.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_msg_record;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        mTargetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        // When the extra is missing the type defaults to 1, which MsgRecordActivity maps to
        // PRIVATE because only 2 means a group.
        mType = getIntent().getIntExtra(EXTRA_TYPE, 1);
        mKey = getIntent().getStringExtra(EXTRA_KEY);
        ((HeaderBar) findViewById(R.id.header_bar)).setTitle(getIntent().getStringExtra(EXTRA_NAME));
        rcvList = findViewById(R.id.rcv_list);
        emptyView = findViewById(R.id.empty_view);
        mAdapter = new MemberHistoryAdapter(this, messages);
        // The position indexes messages, the same list object the adapter was built with, so taps
        // hit the right row only while that list is changed in place and never replaced.
        mAdapter.setOnItemClickListener(position ->
                MsgRecordActivity.startActivity(this, mTargetId, mType, messages.get(position).getImTimeStamp(), false));
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(mAdapter);
        // onMsgList dismisses the loading indicator on success and on failure alike.
        showLoading();
        getPresenter().search(mTargetId, mType, mKey);
    }

    @Override
    public void onMsgList(boolean success, ArrayList<SearchMessage> list, String serverTime, boolean loadMore) {
        dismissLoading();
        if (success) {
            // Hits are appended, never replacing earlier ones; the loadMore flag of the callback
            // is not looked at here.
            messages.addAll(list);
            // The key goes to the adapter together with the change notice, so rows can mark it.
            mAdapter.notifyDataSetChanged(mKey);
        }
        // A failed search leaves the list as it was, so the empty view shows only when nothing has
        // been loaded at all.
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The list of days is not used on this screen.
     */
    @Override
    public void onAvailableList(ArrayList<String> list) {
    }

    @Override
    protected MsgSearchActPresenter createPresenter() {
        return new MsgSearchActPresenter();
    }

    @Override
    protected IMsgSearchAct createView() {
        return this;
    }
}
