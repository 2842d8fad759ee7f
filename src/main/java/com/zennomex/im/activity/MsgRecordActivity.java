/*
 * Shows a stretch of a conversation's history, with no presenter. From the intent's target id,
 * type, timestamp and byDate flag it builds an IMHistoryContext and posts it through
 * ApiService.getHistoriesContext. The returned messages fill a MemberHistoryAdapter, and the list
 * scrolls to the first one whose timestamp is at or after the requested time. byDate changes only
 * how many messages are asked for.
 */
package com.zennomex.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.im.R;
import com.zennomex.im.adapter.MemberHistoryAdapter;
import com.zennomex.im.model.IMHistoryContext;
import com.zennomex.im.model.SearchMessage;
import com.zennomex.im.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * A conversation's messages around one moment (a search hit), or from the start of a chosen day
 * (a longer stretch): POST histories/context, oldest first, scrolled to the first message at or
 * after the moment.
 */
public class MsgRecordActivity extends BaseActivity {
    private static final String EXTRA_TARGET_ID = "extra_target_id";
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_TIME = "extra_time";
    private static final String EXTRA_BY_DATE = "extra_by_date";
    private RecyclerView rcvList;
    private EmptyView emptyView;
    private ArrayList<SearchMessage> messages = new ArrayList<>();
    private MemberHistoryAdapter mAdapter;

    public static void startActivity(Context context, String targetId, int type, long timeStamp, boolean byDate) {
        Intent intent = new Intent(context, MsgRecordActivity.class);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TIME, timeStamp);
        intent.putExtra(EXTRA_BY_DATE, byDate);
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
        rcvList = findViewById(R.id.rcv_list);
        emptyView = findViewById(R.id.empty_view);
        mAdapter = new MemberHistoryAdapter(this, messages);
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(mAdapter);
        // A missing time gives 0, so every message is at or after it and the scroll lands on the
        // first row.
        long time = getIntent().getLongExtra(EXTRA_TIME, 0);
        IMHistoryContext body = new IMHistoryContext();
        body.setTargetId(getIntent().getStringExtra(EXTRA_TARGET_ID));
        // Only 2 maps to GROUP; 1 (the default) and any other value map to PRIVATE.
        body.setChannelType(getIntent().getIntExtra(EXTRA_TYPE, 1) == 2 ? "GROUP" : "PRIVATE");
        body.setTimestamp(time);
        // A day view asks for 50 messages and a search hit for 20.
        body.setSize(getIntent().getBooleanExtra(EXTRA_BY_DATE, false) ? 50 : 20);
        showLoading();
        // The request runs on the io scheduler and both callbacks run on the main thread, because
        // they touch views.
        RetrofitClient.getInstance().getService(ApiService.class).getHistoriesContext(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    dismissLoading();
                    messages.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                    // The scan takes the first match and so relies on the list's order. Example:
                    // timestamps 100, 200, 300 with time 250 stop at i = 2; with time 400 nothing
                    // matches and the list stays at the top.
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).getImTimeStamp() >= time) {
                            rcvList.scrollToPosition(i);
                            break;
                        }
                    }
                }, e -> {
                    // On error the messages are left empty and the empty view is shown under the
                    // toast, which gets the second element of getError's array.
                    dismissLoading();
                    Toast(getError(e)[1]);
                    emptyView.setVisibility(View.VISIBLE);
                });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
