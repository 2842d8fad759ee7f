/*
 * The tab keeps three lists. groupRows comes from the presenter's groups and conversations,
 * channelRows is built from channel DTOs, and msgGroupInfos is the merged list the adapter draws,
 * rebuilt by showRows after each change. RxBus events, some posted by the socket connection
 * itself, lead to presenter reloads. The presenter answers through the IMessageFragment callbacks,
 * which refill the lists. A long press records a row for the pin/remove dialog. The "more" menu
 * starts the contact picker or the scanner, and their results come back to onActivityResult.
 */
package com.zennomex.messages.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennomex.baselibrary.bean.JiKeMessage;
import com.zennomex.baselibrary.bean.JiKeRoom;
import com.zennomex.baselibrary.bean.MessageChannelDTO;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SrmMineInfo;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.rxbus.ChannelListUpdateEvent;
import com.zennomex.baselibrary.rxbus.ChannelUpdateEvent;
import com.zennomex.baselibrary.rxbus.JiKeMessageEvent;
import com.zennomex.baselibrary.rxbus.MasterTenantUpdateEvent;
import com.zennomex.baselibrary.rxbus.MessageUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.OptionsPopupDialog;
import com.zennomex.baselibrary.widget.PopupDialog;
import com.zennomex.im.HandIM;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.IMMessageUpdateEvent;
import com.zennomex.im.model.SimpleUserInfo;
import com.zennomex.messages.R;
import com.zennomex.messages.activity.ChannelListActivity;
import com.zennomex.messages.activity.MsgListActivity;
import com.zennomex.messages.activity.OtherTenantMsgActivity;
import com.zennomex.messages.adapter.JiKeRoomAdapter;
import com.zennomex.messages.adapter.MsgGroupAdapter;
import com.zennomex.messages.adapter.OnLongItemClickListener;
import com.zennomex.messages.presenter.MessageFragmentPresenter;
import com.zennomex.messages.service.WebSocketService;
import com.zennomex.qrcode.IQRCodeProcessor;
import com.zennomex.qrcode.QRCodeFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The message tab: subscribed channels, IM conversations, message groups, the other-tenants row
 * and the chat-online rooms. Once shown, it binds the message socket while it lives: pushed channel lists
 * replace the channel rows, room messages reload the rooms, and both raise the unread
 * notification.
 */
@Route(path = "/srmmessage/messagefragment")
public class MessageFragment extends BaseFragment<MessageFragmentPresenter, IMessageFragment> implements IMessageFragment {

    /**
     * These request codes tell onActivityResult which screen returned, so they must differ.
     */
    static final int REQUEST_SCAN = 10001;
    static final int REQUEST_CONTACTS = 10002;

    RecyclerView rcvMsgList;
    RecyclerView jiKeRoomList;
    EmptyView emptyView;

    /**
     * Holds every bus subscription made in onBindView, so onDestroy can drop them all.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private MsgGroupAdapter msgGroupAdapter;
    /**
     * This is the adapter's own list. It is cleared and refilled in place, never replaced, or the
     * adapter would keep drawing the old list.
     */
    private ArrayList<MsgGroupInfo> msgGroupInfos = new ArrayList<>();
    private ArrayList<MsgGroupInfo> groupRows = new ArrayList<>();
    private ArrayList<MsgGroupInfo> channelRows = new ArrayList<>();
    /**
     * Maps a channel row's groupId to its DTO, so a tap on that row opens the channel as it was
     * received. A repeated groupId keeps the later DTO.
     */
    private HashMap<String, MessageChannelDTO> channels = new HashMap<>();
    private ArrayList<JiKeRoom> rooms = new ArrayList<>();
    private JiKeRoomAdapter roomAdapter;
    private String tenantId;
    /**
     * Set on long press and read by the options dialog's listener.
     */
    private MsgGroupInfo msgLongClickGroupInfo;
    private WebSocketService.SocketBinder socketBinder;
    /**
     * Holds the result of bindService. Only when it is true does onDestroy unbind, and a failed
     * bind is tried again the next time the tab shows.
     */
    private boolean socketBound;

    private ServiceConnection socketConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A connection without a binder (no service to bind) leaves the tab without live messages.
            if (!(service instanceof WebSocketService.SocketBinder)) {
                return;
            }
            // Two payloads are registered: JiKeMessage by class, and the channel list by a Type
            // from TypeToken, because a class literal cannot carry List<MessageChannelDTO>'s
            // element type.
            socketBinder = (WebSocketService.SocketBinder) service;
            // Handlers only post to the bus. Subscribers registered with the main-thread scheduler
            // then do the work on that thread.
            socketBinder.bind(message -> {
                // Room messages (new, recalled, renamed) change the rooms' last line and counts.
                RxBus.get().post(new JiKeMessageEvent((JiKeMessage) message));
            }, JiKeMessage.class);
            // Tagging the event TYPE_SOCKET makes onChannelListUpdate use the pushed list as it
            // is, instead of asking for it again.
            socketBinder.bind(message -> RxBus.get().post(new ChannelListUpdateEvent(ChannelListUpdateEvent.TYPE_SOCKET,
                    (List<MessageChannelDTO>) message)), new TypeToken<List<MessageChannelDTO>>() {
            }.getType());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Once cleared, notifyUnread sends nothing until the service connects again.
            socketBinder = null;
        }
    };

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The adapter gets msgGroupInfos itself, so showRows only needs to notify it.
        msgGroupAdapter = new MsgGroupAdapter(getContext(), msgGroupInfos);
        msgGroupAdapter.setOnItemClickListener(onItemClickListener);
        rcvMsgList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvMsgList.setAdapter(msgGroupAdapter);
        getRootView().findViewById(R.id.iv_msg_more).setOnClickListener(this::onMoreClick);

        getPresenter().getMessageGroups(false);

        // The first three events use registerSticky and the rest use register. All of them are
        // delivered on the main thread, so their handlers may touch views.
        compositeDisposable.add(RxBus.get().registerSticky(MessageUpdateEvent.class, AndroidSchedulers.mainThread(), this::onMessageUpdateEvent));
        compositeDisposable.add(RxBus.get().registerSticky(MasterTenantUpdateEvent.class, AndroidSchedulers.mainThread(), this::onTenantUpdate));
        compositeDisposable.add(RxBus.get().registerSticky(ChannelListUpdateEvent.class, AndroidSchedulers.mainThread(), this::onChannelListUpdate));
        compositeDisposable.add(RxBus.get().register(ChannelUpdateEvent.class, AndroidSchedulers.mainThread(), event -> getPresenter().getMessageChannels()));
        compositeDisposable.add(RxBus.get().register(JiKeMessageEvent.class, AndroidSchedulers.mainThread(), this::onJiKeMessageEvent));
        compositeDisposable.add(RxBus.get().register(SimpleUserInfo.class, AndroidSchedulers.mainThread(), info -> msgGroupAdapter.notifyItemChanged(info)));
        compositeDisposable.add(RxBus.get().register(IMGroupInfo.class, AndroidSchedulers.mainThread(), info -> msgGroupAdapter.notifyItemChanged(info)));
        // Events flagged isConversationAct are skipped. All others refresh the conversation list.
        compositeDisposable.add(RxBus.get().register(IMMessageUpdateEvent.class, AndroidSchedulers.mainThread(), event -> {
            if (!event.isConversationAct()) {
                getPresenter().refreshConversationList();
            }
        }));
    }

    /**
     * The socket is bound the first time the tab shows, and stays bound while the tab lives.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!socketBound) {
            // The application context is used both here and in onDestroy's unbind, so the binding
            // is not tied to the activity hosting the tab.
            Context appContext = getContext().getApplicationContext();
            socketBound = appContext.bindService(new Intent(appContext, WebSocketService.class), socketConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void onMessageUpdateEvent(MessageUpdateEvent event) {
        // Type 0 reloads with getMessageGroups(true) and type 1 reloads from the network. Any
        // other type is ignored.
        if (event.getType() == 0) {
            getPresenter().getMessageGroups(true);
        } else if (event.getType() == 1) {
            getPresenter().getMessageGroupsFromNet();
        }
    }

    private void onTenantUpdate(MasterTenantUpdateEvent event) {
        // The tenant is updated before the reload, so the groups are fetched for the new tenant.
        getPresenter().updateTenant(event.getMasterTenantId());
        getPresenter().getMessageGroups(true);
    }

    /**
     * Type 1: a channel was read, pinned or subscribed, so ask again. Type 0: the socket pushed the
     * channels.
     */
    private void onChannelListUpdate(ChannelListUpdateEvent event) {
        if (event.getType() == ChannelListUpdateEvent.TYPE_SOCKET && event.getMessageChannelDTOS() != null) {
            getPresenter().onMessageChannels(event.getMessageChannelDTOS());
            // The notification is sent after the presenter has been given the pushed channels.
            notifyUnread();
        } else if (event.getType() == ChannelListUpdateEvent.TYPE_CHANNEL_UPDATE) {
            getPresenter().getMessageChannels();
        }
    }

    private void onJiKeMessageEvent(JiKeMessageEvent event) {
        // Rooms reload on every room event, but the notification is only raised when the event
        // carries a message.
        getPresenter().getJiKeRooms();
        if (event.getJiKeMessage() != null) {
            notifyUnread();
        }
    }

    /**
     * Raises the socket's notification with the unread count of rows not muted and rooms.
     */
    private void notifyUnread() {
        // Nothing is sent before the socket service connects, or after it disconnects.
        if (socketBinder == null) {
            return;
        }
        // Rows with 4 and 7 (muted) unread and rooms with 2 and null unread give "6". A count of 0
        // is still sent.
        int count = 0;
        for (MsgGroupInfo info : msgGroupInfos) {
            if (!info.isDnd()) {
                count += info.getUnreadMessageCount();
            }
        }
        for (JiKeRoom room : rooms) {
            count += room.getUnreadMsgNum() == null ? 0 : room.getUnreadMsgNum();
        }
        socketBinder.getService().sendNotification(String.valueOf(count));
    }

    /**
     * Positions index msgGroupInfos, so they match the row order showRows produced.
     */
    private OnLongItemClickListener onItemClickListener = new OnLongItemClickListener() {
        @Override
        public void onItemClick(int position) {
            MsgGroupInfo info = msgGroupInfos.get(position);
            // The checks run in order. The other-tenants row and IM rows are recognised by group
            // code. For the rest, channelRows.contains, which uses equals, decides between the
            // stored channel DTO and a channel converted from the row.
            if (MessageFragmentPresenter.OTHER_TENANTS_CODE.equals(info.getGroupCode())) {
                OtherTenantMsgActivity.startActivity(MessageFragment.this, getPresenter().getOtherTenantMsgGroups());
            } else if ("msg_im_code".equals(info.getGroupCode())) {
                // groupDescription is parsed as the int startConversation takes. Integer.valueOf
                // throws NumberFormatException if the text is not a number.
                HandIM.getInstance().startConversation(getContext(), info.getGroupId(), info.getGroupName(),
                        Integer.valueOf(info.getGroupDescription()), null);
            } else if (channelRows.contains(info)) {
                MsgListActivity.startActivity(getActivity(), channels.get(info.getGroupId()), tenantId);
            } else {
                MsgListActivity.startActivity(getActivity(), com.zennomex.messages.utils.Utils.msgGroupInfo2Channel(info), tenantId);
            }
        }

        @Override
        public void onItemLongClick(int position) {
            MsgGroupInfo info = msgGroupInfos.get(position);
            // Other-tenants and channel rows get no menu. A channel row's pinned status comes only
            // from topNum in showMessageChannel.
            if (MessageFragmentPresenter.OTHER_TENANTS_CODE.equals(info.getGroupCode()) || channelRows.contains(info)) {
                return;
            }
            msgLongClickGroupInfo = info;
            // Status 0 offers "to top" and any other status offers "cancel top", matching the
            // toggle below.
            String[] options = {Utils.getString(info.getStatus() == 0 ? R.string.base_to_top : R.string.base_cancel_top),
                    Utils.getString(R.string.base_remove)};
            OptionsPopupDialog.newInstance(getContext(), options).setOptionsPopupDialogListener(onOptionsItemClickedListener).show();
        }
    };

    private OptionsPopupDialog.OnOptionsItemClickedListener onOptionsItemClickedListener = which -> {
        MsgGroupInfo info = msgLongClickGroupInfo;
        // IM conversations are changed through HandIM, and other groups through the presenter.
        boolean im = "msg_im_code".equals(info.getGroupCode());
        if (which == 0) {
            // The toggle turns 0 into 1 and any other status into 0. It is set on the row before
            // the call, so showRows at the end moves the row at once.
            int status = info.getStatus() == 0 ? 1 : 0;
            info.setStatus(status);
            if (im) {
                HandIM.getInstance().updateToTopStatus(info.getGroupId(), Integer.valueOf(info.getGroupDescription()), status == 1);
            } else {
                getPresenter().setToTop(info, status);
            }
        } else if (which == 1) {
            // The row is dropped from groupRows here, and showRows then leaves it out of the drawn
            // list.
            groupRows.remove(info);
            if (im) {
                HandIM.getInstance().removeConversation(Integer.valueOf(info.getGroupDescription()), info.getGroupId());
            } else {
                getPresenter().removeMsgGroupInfo(info);
            }
        }
        // Runs after either option, so the list always reflects the row's new state.
        showRows();
    };

    void onChannelClick(View view) {
        ChannelListActivity.startActivity(getActivity(), ChannelListActivity.ACTION_SUBSCRIBED);
    }

    void onMoreClick(View view) {
        PopupDialog dialog = new PopupDialog(getActivity());
        // The item ids 0 and 2 are the ones matched in the callback below.
        dialog.getMenu().add(0, 0, Utils.getString(R.string.base_start_conversation), R.drawable.base_pop_message);
        dialog.getMenu().add(0, 2, Utils.getString(R.string.base_scan), R.drawable.base_pop_scan);
        dialog.showAsDropdown(view, item -> {
            if (item.getItemId() == 0) {
                // The picker receives a list holding the current user's id.
                ArrayList<String> selected = new ArrayList<>();
                selected.add(SPConfig.getString("sp_userid", ""));
                Bundle extras = new Bundle();
                extras.putStringArrayList("SELECT_PERSON_ID_LIST", selected);
                startForResult("/search/SearchContactsMainActivity", extras, REQUEST_CONTACTS);
            } else if (item.getItemId() == 2) {
                // Without the camera permission this asks for it with request code 1.
                // onRequestPermissionsResult then opens the scanner if it was granted.
                if (hasPermissions("android.permission.CAMERA")) {
                    startForResult("/zxing/capture", new Bundle(), REQUEST_SCAN);
                } else {
                    requestPermissions(new String[]{"android.permission.CAMERA"}, 1);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again rather than reading grantResults, so it opens only if
        // the camera is allowed now.
        if (requestCode == 1 && hasPermissions("android.permission.CAMERA")) {
            startForResult("/zxing/capture", new Bundle(), REQUEST_SCAN);
        }
    }

    /**
     * Started from the fragment itself, so the result comes back here whatever activity hosts
     * the tab.
     */
    private void startForResult(String route, Bundle extras, int requestCode) {
        Postcard postcard = ARouter.getInstance().build(route).with(extras);
        try {
            // completion resolves the route's destination. If it throws, the message is shown as a
            // toast and nothing starts.
            LogisticsCenter.completion(postcard);
        } catch (Exception e) {
            Toast(e.getMessage());
            return;
        }
        // An explicit Intent to the resolved class, started from the fragment with the postcard's
        // extras.
        startActivityForResult(new Intent(getActivity(), postcard.getDestination()).putExtras(postcard.getExtras()), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_SCAN) {
            String result = data.getStringExtra("result");
            // Only results with this prefix are passed on, and a null processor means no handler,
            // so the result is dropped.
            if (result != null && result.startsWith("hippius://")) {
                IQRCodeProcessor processor = QRCodeFactory.getQRCodeProcessor(result);
                if (processor != null) {
                    processor.process(getContext(), result);
                }
            }
        } else if (requestCode == REQUEST_CONTACTS) {
            ArrayList<PersonInfo> persons = data.getParcelableArrayListExtra("data");
            if (persons == null || persons.isEmpty()) {
                return;
            }
            // A single pick opens a private chat instead of creating a group.
            if (persons.size() == 1) {
                PersonInfo person = persons.get(0);
                // With no user id the chat id is built from tenant and employee: tenant 7 and
                // employee 42 give "7-42".
                String userId = person.getUserId() != null ? person.getUserId() : person.getTenantId() + "-" + person.getEmployeeId();
                HandIM.getInstance().startConversation(getActivity(), userId, person.getRealName(), 1, null);
                return;
            }
            ArrayList<UnitInfo.Employee> employees = new ArrayList<>();
            // The current user is added first when stored info exists. If the stored JSON is empty
            // the creator is not added. If it parses to null, the creator is added with only a
            // user id.
            String mineJson = SPConfig.getString("srm_mine_info", "");
            if (!StringUtils.isEmpty(mineJson)) {
                SrmMineInfo mine = new Gson().fromJson(mineJson, SrmMineInfo.class);
                UnitInfo.Employee me = new UnitInfo.Employee();
                if (mine != null) {
                    me.setName(mine.getRealName());
                    me.setAvatar(mine.getImageUrl());
                }
                me.setUserId(SPConfig.getString("sp_userid", ""));
                employees.add(me);
            }
            for (PersonInfo person : persons) {
                UnitInfo.Employee employee = new UnitInfo.Employee();
                employee.setEmployeeId(person.getEmployeeId());
                employee.setEmployeeNum(person.getEmployeeNum());
                employee.setUserId(person.getUserId());
                employee.setName(person.getRealName());
                employee.setTenantId(person.getTenantId());
                employee.setAvatar(person.getImageUrl());
                employees.add(employee);
            }
            showLoading();
            // The group's tenant is the first picked person's. onGroupCreate dismisses the loading
            // view.
            getPresenter().createGroup(employees, persons.get(0).getTenantId());
        }
    }

    @Override
    public void onMessageGroupList(ArrayList<MsgGroupInfo> data, String tenantId) {
        // Kept for opening message lists from later row taps.
        this.tenantId = tenantId;
        groupRows.clear();
        groupRows.addAll(data);
        showRows();
    }

    @Override
    public void showMessageChannel(List<MessageChannelDTO> msgChannel) {
        channelRows.clear();
        channels.clear();
        for (MessageChannelDTO channel : msgChannel) {
            MsgGroupInfo row = com.zennomex.messages.utils.Utils.Channel2MsgGroupInfo(channel);
            // A topNum above 0 marks the channel pinned; null or 0 leaves it unpinned.
            row.setStatus(channel.getTopNum() != null && channel.getTopNum() > 0 ? 1 : 0);
            channels.put(row.getGroupId(), channel);
            channelRows.add(row);
        }
        showRows();
    }

    /**
     * Channels first, then chats and groups; pinned rows of either kind go to the top.
     */
    private void showRows() {
        msgGroupInfos.clear();
        // Two passes, pinned rows first, and within each pass channels before groups. Channel A
        // (0), channel B (1), group C (1) and group D (0) give B, C, A, D. A status other than 1
        // falls in the second pass.
        for (int status = 1; status >= 0; status--) {
            for (MsgGroupInfo row : channelRows) {
                if ((row.getStatus() == 1 ? 1 : 0) == status) msgGroupInfos.add(row);
            }
            for (MsgGroupInfo row : groupRows) {
                if ((row.getStatus() == 1 ? 1 : 0) == status) msgGroupInfos.add(row);
            }
        }
        msgGroupAdapter.notifyDataSetChanged();
        // The empty view follows the merged list, so it shows only when there are no channels and
        // no groups.
        emptyView.setVisibility(msgGroupInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initRoomList() {
        // The adapter is created once, and later calls only make the list visible.
        if (roomAdapter == null) {
            roomAdapter = new JiKeRoomAdapter(getContext(), rooms);
            jiKeRoomList.setLayoutManager(new LinearLayoutManager(getContext()));
            jiKeRoomList.setAdapter(roomAdapter);
        }
        jiKeRoomList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showJiKeRoom(List<JiKeRoom> data) {
        // The list is refilled in place because the adapter holds it. initRoomList must run before
        // this, since roomAdapter is created there.
        rooms.clear();
        rooms.addAll(data);
        roomAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupCreate(boolean isSuccess, IMGroupInfo info, String errorMessage) {
        dismissLoading();
        if (!isSuccess) {
            Toast(errorMessage);
            return;
        }
        // On success the new group chat opens, with conversation type 2 as in the single-person
        // call's 1.
        HandIM.getInstance().startConversation(getActivity(), info.getId(), info.getName(), 2, null);
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public boolean getFragmentVisible() {
        // Lets the presenter ask whether the tab is currently visible.
        return isSupportVisible();
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_fragment_message;
    }

    @Override
    protected IMessageFragment createView() {
        return this;
    }

    @Override
    protected MessageFragmentPresenter createPresenter() {
        return new MessageFragmentPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every bus subscription so no handler runs after the views are gone.
        compositeDisposable.clear();
        // The unbind happens only when bindService succeeded, and it uses the same application
        // context as the bind.
        if (socketBound) {
            getContext().getApplicationContext().unbindService(socketConnection);
        }
    }
}
