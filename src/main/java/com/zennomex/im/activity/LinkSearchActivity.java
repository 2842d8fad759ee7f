/*
 * Lists a conversation's messages whose JSON content carries a link, and opens a tapped link in
 * the in-app web view. After it reads the target id and conversation type from the intent, init
 * sets up a vertical list over mData. The presenter then supplies pages that onMsgList appends and
 * shows. Pulling up at the end of the list asks for the next page, and refresh by pulling down is
 * turned off.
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
import com.zennomex.im.R;
import com.zennomex.im.adapter.FileLinkAdapter;
import com.zennomex.im.model.SearchMessage;
import com.zennomex.im.presenter.LinkSearchActPresenter;
import com.zennomex.webview.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkSearchActivity extends BaseActivity<LinkSearchActPresenter, ILinkSearchActivity> implements ILinkSearchActivity {

    public static String EXTRA_TARGET_ID = "extra_target_id";
    public static String EXTRA_CONVERSATION_TYPE = "extra_conversation_type";

    RecyclerView rcvList;

    SmartRefreshLayout refreshLayout;
    EmptyView emptyView;

    private FileLinkAdapter mAdapter;
    /**
     * This is the adapter's backing list. Positions passed to onItemClick index straight into it.
     */
    private ArrayList<SearchMessage> mData = new ArrayList<>();
    private String targetId;
    private int conversationType;

    public static void startActivity(Activity context, String targetId, int type) {
        Intent intent = new Intent(context, LinkSearchActivity.class);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        intent.putExtra(EXTRA_CONVERSATION_TYPE, type);
        context.startActivity(intent);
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
        readIntent(getIntent());
        init();

        // The first page comes from initUrlList and later pages come from loadMore. onMsgList
        // appends each page that arrived.
        getPresenter().initUrlList(targetId, conversationType);

    }

    private void readIntent(Intent intent) {
        targetId = intent.getStringExtra(EXTRA_TARGET_ID);
        // The default here is 2 when the extra is missing, while ImgVideoActivity defaults to 1.
        conversationType = intent.getIntExtra(EXTRA_CONVERSATION_TYPE, 2);
    }

    private void init() {
        refreshLayout.setEnableRefresh(false);
        // Load-more is switched on explicitly because it is the only way later pages are
        // requested.
        refreshLayout.setEnableLoadMore(true);

        mAdapter = new FileLinkAdapter(this, mData);
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(mAdapter);

        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        mAdapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * The content must be a JSON object. Messages whose platform is "RC" keep the link under
     * "url", and all others keep it under "msgUrl". Both kinds need "title".
     */
    private void onItemClick(int position) {
        SearchMessage searchMessage = mData.get(position);
        try {
            JSONObject jsonObject = new JSONObject(searchMessage.getContent());
            // getString throws JSONException when a key is missing, so malformed content is logged
            // by the catch and the web view does not open.
            WebActivity.startActivity(this, "RC".equals(searchMessage.getPlatform()) ? jsonObject.getString("url") : jsonObject.getString("msgUrl"), true, jsonObject.getString("title"), null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        getPresenter().loadMore(targetId, conversationType);
    }

    @Override
    protected LinkSearchActPresenter createPresenter() {
        return new LinkSearchActPresenter();
    }

    @Override
    protected ILinkSearchActivity createView() {
        return this;
    }

    @Override
    public void onMsgList(boolean success, ArrayList<SearchMessage> list, String msg) {
        refreshLayout.finishLoadMore();
        // A page that did not arrive leaves the list untouched, but the spinner is still finished
        // and the empty view recomputed.
        if (success) {
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        // Shows the empty view only when nothing at all has loaded, so a failed later page keeps
        // the earlier results visible.
        emptyView.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
