/*
 * Shows the channel list with an alphabetical side bar and a floating letter label, and reloads
 * the list whenever a ChannelUpdateEvent is posted. onBindView reads the mode from the intent,
 * wires the side bar and calls init. init builds the adapter over the shared channelDTOS list,
 * starts the first load and registers the RxBus listener. The presenter answers through
 * onChannelList, which refills that list in place and refreshes the letter label and empty view.
 * Touching the side bar scrolls to the first channel of a letter, and scrolling updates the label
 * from the items at the top.
 */
package com.zennomex.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.ChannelDTO;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.rxbus.ChannelUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.baselibrary.widget.OptionsPopupDialog;
import com.zennomex.baselibrary.widget.SideBarView;
import com.zennomex.messages.R;
import com.zennomex.messages.adapter.ChannelListAdapter;
import com.zennomex.messages.adapter.OnLongItemClickListener;
import com.zennomex.messages.presenter.ChannelListPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Desc 渠道列表
 */
public class ChannelListActivity extends BaseActivity<ChannelListPresenter, IChannelListActivity> implements IChannelListActivity {

    private static final String TAG = "ChannelListActivity";

    /**
     * Intent key for the list mode. Its value is ACTION_SUBSCRIBED or ACTION_ALL, and ACTION_ALL
     * is used when the key is absent.
     */
    public static final String EXTRA_ACTION = "extra_action";
    /** 已订阅 */
    public static final int ACTION_SUBSCRIBED = 0;
    /** 查看全部 */
    public static final int ACTION_ALL = 1;

    /**
     * Left package-private, like the other view fields, so ChannelListActivity_ViewBinding in the
     * same package can assign it.
     */
    SideBarView sideBarView;

    TextView tvTip;

    RecyclerView rcvChannelList;

    TextView tvLetter;
    HeaderBar headerBar;
    EmptyView emptyView;

    /** 群组列表 */
    private ArrayList<ChannelDTO> channelDTOS = new ArrayList<>();

    private LinearLayoutManager linearLayoutManager;
    /** 可操作 - 是否是已订阅列表 */
    private int action;
    private ChannelListAdapter mAdapter;
    /**
     * One scroller instance is reused for every side bar jump; moveToPosition only changes its
     * target.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * Holds the RxBus subscription made in init so onDestroy can drop it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_activity_channel_list;
    }

    /**
     * Callers pass ACTION_SUBSCRIBED or ACTION_ALL. The value goes to the adapter and decides
     * whether the empty view can appear.
     */
    public static void startActivity(Activity activity, int action) {
        Intent intent = new Intent(activity, ChannelListActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        activity.startActivity(intent);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // readIntent must run before init because init hands action to the adapter.
        readIntent(getIntent());
        sideBarView.setOnLetterSelectListen(letterSelectListener);
        init();
    }

    /**
     * Scrolls with animation to an adapter position, and the letter label then follows through
     * onScrollListener.
     */
    private void moveToPosition(int position) {
        Log.e(TAG, position + "-------");
        smoothScroller.setTargetPosition(position);
        linearLayoutManager.startSmoothScroll(smoothScroller);
    }

    private void readIntent(Intent intent) {
        action = intent.getIntExtra(EXTRA_ACTION, ACTION_ALL);
    }

    private void init() {
        linearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new ChannelListAdapter(this, channelDTOS, action);
        mAdapter.setOnItemLongClickListener(onItemLongClickListener);
        rcvChannelList.setLayoutManager(linearLayoutManager);
        rcvChannelList.setAdapter(mAdapter);
        // Snapping to start puts a jumped-to letter group at the top edge instead of just bringing
        // it into view.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        rcvChannelList.addOnScrollListener(onScrollListener);

        // The title is the all-channels string in both modes, and the right-hand text is cleared.
        headerBar.setTitle(R.string.base_all_channel);
        headerBar.setTvRightText("");

        // The first load runs before the listener is registered; later events reload the whole
        // list through the same path.
        initChannelData();
        // Events are delivered on the main thread, so initChannelData can touch views directly.
        compositeDisposable.add(
                RxBus.get().register(ChannelUpdateEvent.class, AndroidSchedulers.mainThread(), new Consumer<ChannelUpdateEvent>() {
                    @Override
                    public void accept(ChannelUpdateEvent event) throws Exception {
                        initChannelData();
                    }
                })
        );
    }

    /** 初始化群组数据 */
    private void initChannelData() {
        // showLoading is matched by dismissLoading in onChannelList or onError.
        showLoading();
        getPresenter().getAllChannelList();
    }

    /**
     * 点击进入群组详情
     */
    private OnLongItemClickListener onItemLongClickListener = new OnLongItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // channelDTOS is the list the adapter draws, so the tapped position indexes the same
            // item.
            ChannelDetailActivity.startActivity(ChannelListActivity.this, channelDTOS.get(position));
        }

        @Override
        public void onItemLongClick(int position) {
        }
    };

    private void onItemLong(MsgGroupInfo msgGroupInfo) {
        int tempAction;
        final String[] items;
        if(msgGroupInfo.getCompelSubscribe()) {
            items = new String[]{Utils.getString(R.string.base_subscribed)};
            tempAction = 0;
        } else if(msgGroupInfo.getSubscribed() != null && !msgGroupInfo.getSubscribed()) {
            // 订阅
            items = new String[]{Utils.getString(R.string.base_subscribe)};
            tempAction = 1;
        } else {
            // 取消订阅
            items = new String[]{Utils.getString(R.string.base_cancel_subscribed)};
            tempAction = 2;
        }
        OptionsPopupDialog.newInstance(ChannelListActivity.this, items)
                .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int i) {
                        if(tempAction == 1 || tempAction == 2) {
                            // 订阅 或 取消订阅
                            ChannelDTO channel = new ChannelDTO();
                            channel.setChannelId(msgGroupInfo.getGroupId());
                            channel.setTenantId(Long.parseLong(msgGroupInfo.getTenantId()));
                            if(tempAction == 1) {
                                getPresenter().subscribeChannel(channel);
                            } else {
                                getPresenter().unSubscribeChannel(channel);
                            }
                        }
                    }
                }).show();
    }

    @Override
    public void onChannelSubscribe(boolean success, String msg) {
        // On success, the posted event also reaches this activity's own listener from init, which
        // refetches the list; setEmptyView checks the current list before that reload returns. The
        // message is toasted whether or not the call succeeded.
        if(success) {
            // 群组订阅改变 更新群组到首页
            RxBus.get().post(new ChannelUpdateEvent());

            setEmptyView();
        }
        Toast(msg);
    }

    /**
     * 显示字母索引位置
     */
    SideBarView.LetterSelectListener letterSelectListener = new SideBarView.LetterSelectListener() {
        @Override
        public void onLetterSelected(String letter) {
            LogUtils.e(TAG, "onLetterSelected");
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(letter);

            // A negative position means no channel starts with that letter, so the list stays
            // where it is. onLetterChanged below only relabels the tip and never scrolls.
            int letterPosition = mAdapter.getLetterPosition(letter);
            Log.e(TAG, letterPosition + "-------1111111");
            if(letterPosition >= 0) {
                // 匹配到相同首字母 移动到那个位置
                moveToPosition(letterPosition);
            }
        }

        @Override
        public void onLetterChanged(String letter) {
            tvTip.setText(letter);
        }

        @Override
        public void onLetterReleased(String letter) {
            // The tip appears on selection and is hidden only on release.
            tvTip.setVisibility(View.GONE);
        }
    };

    /**
     * 右上角显示当前列表的字母
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

            // When scrolling toward later items (dy > 0), the label changes only once the partly
            // visible and fully visible top items share a letter, so it does not jump while a new
            // group's first row is half shown. Example: top item 4 is "B" and item 5 is "C", so
            // nothing changes; after item 4 leaves and items 5 and 6 are both "C", the label
            // becomes "C". Scrolling back (dy < 0) uses the first visible item at once, and dy of
            // 0 changes nothing.
            if(dy > 0 && getPositionLetter(firstVisibleItemPosition).equals(getPositionLetter(firstCompletelyVisibleItemPosition))) {
                // 向下滚动且第一个完全可见项与第一个可见项字母一致时 取完全可见的
                tvLetter.setText(getPositionLetter(firstCompletelyVisibleItemPosition));
            } else if(dy < 0){
                tvLetter.setText(getPositionLetter(firstVisibleItemPosition));
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Positions at or past the end of channelDTOS yield an empty string instead of throwing.
     */
    private String getPositionLetter(int position) {
        if(position < channelDTOS.size()) {
            return channelDTOS.get(position).getLetter();
        }
        return "";
    }

    @Override
    protected ChannelListPresenter createPresenter() {
        return new ChannelListPresenter();
    }

    @Override
    protected IChannelListActivity createView() {
        // The activity serves as its own view interface for the presenter.
        return this;
    }

    @Override
    public void onError(String error) {
        dismissLoading();
        Toast(error);
    }

    @Override
    public void onChannelList(ArrayList<ChannelDTO> data) {
        dismissLoading();

        // The list is cleared and refilled rather than replaced because the adapter keeps a
        // reference to this same ArrayList.
        channelDTOS.clear();
        channelDTOS.addAll(data);
        mAdapter.notifyDataSetChanged();
        // The label starts at the first channel's letter and is hidden when there are no channels.
        if(channelDTOS.size() > 0) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(channelDTOS.get(0).getLetter());
        } else {
            tvLetter.setVisibility(View.GONE);
        }

        setEmptyView();
    }

    private void setEmptyView() {
        // The empty view shows only in subscribed mode; an empty all-channels list shows nothing.
        if(channelDTOS.size() == 0 && action == ACTION_SUBSCRIBED) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing before super stops RxBus events from reloading a destroyed screen.
        if(compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onDestroy();
    }
}
