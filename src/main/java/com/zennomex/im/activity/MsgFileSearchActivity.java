/*
 * Lists a conversation's file messages and opens a tapped one in context. onBindView reads the
 * target id and conversation type and asks LinkSearchActPresenter, built for file messages, for
 * the first page with initUrlList. Pull-up then calls loadMore for the next pages, and each page
 * reaches onMsgList, which appends it to mData and refreshes the adapter. Rows whose object name
 * is "YEAR" are year headers and ignore taps; any other row opens MsgRecordActivity at that
 * message's timestamp.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.R;
import com.zennomex.im.adapter.FileLinkAdapter;
import com.zennomex.im.model.SearchMessage;
import com.zennomex.im.presenter.LinkSearchActPresenter;

import java.util.ArrayList;

/**
 * A conversation's files, newest first under year rows; a tap shows the file message in context.
 */
public class MsgFileSearchActivity extends BaseActivity<LinkSearchActPresenter, ILinkSearchActivity> implements ILinkSearchActivity {
    private static final String EXTRA_TARGET_ID = "extra_target_id";
    private static final String EXTRA_CONVERSATION_TYPE = "extra_conversation_type";
    private RecyclerView rcvList;
    private SmartRefreshLayout refreshLayout;
    private EmptyView emptyView;
    private FileLinkAdapter mAdapter;
    private ArrayList<SearchMessage> mData = new ArrayList<>();
    private String targetId;
    private int conversationType;

    public static void startActivity(Activity activity, String targetId, int type) {
        Intent intent = new Intent(activity, MsgFileSearchActivity.class);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        intent.putExtra(EXTRA_CONVERSATION_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_link_search;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        // The type defaults to 2 when the extra is missing, and 2 is the value MsgRecordActivity
        // reads as a group.
        conversationType = getIntent().getIntExtra(EXTRA_CONVERSATION_TYPE, 2);
        ((HeaderBar) findViewById(R.id.header_bar)).setTitle(R.string.base_file);
        rcvList = findViewById(R.id.rcv_list);
        refreshLayout = findViewById(R.id.refresh);
        emptyView = findViewById(R.id.empty_view);
        // Pull-down refresh is off because nothing here clears mData, so pages can only be added
        // to the end.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> getPresenter().loadMore(targetId, conversationType));
        mAdapter = new FileLinkAdapter(this, mData);
        mAdapter.setOnItemClickListener(position -> {
            SearchMessage message = mData.get(position);
            // Year header rows sit in mData next to real messages but have nothing to open, and
            // "YEAR".equals also copes with a null object name.
            if (!"YEAR".equals(message.getObjectName())) {
                MsgRecordActivity.startActivity(this, targetId, conversationType, message.getImTimeStamp(), false);
            }
        });
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(mAdapter);
        // No loading indicator is shown for the first page; the empty view stays as laid out until
        // onMsgList runs.
        getPresenter().initUrlList(targetId, conversationType);
    }

    @Override
    public void onMsgList(boolean success, ArrayList<SearchMessage> list, String msg) {
        // finishLoadMore runs for every result, including the first page and failures, so the
        // load-more footer is always released.
        refreshLayout.finishLoadMore();
        if (success) {
            // A failed page adds nothing, so the empty view depends only on what earlier pages
            // brought.
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected LinkSearchActPresenter createPresenter() {
        // Telling the presenter the message type is what makes this a file list; the year-row
        // check above relies on the rows that presenter returns.
        return new LinkSearchActPresenter(SearchMessage.Type.FileMsg);
    }

    @Override
    protected ILinkSearchActivity createView() {
        return this;
    }
}
