package com.zennomex.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseAppActivity;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.ChannelDTO;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MsgGroupDnd;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.rxbus.ChannelListUpdateEvent;
import com.zennomex.baselibrary.rxbus.ChannelUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.messages.R;
import com.zennomex.messages.R2;
import com.zennomex.messages.presenter.ChannelDetailActPresenter;
import com.zennomex.webview.WebActivity;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * Shows a channel's icon and name, plus two switches for pin-to-top and subscribe. The ChannelDTO
 * arrives under EXTRA_MSG_GROUP_INFO.
 */
public class ChannelDetailActivity extends BaseAppActivity<ChannelDetailActPresenter,IChannelDetailActivity> implements IChannelDetailActivity {

    public static final String EXTRA_MSG_GROUP_INFO = "extra_msg_group_info";

    private static final String TAG = "ChannelDetailActivity";

    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.iv_background)
    ImageView ivBackground;
    @BindView(R2.id.switch_to_top)
    SwitchView switchToTop;
    @BindView(R2.id.switch_to_subscribe)
    SwitchView switchToSubscribe;

    @Autowired
    IAppsProvider iAppsProvider;

    private ChannelDTO channelDTO;
    private MsgGroupInfo msgGroupInfo;

    /**
     * ChannelDTO travels as a Parcelable extra and is read back with getParcelableExtra.
     */
    public static void startActivity(Activity context, ChannelDTO channelDTO) {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra(EXTRA_MSG_GROUP_INFO, channelDTO);
        context.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_activity_channel_detail;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Must run before iAppsProvider is used. It is still null-checked later.
        ARouter.getInstance().inject(this);

        readIntent(getIntent());
        // Without a ChannelDTO nothing is bound and the switches get no listeners.
        if (channelDTO != null) {
            init();
        }
    }

    private void readIntent(Intent intent) {
        channelDTO = intent.getParcelableExtra(EXTRA_MSG_GROUP_INFO);
    }

    private void init() {
        // Initial switch states are applied before the listeners are attached below.
        switchToTop.setOpened(getPresenter().isToTop(channelDTO));
        switchToSubscribe.setOpened(getPresenter().isSubscribe(channelDTO));

        ImageLoadUtils.loadImage(ivIcon, channelDTO.getChannelIcon(), "private-bucket", R.drawable.srm_default_hp);

        tvName.setText(channelDTO.getChannelName());
        switchToTop.setOnStateChangedListener(onStateChangedListener);
        switchToSubscribe.setOnStateChangedListener(onStateChangedListener);
    }

    private SwitchView.OnStateChangedListener onStateChangedListener = new SwitchView.OnStateChangedListener() {
        @Override
        public void toggleToOn(SwitchView view) {
            view.setOpened(true);
            if (view == switchToTop) {
                getPresenter().setToTop(channelDTO, 1);
                //通知消息列表更新置顶状态，无论置顶还是取消置顶
                RxBus.get().postSticky(new ChannelListUpdateEvent(1));
            } else if (view == switchToSubscribe) {
                // Subscribing is asynchronous. The loading dialog is dismissed in
                // onChannelSubscribe, while the switch was moved at once above.
                showLoading();
                getPresenter().subscribeChannel(channelDTO);
            }
        }

        @Override
        public void toggleToOff(SwitchView view) {
            view.setOpened(false);
            if (view == switchToTop) {
                getPresenter().setToTop(channelDTO, 0);
                //通知消息列表更新置顶状态，无论置顶还是取消置顶
                RxBus.get().postSticky(new ChannelListUpdateEvent(1));
            } else if (view == switchToSubscribe) {
                showLoading();
                getPresenter().unSubscribeChannel(channelDTO);
            }
        }
    };

    /**
     * Handles both subscribe and unsubscribe results. The toast shows whatever text error carries,
     * whether the call succeeded or not.
     */
    @Override
    public void onChannelSubscribe(boolean isSuccess, String error) {
        dismissLoading();
        // The list event is sticky, so subscribers that register later still receive it; the
        // subscription event is a plain post.
        if (isSuccess) {
            //通知消息列表更新
            RxBus.get().postSticky(new ChannelListUpdateEvent(1));
            //通知订阅列表更新
            RxBus.get().post(new ChannelUpdateEvent());
        } else {
            // the switch moved at once; a refused change moves it back
            switchToSubscribe.setOpened(!switchToSubscribe.isOpened());
        }
        Toast(error);
    }

    // UI类型：2 文本，3 富文本，4 链接，7 应用
    private void onBindMessageView(Message message, View viewByPosition) {
        TextView title = (TextView) viewByPosition.findViewById(R.id.tv_title);
        ImageView imgIcon = (ImageView) viewByPosition.findViewById(R.id.iv_image);
        // Only types 2, 3, 4 and 7 change the row. Types 3 and 4 show just the first entry, and
        // only when their list is non-empty.
        if (message.getUIType() == 2) {
            title.setText(message.getSummary());
        } else if (message.getUIType() == 4) {
            if (message.getUrlMsgs() != null && message.getUrlMsgs().size() > 0) {
                String coverUrl = message.getUrlMsgs().get(0).getCoverUrl();
                title.setText(message.getUrlMsgs().get(0).getTitle());
                ImageLoadUtils.loadImage(imgIcon, coverUrl, "private-bucket", 0);
            }
        } else if (message.getUIType() == 3) {
            if (message.getRtMsgs() != null && message.getRtMsgs().size() > 0) {
                String coverUrl = message.getRtMsgs().get(0).getCoverUrl();
                title.setText(message.getRtMsgs().get(0).getTitle());
                ImageLoadUtils.loadImage(imgIcon, coverUrl, "private-bucket", 0);
            }
        } else if (message.getUIType() == 7) {
            title.setText(message.getTitle());
        }

        // Each row click is routed through onItemClick with its own message.
        viewByPosition.setOnClickListener(v -> onClick(v, message));
    }

    /**
     * view的点击事件
     *
     * @param v
     * @param message
     */
    private void onClick(View v, Message message) {
        onItemClick(message);
    }

    public void onItemClick(Message message) {
        if (message.getUIType() == 2) {
            TextMsgContentActivity.startActivity(this, message, msgGroupInfo.getTenantId());
        } else if ((message.getUIType() == 3 || message.getUIType() == 4)) {
            //链接类消息
            onChildClickListener(message, 0);
        } else if (message.getUIType() == 7) {
            //应用
            onMenuApplication(message.getSubmenuId(), message.getContent());
        }
    }

    /**
     * 跳转menuId对应的应用
     * @param submenuId
     * @param content
     */
    private void onMenuApplication(String submenuId, String content) {
        // Does nothing when there is no provider, no submenuId, or no application for that id. The
        // message content is attached as the push extra.
        if (iAppsProvider != null && submenuId != null) {
            Application applicationById = iAppsProvider.getApplicationById(submenuId);
            if (applicationById != null) {
                applicationById.setPushExtra(content);
                openApplication(applicationById);
            }
        }
    }

    /**
     * position must be a valid index into the list. If the list is null or empty, url stays "" and
     * WebActivity is still started with it.
     */
    public void onChildClickListener(Message message, int position) {
        String url = "";
        if (message.getUIType() == 4) {
            if (message.getUrlMsgs() != null && message.getUrlMsgs().size() > 0) {
                url = message.getUrlMsgs().get(position).getRedirectUrll();
            }
        } else if (message.getUIType() == 3) {
            if (message.getRtMsgs() != null && message.getRtMsgs().size() > 0) {
                url = message.getRtMsgs().get(position).getRtMsgUrl();
            }
        }
        WebActivity.startActivity(this, url, true, message.getTitle(), message, msgGroupInfo.getTenantId());
    }

    @Override
    protected ChannelDetailActPresenter createPresenter() {
        return new ChannelDetailActPresenter();
    }

    @Override
    protected IChannelDetailActivity createView() {
        return this;
    }

    @Override
    public void onMsgGroupInfoAccept(boolean isSuccess, MsgGroupInfo msgGroupInfo) {

    }

    @Override
    public void onMsgGroupDnd(MsgGroupDnd msgGroupDnd) {

    }

    @Override
    public void onError(String errorMsg) {
        // only a refused pin reports here: the switch goes back off
        switchToTop.setOpened(false);
        Toast(errorMsg);
    }

    private void onBindLastMessages(ArrayList<Message> messagesList) {

    }

    /**
     * 应用维护语句需要
     *
     * @param smallMenuId
     * @return
     */
    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String smallMenuId) {
        // Returns null when no apps provider was injected.
        return iAppsProvider != null ? iAppsProvider.getMaintenanceInfoByMenuId(smallMenuId) : null;
    }
}
