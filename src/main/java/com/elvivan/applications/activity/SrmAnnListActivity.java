/*
 * Paged list of announcements. An int tab extra chooses company notices (0) or platform notices
 * (1). init wires the pull-to-refresh and load-more listeners, shows the shared srmAnnouncements
 * list through an adapter, and loads the first page. The presenter answers through
 * OnNoticesSuccess, which replaces or appends rows depending on refreshFlag and then advances
 * page. Tapping a row either opens the detail screen with the item's text or opens a web page at
 * the item's decoded redirect URL.
 */
package com.elvivan.applications.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmAnnouncement;
import com.zennomex.baselibrary.bean.SrmAnnouncementList;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.webview.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elvivan.applications.R;
import com.elvivan.applications.R2;
import com.elvivan.applications.adapter.SrmAnnListAdapter;
import com.elvivan.applications.callback.OnAnnListItemClickListener;
import com.elvivan.applications.presenter.SrmAnnListPresenter;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class SrmAnnListActivity extends BaseActivity<SrmAnnListPresenter,ISrmAnnListActivity> implements ISrmAnnListActivity{

    @BindView(R2.id.header_bar)
    HeaderBar headerBar;
    @BindView(R2.id.rcv_srm_ann_msg)
    RecyclerView recSrmAnnMsg;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    //外部传入的公告或消息的tab
    private final static String EXTRA_SRM_ANNOUNCEMENTS_LIST = "EXTRA_SRM_ANNOUNCEMENTS_LIST";
    /**
     * 0 selects company notices and 1 selects platform notices. A missing extra gives 0.
     */
    private int TnnouncementPageTab;

    private SrmAnnListAdapter srmAnnListAdapter;

    /**
     * Set by the refresh and load-more listeners. It tells OnNoticesSuccess whether to clear the
     * list before adding results.
     */
    private Boolean refreshFlag = false;
    /**
     * Index of the next page to request. It starts at 0, goes up by one after each successful
     * response, and refresh sets it back to 0.
     */
    private Integer page = 0;
    //公司公告、平台公告 列表
    private List<SrmAnnouncement> srmAnnouncements = new ArrayList<>();

    /**
     * 启动公司公告、平台公告组件
     * @param activity
     * @param TnnouncementPageTab
     */
    public static void startActivity(Activity activity, int TnnouncementPageTab) {
        Intent intent = new Intent(activity, SrmAnnListActivity.class);
        intent.putExtra("announcementPageTab",TnnouncementPageTab);
        activity.startActivity(intent);
    }

    private void getArgs(){
        TnnouncementPageTab = getIntent().getIntExtra("announcementPageTab",0);
    }


    /**
     * Parses the user JSON stored under "srm_user_info". It returns null when nothing is stored,
     * and callers must check for that.
     */
    protected SRMUserInfo getCurrentSrmUserInfo() {
        Gson gson = new Gson();
        SRMUserInfo srmUserInfo = new SRMUserInfo();
        String srmUserInfoStr = SPConfig.getString("srm_user_info", "");
        if(!StringUtils.isEmpty(srmUserInfoStr)) {
            srmUserInfo = gson.fromJson(srmUserInfoStr ,SRMUserInfo.class);
            return srmUserInfo;
        }
        return null;
    }


    private void init() {
        refresh.setOnRefreshListener(this::onRefreshListener);
        refresh.setOnLoadMoreListener(this::onLoadMoreListener);
        // The adapter gets the tab value along with the shared list.
        srmAnnListAdapter = new SrmAnnListAdapter(this, srmAnnouncements,TnnouncementPageTab);
        //内容详情页面
        srmAnnListAdapter.setOnAnnItemClickListener(onContentClickListener,onHandleMsgClickListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recSrmAnnMsg.setLayoutManager(linearLayoutManager);
        recSrmAnnMsg.setAdapter(srmAnnListAdapter);
        // The first load runs with page 0 and refreshFlag false, so its results go into the still
        // empty list.
        loadAnnouncement();
    }


    /**
     * 加载 srm公告
     */
    private void loadAnnouncement(){
        // A loading indicator is shown here. Either the null-user branch below or OnNoticesSuccess
        // dismisses it.
        showLoading();
        if (TnnouncementPageTab == 0) {
            //如果是来自公司公告页面
            headerBar.setTitle(Utils.getString(R.string.srm_message_corporate_announcements));
            // Company notices are scoped by the stored user's tenant id, so no request is sent
            // when no user info is stored.
            SRMUserInfo srmUserInfo = getCurrentSrmUserInfo();
            if (srmUserInfo == null) {
                // Both indicators are finished, because this path may be reached from either
                // pull-to-refresh or load-more.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                dismissLoading();
                return;
            }
            getPresenter().getCorporateNotices(srmUserInfo.getTenantId(),page);
        } else if (TnnouncementPageTab == 1) {
            headerBar.setTitle(Utils.getString(R.string.srm_message_platform_announcement));
            //平台公告
            getPresenter().getPlatformNotices(page);
        }
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_activity_ann_list;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        getArgs();
        headerBar.setVisibility(View.VISIBLE);
        headerBar.setIvRightIconEnable(false);
        init();
    }

    @Override
    protected SrmAnnListPresenter createPresenter() {
        return new SrmAnnListPresenter();
    }



    private OnAnnListItemClickListener onContentClickListener = new OnAnnListItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position indexes srmAnnouncements directly, so adapter rows must stay in the
            // same order as this list.
            SrmAnnouncement srmAnnouncement = srmAnnouncements.get(position);
            String title = srmAnnouncement.getTitle();
            String content = srmAnnouncement.getNoticeBody();
            String createDate = srmAnnouncement.getPublishedDate();
            SrmAnnActivity.startActivity(SrmAnnListActivity.this,title, content,createDate);
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };

    //点击待处理消息。调用的子模块
    private OnAnnListItemClickListener onHandleMsgClickListener = new OnAnnListItemClickListener() {
        @Override
        public void onItemClick(int position) {
            SrmAnnouncement srmAnnouncement = srmAnnouncements.get(position);
            String url = "";
            // A redirect URL is URL-decoded before use. When there is none, "*" is passed instead.
            if (srmAnnouncement.getRedirectUrl() != null) {
                url = URLDecoder.decode(srmAnnouncement.getRedirectUrl());
            } else {
                url = "*";
            }
            // The Application passed to WebActivity has only its menu name set, to the localized
            // detail label.
            Application application = new Application();
            application.setMenuName(Utils.getString(R.string.base_detail));
            WebActivity.startActivity(SrmAnnListActivity.this, url,application,true);
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };

    @Override
    public void OnNoticesSuccess(SrmAnnouncementList data) {
        // A response that comes back after a refresh carries page 0. After it, page becomes 1, so
        // the next load-more asks for page 1 and then page 2.
        ArrayList<SrmAnnouncement> content = data.getContent();
        // A refresh result (page 0) replaces the list; a load-more result is appended.
        if(refreshFlag){
            refresh.finishRefresh();
            srmAnnouncements.clear();
        }
            srmAnnouncements.addAll(content);
            // The load-more indicator is finished after both refresh and load-more responses, and
            // page advances after both.
            srmAnnListAdapter.notifyDataSetChanged();
            refresh.finishLoadMore();
            page ++;
        dismissLoading();
    }

    private void onRefreshListener(RefreshLayout refreshLayout){
        LogUtils.i("Scrolled tip","刷新数据");
        // Starts again from page 0.
        refreshFlag = true;
        page = 0;
        loadAnnouncement();
    }

    private void onLoadMoreListener(RefreshLayout refreshLayout){
        LogUtils.i("Scrolled tip","加载更多数据。。。");
        // page is not changed, because after the last success it already points at the next page
        // not yet fetched.
        refreshFlag = false;
        loadAnnouncement();
    }

    @Override
    protected ISrmAnnListActivity createView() {
        return this;
    }
}
