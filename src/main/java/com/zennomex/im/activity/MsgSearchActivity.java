/*
 * Searches the message history of one conversation by keyword and offers shortcuts to browse it by
 * date, pictures and videos, files, links or group members. onBindView reads the target and
 * conversation type, wires the search bar, list and load-more footer, then asks the presenter for
 * the dates that have messages. The presenter answers through onMsgList, which replaces or appends
 * results and chooses which panel is visible, and through onAvailableList, which enables the date
 * picker. A picked date comes back in onActivityResult and opens the record screen at the start of
 * that day.
 */
package com.zennomex.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.calendar.CalendarActivity;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.SearchBar;
import com.zennomex.im.R;
import com.zennomex.im.adapter.MemberHistoryAdapter;
import com.zennomex.im.model.SearchMessage;
import com.zennomex.im.presenter.MsgSearchActPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class MsgSearchActivity extends BaseActivity<MsgSearchActPresenter, IMsgSearchAct> implements IMsgSearchAct {

    /**
     * Assigned by MsgSearchActivity_ViewBinding and set back to null by its unbind, so they are
     * only usable between those two calls.
     */
    LinearLayout lytGroupMember;
    SearchBar searchBar;
    RelativeLayout rltQuickSearch;
    RecyclerView rcvList;
    View border;
    SmartRefreshLayout refreshLayout;
    EmptyView emptyView;

    private static final String TAG = "MsgSearchActivity";
    private static final String EXTRA_TARGET_ID = "extra_target_id";
    private static final String EXTRA_CONVERSATION_TYPE = "extra_conversation_type";


    /**
     * Both come from the launching intent and are passed unchanged to every presenter call and
     * every screen opened from here.
     */
    private String mTargetId;
    private int mConversationType;

    private MemberHistoryAdapter mAdapter;

    /**
     * Backs the result list; it is only cleared and refilled in place, and each change is followed
     * by an adapter notify.
     */
    private ArrayList<SearchMessage> messages = new ArrayList<>();

    /**
     * Launches the screen with the two extras that readIntent reads back.
     */
    public static void startActivity(Context context, String targetId, int conversationType) {
        Intent intent = new Intent(context, MsgSearchActivity.class);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        intent.putExtra(EXTRA_CONVERSATION_TYPE, conversationType);
        context.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_msg_search;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {

        // Runs first because the visibility rule below and the history request at the end read
        // mTargetId and mConversationType.
        readIntent(getIntent());

        // the group member entry is hidden for conversation type 1
        lytGroupMember.setVisibility(mConversationType == 1 ? View.GONE : View.VISIBLE);

        searchBar.setCallback(callback);

        mAdapter = new MemberHistoryAdapter(this, messages);

        mAdapter.setOnItemClickListener(this::onItemClick);

        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(mAdapter);

        // Pull-to-refresh is off; the layout is used only for its load-more footer, which
        // onMsgList closes.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(MsgSearchActivity.this::onLoadMore);

        // The reply arrives in onAvailableList; until then the date shortcut only shows a wait
        // message.
        getPresenter().getHistoryDate(mTargetId, mConversationType);
    }

    private SearchBar.Callback callback = new SearchBar.Callback() {
        @Override
        public void onSearch(String keyword) {

            // An empty keyword clears the results and goes through onMsgList as a failed first
            // page, so the quick-search panel comes back and the empty view stays hidden.
            if (StringUtils.isEmpty(keyword)) {
                messages.clear();
                mAdapter.notifyDataSetChanged();
                onMsgList(false, null, "", false);
                return;
            }

            // The spinner stays on until onMsgList, which hides it on success and on failure.
            searchBar.showProgressBar(true);
            getPresenter().search(mTargetId, mConversationType, keyword);

        }

        @Override
        public void onClick() {

        }

        @Override
        public void onCancel() {
            onBackPressedSupport();
        }
    };

    /**
     * Pages with whatever text is in the search bar now, not the keyword of the first page.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        getPresenter().loadMore(mTargetId, mConversationType, searchBar.getSearchText());
    }

    /**
     * The position indexes messages directly; the record screen opens at the tapped message's
     * timestamp.
     */
    private void onItemClick(int position) {
        SearchMessage message = messages.get(position);
        MsgRecordActivity.startActivity(this, mTargetId, mConversationType, message.getImTimeStamp(), false);
    }

    @Override
    public void onMsgList(boolean success, ArrayList<SearchMessage> messages, String serverTime, boolean loadMore) {
        searchBar.showProgressBar(false);

        refreshLayout.finishLoadMore();

        if (success) {
            if (!loadMore) {
                this.messages.clear();
            }
            this.messages.addAll(messages);
            // Passes the current keyword along with the refresh.
            mAdapter.notifyDataSetChanged(searchBar.getSearchText());
        } else {
            if (!loadMore) {
                this.messages.clear();
            }
        }

        // Example: empty text and no results shows the quick-search panel; text with no results
        // shows the empty view; any results show the list and its border and hide both panels.
        boolean empty = StringUtils.isEmpty(searchBar.getSearchText());
        border.setVisibility(this.messages.size() > 0 ? View.VISIBLE : View.GONE);
        rcvList.setVisibility(this.messages.size() > 0 ? View.VISIBLE : View.GONE);
        rltQuickSearch.setVisibility(empty
                && this.messages.size() == 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(!empty
                && this.messages.size() == 0 ? View.VISIBLE : View.GONE);
    }


    private void onSearchCancel(View view) {
        onBackPressedSupport();
    }

    /**
     * Null until the presenter delivers the dates in onAvailableList.
     */
    private ArrayList<String> availableList; //发送消息的时间列表

    void onDateSelectClick(View view) {
        if (availableList != null) {
            // Request code 1 is the one onActivityResult checks for the picked date.
            CalendarActivity.startActivity(this, availableList, true, 1);
        } else {
            Toast(Utils.getString(R.string.base_wait_please));
        }
    }

    void onPicVideoClick(View view) {
        ImgVideoActivity.startActivity(this, mTargetId, mConversationType);
    }

    void onGroupMemberClick(View view) {
        GroupMemberListActivity.startActivity(this, mTargetId, true);
    }

    void onFileClick(View view) {
        MsgFileSearchActivity.startActivity(this, mTargetId, mConversationType);
    }

    void onLinkClick(View view) {
        LinkSearchActivity.startActivity(this, mTargetId, mConversationType);
    }

    @Override
    public void onAvailableList(ArrayList<String> list) {
        this.availableList = list;
    }

    private void readIntent(Intent intent) {
        mTargetId = intent.getStringExtra(EXTRA_TARGET_ID);
        // If the extra is missing the type defaults to 1, which also hides the group member entry.
        mConversationType = intent.getIntExtra(EXTRA_CONVERSATION_TYPE, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns a yyyy-MM-dd string; appending " 00:00:00" turns it into the
        // timestamp of that day's start before opening the record screen with the flag true.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String date = data.getStringExtra(Intent.EXTRA_RETURN_RESULT);
            long timeStamp = Utils.TimeString2Long(date + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
            MsgRecordActivity.startActivity(this, mTargetId, mConversationType, timeStamp, true);
        }
    }

    @Override
    protected MsgSearchActPresenter createPresenter() {
        return new MsgSearchActPresenter();
    }

    @Override
    protected IMsgSearchAct createView() {
        // The activity is its own view, so presenter callbacks land in onMsgList and
        // onAvailableList.
        return this;
    }

}
