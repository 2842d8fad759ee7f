/*
 * Shows one message channel as a pull-to-refresh, load-more list, and hosts the channel's bottom
 * menu bar, text input and long-press actions. The activity is its own view for
 * MsgListActPresenter: init asks the presenter for a page of MessageDTO rows, and showMessage
 * replaces or appends them in the list the adapter was built with, keeping the next page number in
 * page. A second list of Message objects is filled by the cache and network callbacks (onRefresh,
 * onLoadMore, onJumpToTop and the cache helpers), which share the netError, loadFromNet,
 * refreshFromNet and topFlag flags. Delete and collect results come back through onDeleteMsg and
 * onCollectMsg, which use the positions recorded when the long-press menu opened. Setup runs in a
 * fixed order in onBindView: inject, read the intent, then build the views, because init reads
 * channelDTO and messageChannelDTO.
 */
package com.zennomex.messages.activity;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import cn.hutool.core.bean.BeanUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.NewMessageEvent;
import com.zennomex.baselibrary.activity.BaseAppActivity;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.ChannelDTO;
import com.zennomex.baselibrary.bean.GroupMsgMenus;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MessageChannelDTO;
import com.zennomex.baselibrary.bean.MessageDTO;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.baselibrary.widget.OptionsPopupDialog;
import com.zennomex.im.activity.MsgResendActivity;
import com.zennomex.im.activity.MsgResendContactActivity;
import com.zennomex.im.message.HRichTextMessage;
import com.zennomex.im.model.MessageType;
import com.zennomex.messages.R;
import com.zennomex.messages.adapter.MsgListAdapter;
import com.zennomex.messages.adapter.OnLongItemClickListener;
import com.zennomex.messages.adapter.OnSubItemLongClickListener;
import com.zennomex.messages.presenter.MsgListActPresenter;
import com.zennomex.webview.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;

/**
 * Acts as its own view: createView returns this, so the presenter reports results by calling the
 * IMsgListActivity methods below on this instance.
 */
public class MsgListActivity extends BaseAppActivity<MsgListActPresenter, IMsgListActivity> implements  IMsgListActivity{

    /**
     * Intent extra keys written by startActivity and read back by readIntent; the two places must
     * use the same keys.
     */
    private static final String EXTRA_MSG_CHANNEL_INFO = "extra_msg_channel_info";
    private static final String EXTRA_TENANT_ID = "extra_tenant_id";
    private static final String TAG = "MsgListActivity";
    /**
     * Channel codes that covertMessageType recognises; any other code maps to a null message type.
     */
    private static final String SYSTEM_MESSAGE = "SYSTEM_MESSAGE";
    private static final String WORK_FLOW = "WORK_FLOW";
    private static final String TO_DO = "TO_DO";
    private static final String SITE_NOTICE = "SITE_NOTICE";
    private static final String COMPANY_NOTICE = "COMPANY_NOTICE";
    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    @BindView(R.id.rcv_msg)
    RecyclerView rcvMsg;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.ll_bottom_input)
    LinearLayout llBottomInput;
    @BindView(R.id.ll_bottom_menu)
    LinearLayout llBottomMenu;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_menu_container)
    LinearLayout llMenuContainer;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_new_msg_num)
    TextView tvNewMsgNumTip;
    @BindView(R.id.tv_num_new_msg)
    TextView tvNumNewMsg;
    @BindView(R.id.rlt_new_msg_num)
    RelativeLayout rltNewMsgNum;
    @BindView(R.id.ll_to_top_msg)
    LinearLayout llToTopMsg;

    /**
     * Filled by ARouter.inject in onBindView and may stay null, so every use below checks it
     * first.
     */
    @Autowired
    IAppsProvider iAppsProvider;

    /**
     * Set once the network fails in onInitError or onDataError. It makes the cache paths show
     * cached data instead of asking the network again, and nothing in this class clears it.
     */
    private boolean netError = false;


    //消息相关
    private MsgListAdapter msgListAdapter;
    /**
     * Page size threshold: a network or cache batch smaller than this is treated as the end of the
     * data in that direction. For example, 7 messages from onRefresh turn pull-to-refresh off.
     */
    private static final int LOAD_NUM = 10;
    /**
     * Message objects edited by the cache and network callbacks and the long-press actions; this
     * is a separate list from messageDTOS, which the adapter is built with.
     */
    private ArrayList<Message> messages = new ArrayList<>();
    private ArrayList<MessageDTO> messageDTOS = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean loadFromNet;//加载更多时是否从网络获取
    private boolean refreshFromNet;//是否从网络刷新
    private boolean topFlag = false;
    /**
     * Read by showMessage to choose between replacing and appending: the refresh listener sets it
     * to true and the load-more listener sets it to false.
     */
    private Boolean refreshFlag = false;
    /**
     * Next page to request on load more; showMessage sets it to the returned page number plus one.
     */
    private Integer page = 0;

    private Message lastMessageNewNoCache;
    private Message lastMessageOldNoCache;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    /**
     * Once on2TopUnReadMsg or doRefresh sets this to false, showToTop can no longer bring the
     * jump-to-top bar back, because nothing here sets it to true again.
     */
    private boolean toTopClosedEnable = true;
    private boolean toTopClosed = false;
    private Dialog bottomDialog;
    private String latestMessageId = null;
    private ChannelDTO channelDTO;
    private Message latestMessage = null;
    private MessageChannelDTO messageChannelDTO;
    private String tenantId;

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_activity_list;
    }

    /**
     * Falls back to cached messages only while nothing is shown yet. Because netError is set
     * before onInitFromCache runs, an empty cache there does not trigger another presenter.init.
     */
    @Override
    public void onInitError() {
        if(messages.size() == 0){
            Toast(Utils.getString(R.string.base_message_error));
            netError = true;
            onInitFromCache();
        }
    }

    /**
     * Packs the channel and tenant into the extras that readIntent expects; the channel DTO
     * travels as a Parcelable.
     */
    public static void startActivity(Activity activity, MessageChannelDTO messageDTO, String tenantId){
        Intent intent = new Intent(activity, MsgListActivity.class);
        intent.putExtra(EXTRA_MSG_CHANNEL_INFO, messageDTO);
        intent.putExtra(EXTRA_TENANT_ID, tenantId);
        activity.startActivity(intent);
    }

    /**
     * When the cache holds messages, it records the newest (last) one and shows them. The id is
     * passed as null, so onRefreshFromCache always takes its display branch rather than asking the
     * network.
     */
    public void onInitFromCache() {
        ArrayList<Message> messagesRe = getPresenter().refreshMessagesFromCacheIncludeBase();
        if(messagesRe.size() > 0) {
            latestMessage = messagesRe.get(messagesRe.size() - 1);
            onRefreshFromCache(null, messagesRe);
        }else{
            if (!netError) {
                getPresenter().init();
            }
        }
    }

    @Override
    public void onInit(ArrayList<Message> messags) {

    }

    /**
     * Replaces the Message list with the batch from jumpTop and re-enables both refresh
     * directions.
     */
    @Override
    public void onJumpToTop(ArrayList<Message> marsageBos) {
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        // If the last message of the batch is already stored, the batch is saved with its final
        // flag false and later loads come from the cache. Otherwise that flag is true and
        // loadFromNet makes doLoad go to the network.
        if (marsageBos.size() > 0 && getPresenter().isMsgExist(marsageBos.get(marsageBos.size() - 1))) {
            getPresenter().saveMessages(marsageBos, true, false);
            loadFromNet = false;
        }else{
            getPresenter().saveMessages(marsageBos, true, true);
            loadFromNet = true;
        }
        refreshFromNet = true;
        if(marsageBos.size() > 0) {
            // The first (oldest) message of the batch is kept as the boundary for older messages.
            lastMessageOldNoCache = marsageBos.get(0);
        }
        messages.clear();
        messages.addAll(marsageBos);

        int position = containLastReadMessage(messages);
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
        msgListAdapter.notifyDataSetChanged();
        // Marks that the list was rebuilt around the top, which makes onRltNewMsgNum rebuild it
        // from the cache instead of just scrolling.
        topFlag = true;
    }

    /**
     * Always returns -1, so callers get no position from it.
     */
    private int containLastReadMessage(ArrayList<Message> messages) {
        return -1;
    }

    @Override
    public void onRefresh(ArrayList<Message> marsageBos) {
        LogUtils.e(TAG, "=========refresh from net===========");
        refresh.finishRefresh();
        if (marsageBos.size() > 0) {
            ArrayList<Message> newData = new ArrayList<>();
            for(Message message : marsageBos){
                if(messages.contains(message)){
                    continue;
                }else{
                    newData.add(message);
                }
            }
            // When every returned message is already shown, this returns before the size check
            // below, so pull-to-refresh stays enabled.
            if(newData.isEmpty()){
                return;
            }
            containLastReadMessage(newData);
            getPresenter().saveMessages(newData, true, false);
            messages.addAll(0, newData);
            // Scrolls to the last of the prepended items, which sits just above the rows that were
            // on top before. For example, 4 new messages put position 3 at the top of the screen.
            linearLayoutManager.scrollToPositionWithOffset((newData.size() - 1), 0);
            msgListAdapter.notifyDataSetChanged();
        }
        // Uses the raw batch size, duplicates included, to decide whether older data remains.
        if (marsageBos.size() < LOAD_NUM) {
            refresh.setEnableRefresh(false);
        }
    }

    /**
     * Goes to the network only when all four hold: the cached batch is empty or holds a message
     * with flag 0 or more, there is no network error, and an id is given. Otherwise it prepends
     * the cached batch and scrolls to the end.
     */
    private void onRefreshFromCache(String id, ArrayList<Message> marsageBos) {
        //首先如果是基于消息跳转的，需要去网络进行更新
        LogUtils.e(TAG, "=========refresh from cache===========");
        // If the batch is empty, the || short-circuits, so messageContainFlag is not called and
        // does not set refreshFromNet.
        if((marsageBos.size() == 0 || messageContainFlag(marsageBos)) && !netError && id != null){
            getPresenter().refresh();
        }else {
            refresh.finishRefresh();
            messages.addAll(0, marsageBos);
            linearLayoutManager.scrollToPosition(messages.size() - 1);
            msgListAdapter.notifyDataSetChanged();
        }
        //判断是否可以开始去网络查询增量数据
        if(marsageBos.size() < LOAD_NUM){
            refreshFromNet = true;
        }
    }

    /**
     * Reports whether any message has a flag of 0 or more, and as a side effect switches
     * refreshFromNet on at the first such message.
     */
    private boolean messageContainFlag(ArrayList<Message> messagesRe) {
        for(Message message : messagesRe){
            if(message.getFlag() >= 0){
                refreshFromNet = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Network counterpart of onRefresh for newer messages: it appends the ones not already
     * present, scrolls, and turns load-more off after a batch smaller than LOAD_NUM.
     */
    @Override
    public void onLoadMore(ArrayList<Message> marsageBos) {
        LogUtils.e(TAG, "=========load from net===========");
        refresh.finishLoadMore();
        if (marsageBos.size() > 0) {
            ArrayList<Message> newData = new ArrayList<>();
            for(Message message : marsageBos){
                if(messages.contains(message)){
                    continue;
                }else{
                    newData.add(message);
                }
            }
            if(newData.isEmpty()){
                return;
            }
            getPresenter().saveMessages(newData, true, false);
            messages.addAll(newData);
            // Uses the batch size rather than the count of new items, so duplicates shift the
            // scroll target.
            linearLayoutManager.scrollToPositionWithOffset((marsageBos.size() - 1), 0);
            msgListAdapter.notifyDataSetChanged();
        }
        if (marsageBos.size() < LOAD_NUM) {
            refresh.setEnableLoadMore(false);
        }
        if(marsageBos.size() > 0) {
            arrivedBottom(marsageBos.get(marsageBos.size() - 1));
        }
    }

    /**
     * Always returns false, and the callers ignore the result.
     */
    private boolean arrivedBottom(Message message) {
        return false;
    }

    /**
     * Asks the network for more when the cached batch is empty or holds a message with flag 0 or
     * more and the network has not failed; otherwise it appends the cached batch. Unlike
     * onRefreshFromCache, the id is not checked.
     */
    private void onLoadFromCache(String id, ArrayList<Message> marsageBos) {
        LogUtils.e(TAG, "=========load from cache===========");
        if((marsageBos.size() == 0 || messageContainFlag(marsageBos)) && !netError){
            getPresenter().loadMore();
        }else {
            refresh.finishLoadMore();
            messages.addAll(marsageBos);
            msgListAdapter.notifyDataSetChanged();
        }
        if(marsageBos.size() > 0){
            arrivedBottom(marsageBos.get(marsageBos.size() - 1));
        }
    }

    /**
     * Scrolls to the first row, permanently disables the jump bar (see toTopClosedEnable), hides
     * it, and asks the presenter for the messages at the top. The result arrives in onJumpToTop.
     */
    void on2TopUnReadMsg() {
        rcvMsg.smoothScrollToPosition(0);
        toTopClosedEnable= false;
        closeToTop();
        getPresenter().jumpTop();
    }

    /**
     * Slides the bar right by its own width over 400 ms so it leaves the screen. The toTopClosed
     * guard keeps repeated calls from restarting the animation.
     */
    private void closeToTop() {
        if(!toTopClosed) {
            toTopClosed = true;
            int x = llToTopMsg.getWidth();
            llToTopMsg.animate().translationX(x).setDuration(400).start();
        }
    }

    private void showToTop() {
        if(toTopClosed && toTopClosedEnable) {
            toTopClosed = false;
            llToTopMsg.animate().translationX(0).setDuration(400).start();
        }
    }


    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String appCode) {
        if(iAppsProvider!=null){
            return iAppsProvider.getMaintenanceInfoByMenuId(appCode);
        }
        return null;
    }

    /**
     * BeanUtil.copyProperties creates a new ChannelDTO and copies the properties whose names match
     * from the Parcelable channel, so later edits to one object do not reach the other.
     */
    private void readIntent(Intent intent) {
        messageChannelDTO = intent.getParcelableExtra(EXTRA_MSG_CHANNEL_INFO);
        channelDTO = BeanUtil.copyProperties(messageChannelDTO, ChannelDTO.class);
        tenantId = intent.getStringExtra(EXTRA_TENANT_ID);
    }

    @Override
    protected MsgListActPresenter createPresenter() {
        return new MsgListActPresenter();
    }

    public void onBarRightClickListener(View view) {
        ChannelDetailActivity.startActivity(this, channelDTO);
    }

    /**
     * Hides and resets the new-message badge, then moves to the newest message. If the list was
     * rebuilt by a jump to the top, it first reloads the tail from the cache.
     */
    public void onRltNewMsgNum() {
        showNewTip(false, 0);
        if(!topFlag) {
            rcvMsg.smoothScrollToPosition(messages.size() - 1);
        }else{
            // The cache must return at least one message here, since the last element is read
            // without a size check.
            ArrayList<Message> messagesRe = getPresenter().refreshMessagesFromCacheIncludeBase();
            messages.clear();
            messages.add(messagesRe.get(messagesRe.size() - 1));
            int i = messagesRe.size() - 2;
            //逆序查找
            while(i >= 0 && messagesRe.get(i).getFlag() == -1){
                messages.add(0, messagesRe.get(i));
                i --;
            }
            msgListAdapter.notifyDataSetChanged();
            rcvMsg.smoothScrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Adds num to the count already displayed. For example, a badge showing "3" and num 2 becomes
     * "5". The text must stay numeric, which hiding keeps true by resetting it to "0".
     */
    private void showNewTip(boolean show, int num){
        if(show){
            rltNewMsgNum.setVisibility(View.VISIBLE);
            int currentNum = Integer.valueOf(tvNewMsgNumTip.getText().toString());
            currentNum += num;
            tvNewMsgNumTip.setText(String.valueOf(currentNum));
        }else{
            rltNewMsgNum.setVisibility(View.GONE);
            tvNewMsgNumTip.setText("0");
        }
    }

    // 将撤回的消息标记为 REVERT 并返回其位置，找不到时返回 -1
    private int getRevertMsgPosition(String messageId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messageId.equals(messages.get(i).getMessageId())) {
                messages.get(i).setMessageTypeCode(Message.MessageType.REVERT);
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onBindView(Bundle bundle) {
        // Injection must come before init so iAppsProvider is set, and readIntent must come before
        // init because the header, the adapter and the first request all read channelDTO.
        ARouter.getInstance().inject(this);
        readIntent(getIntent());
        init();
    }

    private void init() {
        headerBar.setTitle(channelDTO.getChannelName());
        headerBar.getTvRightText().setTextColor(Utils.getColor(R.color.cl_354FF7));
        headerBar.getTvRightText().setTextSize(14);
        headerBar.setIvRightClickListener(this::onBarRightClickListener);
        // The adapter is bound to messageDTOS, so the paging in showMessage is what changes the
        // visible rows.
        msgListAdapter = new MsgListAdapter(this, messageDTOS, channelDTO, tenantId);
        msgListAdapter.setOnLongItemClickListener(onContentClickListener, onHandleMsgClickListener);
        linearLayoutManager = new LinearLayoutManager(this);
        rcvMsg.setLayoutManager(linearLayoutManager);
        rcvMsg.setAdapter(msgListAdapter);
        refresh.setOnRefreshListener((RefreshLayout refreshLayout) -> onRefreshListener(refreshLayout));
        refresh.setOnLoadMoreListener((RefreshLayout refreshLayout) -> onLoadMoreListener(refreshLayout));
        rcvMsg.addOnScrollListener(onScrollListener);
        // The loading indicator is hidden again in showMessage or onDataError, whichever answers
        // the first request.
        showLoading();
        // The first request uses page 0 with refreshFlag false, so showMessage appends into the
        // still empty list.
        getPresenter().getMessage(channelDTO.getChannelId(),covertMessageType(channelDTO.getChannelCode()),page);
        //将所有数据标记为已读
        if(messageChannelDTO.getUnreadMessageCount() != null && messageChannelDTO.getUnreadMessageCount() > 0){
            // Marks the channel read up to its last message id, only when the unread count is
            // present and positive.
            getPresenter().setMessagesRead(messageChannelDTO.getChannelId(), messageChannelDTO.getLastMessageId(),messageChannelDTO.getChannelCode());
        }
    }

    /**
     * Maps a channel code in two steps: the three message-type codes give "NORMAL", SITE_NOTICE
     * gives "PLATFORM", COMPANY_NOTICE gives "TENANT", and any other code returns null. A null
     * channelCode throws NullPointerException, because a switch on a String does that.
     */
    private String covertMessageType(String channelCode) {
        String messageCode = null;
        int code;
        switch (channelCode){
            case SYSTEM_MESSAGE:
                code = 0;
                break;
            case WORK_FLOW:
                code = 1;
                break;
            case  TO_DO:
                code = 2;
                break;
            case  SITE_NOTICE :
                code = 3;
                break;
            case  COMPANY_NOTICE :
                code = 4;
                break;
            default:
                code = -1;
        }
        switch (code) {
            case 0:
            case 1:
            case 2:
                messageCode = "NORMAL";
                break;
            case 3:
                messageCode = "PLATFORM";
                break;
            case 4:
                messageCode = "TENANT";
                break;
        }
        return messageCode;
    }

    private void onRefreshListener(RefreshLayout mRefresh) {
        LogUtils.i("Scrolled tip", "刷新数据");
       // Makes showMessage replace the whole list, not append, when this page-0 response arrives.
       refreshFlag = true;
       // Pull-to-refresh always asks for page 0.
       getPresenter().getMessage(channelDTO.getChannelId(), covertMessageType(channelDTO.getChannelCode()), 0);
    }

    /**
     * Disables the jump bar, then refreshes from the network unless it has failed, in which case
     * it shows the next cached batch.
     */
    private void doRefresh(String id) {
        toTopClosedEnable = false;
        if(!netError) {
            getPresenter().refresh();
        }else{
            onRefreshFromCache(id, ((MsgListActPresenter)getPresenter()).refreshMessagesFromCache());
        }
    }
    private void onLoadMoreListener(RefreshLayout refreshLayout) {
        LogUtils.i("Scrolled tip", "加载更多数据。。。");
        // Makes showMessage append this response; the request uses the page number left by the
        // previous showMessage.
        refreshFlag = false;
        getPresenter().getMessage(channelDTO.getChannelId(), covertMessageType(channelDTO.getChannelCode()), page);
    }

    private void doLoad(String id) {
        // Reads from the cache unless onJumpToTop chose network loading, and always reads from the
        // cache after a network error.
        if(!loadFromNet || netError) {
            onLoadFromCache(id, ((MsgListActPresenter)getPresenter()).loadMessagesFromCache());
        }else{
            getPresenter().loadMore();
        }
    }

    public void onNewMsgAccept(ArrayList<Message> messages) {

    }

    @Override
    public void onTextMsgSend(boolean success, Message message) {

    }

    /**
     * Relies on longClickPosition from the last long press to tell the adapter which row went
     * away. For example, deleting position 2 of 5 leaves 4 messages and redraws positions 2 and 3.
     */
    @Override
    public void onDeleteMsg(boolean success, Message message) {
        if(!success){
            Toast(Utils.getString(R.string.base_delete_failed));
        }else{
            // Removes by equals(), so the message found may be at a different index than
            // longClickPosition if the list changed after the menu opened.
            messages.remove(message);
            msgListAdapter.notifyItemRemoved(longClickPosition);
            msgListAdapter.notifyItemRangeChanged(longClickPosition, messages.size() - longClickPosition);
        }
    }

    @Override
    public void onCollectMsg(boolean success, String message) {
        // On success it shows a custom layout as a toast, centred vertically and built on the
        // application context; on failure the presenter's message text is shown.
        if (success) {
            Toast toast = new Toast(Hippius.getApplicationContext());
            View view = View.inflate(this, R.layout.base_rich_toast,null);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Toast(message);
        }

    }

    /**
     * On refresh, the first page replaces the rows. On load more, the rows are appended. Either
     * way page becomes the next one to ask for, e.g. number 0 gives page 1.
     */
    @Override
    public void showMessage(List<MessageDTO> newData, Integer number) {
        if (refreshFlag) {
            messageDTOS.clear();
            messageDTOS.addAll(newData);
            msgListAdapter.notifyDataSetChanged();
            page = number+1;
            refresh.finishRefresh();
        } else {
            messageDTOS.addAll(newData);
            msgListAdapter.notifyDataSetChanged();
            refresh.finishLoadMore();
            page = number+1;
        }
        dismissLoading();
    }

    @Override
    public void onDataError() {
        LogUtils.e(TAG, "===========From Net Error==========");
        Toast(Utils.getString(R.string.base_message_error));
        netError = true;
        refresh.finishLoadMore();
        refresh.finishRefresh();
        dismissLoading();
    }

    @Override
    public void onMsgGroupMenus(boolean success, GroupMsgMenus showLeft) {
        if(success){
            llBottomMenu.setVisibility(View.VISIBLE);
            int buttonCount = showLeft.getGroupMenu().getButtons().size();
            for (int i = 0; i < buttonCount; i++) {
                // The last button is flagged so that addMenuButton hides its right-hand divider.
                addMenuButton(showLeft.getGroupMenu().getButtons().get(i), i == (buttonCount - 1));
            }
        }else{
            ivMenu.setVisibility(View.GONE);
            showInput();
        }
    }

    /**
     * Inflates with llMenuContainer as parent so its layout params apply, but without attaching,
     * then adds the view explicitly. The button is kept in the tag for the click handler.
     */
    private void addMenuButton(GroupMsgMenus.Button menuItem, boolean lastOne) {
        View contain = LayoutInflater.from(this).inflate(R.layout.msg_item_group_menu, llMenuContainer, false);
        TextView textView = contain.findViewById(R.id.tv_menu_name);
        View view = contain.findViewById(R.id.v_right_bar);
        view.setVisibility(lastOne ? View.GONE : View.VISIBLE);
        textView.setText(menuItem.getButtonName());
        contain.setTag(menuItem);
        llMenuContainer.addView(contain);
        contain.setOnClickListener(this::onMenuItemClickListener);
    }

    public void onMenuItemClickListener(View view) {
        onMenuClick(view, (GroupMsgMenus.Button) view.getTag());
    }

    /**
     * Opens a modal popup of sub-button names, as wide as the widest name and centred under the
     * tapped menu button.
     */
    private void onMenuParentMenu(View view, GroupMsgMenus.Button menuItem) {
        //显示子菜单列表
        ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setAnchorView(view);
        List<String> menuNames = new ArrayList<>();
        int maxWidth = 0;
        // A null sub-button list counts as empty, giving a popup with no rows and a content width
        // of 0.
        for (int i = 0, count = menuItem.getSubButtons() != null ? menuItem.getSubButtons().size() : 0; i < count; i++) {

            menuNames.add(menuItem.getSubButtons().get(i).getButtonName());
        }

        for(String text : menuNames){
            TextView textView = (TextView) View.inflate(this, R.layout.msg_item_submenu, null);
            textView.setText(text);
            // Measuring with 0 (MeasureSpec.UNSPECIFIED) for both sides gives each name's natural
            // width, and the loop keeps the largest.
            textView.measure(0, 0);
            if(maxWidth > textView.getMeasuredWidth()){
                continue;
            }else{
                maxWidth = textView.getMeasuredWidth();
            }
        }
        listPopupWindow.setAdapter(new ArrayAdapter<>(this, R.layout.msg_item_submenu, menuNames));
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listPopupWindow.dismiss();
                GroupMsgMenus.Button itemMenu = menuItem.getSubButtons().get(i);
                onMenuClick(view, itemMenu);
            }
        });
        listPopupWindow.setModal(true);
        listPopupWindow.setContentWidth(maxWidth);
        // Offsets the popup so the centres line up. For example, an anchor 300 wide and content
        // 200 wide give an offset of 150 - 100 = 50.
        listPopupWindow.setHorizontalOffset((int) (view.getWidth() / 2.0f - maxWidth / 2.0f));
        listPopupWindow.show();
    }

    /**
     * Dispatches on the button's content type. Calling equals on the literal means a null type
     * does not throw and simply matches nothing, like any unknown type.
     */
    private void onMenuClick(View view, GroupMsgMenus.Button button) {
        if("application".equals(button.getContentType())){
            onMenuApplication(button, null, null);
        }else if("click".equals(button.getContentType())) {
            onMenuMsg(button);
        }else if("menu".equals(button.getContentType())){
            onMenuParentMenu(view, button);
        }else if("view".equals(button.getContentType())){
            onMenuView(button);
        }
    }

    /**
     * A given button's menu id overrides mime. Nothing opens unless the provider is injected and
     * it knows an application with that id, and pushExtra is stored on the application before it
     * opens.
     */
    private void onMenuApplication(GroupMsgMenus.Button regNo, String mime, String pushExtra) {
        if(regNo != null){
            mime = regNo.getMenuId();
        }
        if(iAppsProvider != null && mime != null){
            Application application = iAppsProvider.getApplicationById(mime);
            if(application != null){
                application.setPushExtra(pushExtra);
                openApplication(application);
            }
        }
    }

    private void onMenuMsg(GroupMsgMenus.Button regNo) {
    }

    @Override
    public void onMenuMsgError() {
        // Closes the bottom dialog, if one exists, when a menu message fails.
        if(bottomDialog != null){
            bottomDialog.dismiss();
        }
    }

    private void onMenuView(GroupMsgMenus.Button menuItem) {
        WebActivity.startActivity(this, menuItem.getRedirectUrl());

    }

    /**
     * Slides the menu bar down by dp_50 over 200 ms and switches to the text input when the slide
     * ends.
     */
    void onKeyboardClick(View view) {
        llBottomMenu.animate().translationY(Utils.getDimen(R.dimen.dp_50)).setDuration(200).setInterpolator(new AccelerateInterpolator());
        // animate() returns the same animator object for the view, so this listener stays attached
        // until showInput or a later call replaces it.
        llBottomMenu.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showInput();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Brings the input bar back to its resting position. The listener is cleared so that the one
     * left by onMenuClick does not hide the input again when this slide ends.
     */
    private void showInput() {
        llBottomMenu.setVisibility(View.GONE);
        llBottomInput.animate().translationY(0).setInterpolator(new AccelerateInterpolator()).setDuration(200);
        llBottomInput.animate().setListener(null);
        llBottomInput.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the keyboard, slides the input bar down, and only after that slide ends shows the menu
     * bar in its place.
     */
    void onMenuClick(View view) {
        SupportHelper.hideSoftInput(view);
        llBottomInput.animate().translationY(Utils.getDimen(R.dimen.dp_50)).setDuration(200).setInterpolator(new AccelerateInterpolator());
        llBottomInput.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                llBottomInput.setVisibility(View.GONE);
                llBottomMenu.animate().translationY(0).setInterpolator(new AccelerateInterpolator()).setDuration(200);
                // Clears the listener set in onKeyboardClick, which would otherwise call showInput
                // when this slide finishes.
                llBottomMenu.animate().setListener(null);
                llBottomMenu.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * The send button is shown only while the input holds text.
     */
    void onTextChanged(Editable edit) {
        String text = edit.toString();
        tvSend.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Consumes the IME send action even when the text is empty, so the keyboard does not handle it
     * further; other actions return false and pass through.
     */
    boolean onMsgSendClick(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String msg = edtInput.getText().toString();
            if (!StringUtils.isEmpty(msg)) {
                sendTextMsg(msg);
            }
            return true;
        }
        return false;
    }

    private void sendTextMsg(String msg) {

    }

    void onSendText(View view) {
        String msg = edtInput.getText().toString();
        if (!StringUtils.isEmpty(msg)) {
            sendTextMsg(msg);
        }
    }

    private int longClickPosition = 0;
    private int longClickChildPosition = 0;

    private OnLongItemClickListener onContentClickListener = new OnLongItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // A tap on a content row opens the detail screen with that row's title, content and
            // creation date.
            MessageDTO msg = messageDTOS.get(position);
            SrmMessageActivity.startActivity(MsgListActivity.this, msg.getTitle(), msg.getContent(), msg.getCreationDate());
        }

        @Override
        public void onItemLongClick(int position) {
        }
    };
    private OnLongItemClickListener onHandleMsgClickListener = new OnLongItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Puts the URL-decoded redirect path after the host that Constants.host returns.
            // URLDecoder.decode without a charset uses the platform default encoding.
            String url = Constants.host("https://mobile.portal.example") +
                    URLDecoder.decode(messageDTOS.get(position).getRedirectUrl());
            Application application = new Application();
            application.setMenuName(Utils.getString(R.string.base_detail));
            WebActivity.startActivity(MsgListActivity.this, url, application, true);
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };

    private OnSubItemLongClickListener onLongItemClickListener = new OnSubItemLongClickListener() {
        // Keeps the labels of the options dialog last opened, so onOptionsItemClick can turn the
        // chosen index back into an action.
        private String[] items = null;
        @Override
        public void onItemClick(int position) {
            // Unlike onHandleMsgClickListener, this joins the redirect path without URL-decoding
            // it.
            String url = Constants.host("https://mobile.portal.example") +
                    messageDTOS.get(position).getRedirectUrl();
            Application application = new Application();
            application.setMenuName("测试ddeedd");
            WebActivity.startActivity(MsgListActivity.this, url, application);
        }

        @Override
        public void onItemLongClick(int position) {
            onChildLongClickListener(position, 0);
        }

        @Override
        public void onChildClickListener(int msgPos, int childPos) {

        }

        // Records both positions for later delete, forward and collect callbacks, then offers only
        // the actions the message type allows. The order is forward, copy, delete, collect. For
        // example, a UI type 2 message that is not DM gets copy, delete, collect, so option 0 is
        // copy.
        @Override
        public void onChildLongClickListener(int msgPos, int childPos) {
            longClickPosition = msgPos;
            longClickChildPosition = childPos;
            Message message = messages.get(msgPos);
            ArrayList<String> items = new ArrayList<>();
            if(isForwardEnable(message)){
                items.add(Utils.getString(R.string.base_forward));
            }
            if (isCopyEnable(message)) {
                items.add(Utils.getString(R.string.base_copy));
            }
            if(isDeleteEnable(message)){
                items.add(Utils.getString(R.string.base_delete));
            }
            if(isCollectionEnable(message)){
                items.add(Utils.getString(R.string.base_collect));
            }
            this.items = items.toArray(new String[items.size()]);
            OptionsPopupDialog.newInstance(MsgListActivity.this, items.toArray(new String[items.size()]))
                    .setOptionsPopupDialogListener(option -> onOptionsItemClick(option, message))
            .show();

        }

        // Copy is offered only for UI type 2 messages that are not of send type DM.
        private boolean isCopyEnable(Message message) {
            return message.getUIType() == 2
                    && !Message.MessageSendType.DM.equals(message.getMessageSendType());
        }

        // Collect is offered for UI type 4, for UI type 2 messages that are not DM, and for UI
        // type 3 messages that are not previews.
        private boolean isCollectionEnable(Message message) {
            if(message.getUIType() == 4){
                return true;
            }else if(message.getUIType() == 2
                    && !Message.MessageSendType.DM.equals(message.getMessageSendType())){
                return true;
            }else if(message.getUIType() == 3
                    && !message.isPreview()){
                return true;
            }
            return false;
        }

        // Delete is offered for every message.
        private boolean isDeleteEnable(Message message) {
            return true;
        }

        // Forward is offered only for UI types 3 and 4.
        private boolean isForwardEnable(Message message) {
            if(message.getUIType() == 3){
                return true;
            }else if(message.getUIType() == 4){
                return true;
            }
            return false;
        }

        // Matches on label text rather than index, because the option list changes with each
        // message.
        public void onOptionsItemClick(int option, Message message) {
            if(items[option].equals(Utils.getString(R.string.base_copy))){
                onMessageCopy(message);
            }else if(items[option].equals(Utils.getString(R.string.base_forward))){
                onMessageFord(message);
            }else if(items[option].equals(Utils.getString(R.string.base_delete))){
                onMessageDelete(message);
            }else if(items[option].equals(Utils.getString(R.string.base_collect))){
                onMessageCollect(message);
            }
        }
    };

    /**
     * Copies the message content as plain text, using the label "channel_message", and confirms
     * with a toast.
     */
    private void onMessageCopy(Message message) {
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("channel_message", message.getContent());
        manager.setPrimaryClip(clipData);
        Toast(getString(R.string.base_has_copy));
    }

    private void onMessageFord(Message message) {
        // The presenter builds the rich message from the child item chosen at long press. A
        // "CURRENT_ENTERPRISE" forward scope goes to the tenant contact picker with the tenant id
        // attached; anything else goes to the general resend screen.
        HRichTextMessage htm = getPresenter().getIMRichMessage(message, longClickChildPosition);
        if("CURRENT_ENTERPRISE".equals(htm.getForward())){
            htm.setTenantId(tenantId);
            ArrayList<MessageType> data = new ArrayList<>();
            data.add(htm);
            MsgResendContactActivity.startActivity(this, tenantId, data);
        }else{
            MsgResendActivity.startActivity(this, htm);
        }
    }

    private void onMessageDelete(Message message) {
        getPresenter().deleteMsg(message);
    }

    private void onMessageCollect(Message message) {
        getPresenter().collectMessage(message, longClickChildPosition);
    }

    /**
     * Returns false so the touch still reaches the view after the delayed scroll is scheduled.
     */
    boolean onTouchEvent(View view, MotionEvent event) {
        scrollToBottom();
        return false;
    }

    private void scrollToBottom() {
        // Uses a Handler on the calling thread's looper and scrolls to the last adapter row after
        // 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rcvMsg.smoothScrollToPosition(msgListAdapter.getItemCount() - 1);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes every subscription that was added, and the container can still be used
        // afterwards.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    protected IMsgListActivity createView() {
        return this;
    }

    /**
     * Dismisses the bottom dialog if it is showing, then asks the presenter to reload the channel.
     */
    private void onNewMessages(NewMessageEvent event) {
        if(bottomDialog != null && bottomDialog.isShowing()){
            bottomDialog.dismiss();
        }
        getPresenter().init();
    }

}
