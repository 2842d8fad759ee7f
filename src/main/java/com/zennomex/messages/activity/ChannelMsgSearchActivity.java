/*
 * Searches the messages of one channel group, pages the results and opens a tapped message. The
 * group comes from the intent. init records the entry time, passes it with the group id to the
 * presenter, and fires an empty search so the screen starts filled. Keyword searches from the
 * search bar and load-more requests go to the presenter. Its results return through onMessages,
 * which drops answers for outdated keywords, replaces or appends items, and ends paging on a short
 * page. Taps are routed by the message's UI type to a text view, a web page or an application.
 */
package com.zennomex.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseAppActivity;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.widget.SearchBar;
import com.zennomex.messages.R;
import com.zennomex.messages.adapter.ChannelMsgListAdapter;
import com.zennomex.messages.presenter.ChannelMsgSearchActPresenter;
import com.zennomex.webview.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Desc 群组消息搜索
 */
public class ChannelMsgSearchActivity extends BaseAppActivity<ChannelMsgSearchActPresenter, IChannelMsgSearchActivity> implements IChannelMsgSearchActivity {

    private static final String TAG = "ChannelMsgSearchActivit";

    public static final String EXTRA_MSG_GROUP_INFO = "msg_group_info";

    SearchBar searchBar;
    RecyclerView rcvChannelList;
    SmartRefreshLayout refresh;

    /**
     * Filled by ARouter.inject in onBindView. It may stay null, which onMenuApplication and
     * getMaintenanceInfo check.
     */
    @Autowired
    IAppsProvider iAppsProvider;

    private MsgGroupInfo msgGroupInfo;
    private ChannelMsgListAdapter mAdapter;
    private ArrayList<Message> mData = new ArrayList<>();
    /**
     * Set once in init in the form "yyyy-MM-dd HH:mm:ss" and given to the presenter with the group
     * id.
     */
    private String enterTime;

    public static void startActivity(Activity activity, MsgGroupInfo msgGroupInfo) {
        Intent intent = new Intent(activity, ChannelMsgSearchActivity.class);
        intent.putExtra(EXTRA_MSG_GROUP_INFO, msgGroupInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_activity_channel_search;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Injection runs before init so iAppsProvider is set before any tap can use it.
        ARouter.getInstance().inject(this);
        readIntent(getIntent());
        init();
    }

    private void readIntent(Intent intent) {
        // May yield null; every later use of msgGroupInfo checks for it.
        msgGroupInfo = intent.getParcelableExtra(EXTRA_MSG_GROUP_INFO);
    }

    private void init() {
        // Pull-to-refresh is off; only loading more at the bottom is used.
        refresh.setEnableRefresh(false);
        refresh.setOnLoadMoreListener(onLoadMoreListener);
        enterTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        if(msgGroupInfo != null) {
            getPresenter().init(enterTime, msgGroupInfo.getGroupId());
        }

        mAdapter = new ChannelMsgListAdapter(this, mData);

        rcvChannelList.setLayoutManager(new LinearLayoutManager(this));
        rcvChannelList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this::onItemClick);

        // The progress bar shown for the initial empty-keyword search is hidden again in
        // onMessages or onMessagesError.
        searchBar.showProgressBar(true);
        getPresenter().search("");
        searchBar.setCallback(new SearchBar.Callback() {
            @Override
            public void onSearch(String keyword) {
                // Load more is switched back on because a short earlier page may have turned it
                // off.
                refresh.setEnableLoadMore(true);
                // An empty keyword is sent as "", the same as the first search.
                if(StringUtils.isEmpty(keyword)) {
                    getPresenter().search("");
                } else {
                    getPresenter().search(keyword);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onClick() {

            }
        });
    }

    public void onItemClick(int position) {
        Message message = mData.get(position);
        // UI type 2 opens the text view. Types 3 and 4 open the message's first link, as if child
        // 0 were tapped. Type 7 opens the linked application with the message content as push
        // extra. Other types do nothing.
        if(message.getUIType() == 2) {
            TextMsgContentActivity.startActivity(this, message, msgGroupInfo == null ? null : msgGroupInfo.getTenantId());
        } else if(message.getUIType() == 3 || message.getUIType() == 4) {
            onChildClickListener(position, 0);
        } else if(message.getUIType() == 7) {
            onMenuApplication(message.getSubmenuId(), message.getContent());
        }
    }

    private void onMenuApplication(String menuId, String pushExtra) {
        // Does nothing when the provider was not injected, the message has no submenu id, or no
        // application matches that id.
        if(iAppsProvider == null || menuId == null) {
            return;
        }
        Application application = iAppsProvider.getApplicationById(menuId);
        if(application != null) {
            application.setPushExtra(pushExtra);
            openApplication(application);
        }
    }

    public void onChildClickListener(int position, int childPosition) {
        String webUrl = "";
        String webTitle = "";
        Message message = mData.get(position);
        // Type 4 reads its link from urlMsgs and type 3 from rtMsgs. When the matching list is
        // null or empty, url and title stay the empty strings passed to WebActivity.
        if(message.getUIType() == 4) {
            if(mData.get(position).getUrlMsgs() != null && mData.get(position).getUrlMsgs().size() > 0) {
                webUrl = mData.get(position).getUrlMsgs().get(childPosition).getRedirectUrll();
                webTitle = mData.get(position).getUrlMsgs().get(childPosition).getTitle();
            }

        } else if(message.getUIType() == 3) {
            if(mData.get(position).getRtMsgs() != null && mData.get(position).getRtMsgs().size() > 0) {
                webUrl = mData.get(position).getRtMsgs().get(childPosition).getRtMsgUrl();
                webTitle = mData.get(position).getRtMsgs().get(childPosition).getTitle();
            }
        }
        WebActivity.startActivity(this, webUrl, true, webTitle, message, msgGroupInfo == null ? null : msgGroupInfo.getTenantId());
    }

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            getPresenter().loadMore();
        }
    };

    @Override
    protected ChannelMsgSearchActPresenter createPresenter() {
        return new ChannelMsgSearchActPresenter();
    }

    @Override
    protected IChannelMsgSearchActivity createView() {
        return this;
    }

    @Override
    public void onMessages(ArrayList<Message> messages, int loadType, String keyword) {
        searchBar.showProgressBar(false);
        // A result whose keyword differs from the search bar's current text belongs to an older
        // query and is discarded. A pending load-more is still finished so its spinner stops. A
        // null keyword skips this check.
        if(keyword != null && !keyword.equals(searchBar.getSearchText())) {
            // 处理异步 如果当前搜索内容已经改变 则返回数据不显示
            if(loadType != 0) {
                refresh.finishLoadMore();
            }
            return;
        }
        // loadType 0 marks a fresh search that replaces the list; any other value is a further
        // page that is appended.
        if(loadType == 0) {
            mData.clear();
            mData.addAll(messages);
        } else {
            refresh.finishLoadMore();
            mData.addAll(messages);
        }
        // A page of under 15 items is taken as the last one: load more is disabled and a marker
        // message with id "bottom" is appended. Example: 15 results keep paging on, while 6
        // results end it.
        if(messages.size() < 15) {
            refresh.setEnableLoadMore(false);
            // 到底时追加一条底部标记消息
            Message message = new Message();
            message.setMessageId("bottom");
            mData.add(message);
        }
        // The keyword is handed to the adapter along with the refresh.
        mAdapter.notifyDataSetChanged(keyword);
    }

    @Override
    public void onMessagesError(String msg) {
        searchBar.showProgressBar(false);
        refresh.finishLoadMore();
    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String submenuId) {
        // Returns null when the provider was not injected.
        if (iAppsProvider != null) {
            return iAppsProvider.getMaintenanceInfoByMenuId(submenuId);
        }
        return null;
    }
}
