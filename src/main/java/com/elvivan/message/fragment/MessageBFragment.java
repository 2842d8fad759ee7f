/*
 * Shows the message-group list, asks MessageFragmentPresenter to load it, and redraws whenever the
 * presenter calls onMessageGroupList. RxBus events for message updates, tenant changes and IM user
 * or group info either trigger a presenter reload or refresh single rows. Taps route by group code
 * to the other-tenant screen, an IM conversation or a message list, and a long press offers
 * pin/unpin and remove. Every list change rewrites the activity result flag ALL_READ_FLAG.
 * Scanning and starting a conversation register with the host's requestResult first, so their
 * results return to onActivityResult here under codes 10001 and 10002.
 */
package com.elvivan.message.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.activity.ISrmMessageActivity;
import com.zennomex.baselibrary.bean.JiKeRoom;
import com.zennomex.baselibrary.bean.MessageChannelDTO;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SrmMineInfo;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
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
import com.zennomex.messages.R2;
import com.zennomex.messages.activity.ChannelListActivity;
import com.zennomex.messages.activity.MsgListActivity;
import com.zennomex.messages.activity.OtherTenantMsgActivity;
import com.zennomex.messages.adapter.MsgGroupAdapter;
import com.zennomex.messages.adapter.OnLongItemClickListener;
import com.zennomex.messages.fragment.IMessageFragment;
import com.zennomex.messages.presenter.MessageFragmentPresenter;
import com.zennomex.qrcode.IQRCodeProcessor;
import com.zennomex.qrcode.QRCodeFactory;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通用消息界面
 */

public class MessageBFragment extends BaseFragment<MessageFragmentPresenter, IMessageFragment> implements IMessageFragment {

    private static final String TAG = "MessageBFragment";
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    @BindView(R2.id.rcv_msg_list)
    RecyclerView rcvMsgList;
    @BindView(R2.id.empty_view)
    EmptyView emptyView;
    private MsgGroupAdapter msgGroupAdapter;
    /**
     * The adapter keeps this same list instance, so updates clear and refill it in place instead
     * of replacing it.
     */
    private ArrayList<MsgGroupInfo> msgGroupInfos = new ArrayList<>();
    private String mUserId;
    /**
     * Set only by onMessageGroupList and passed to MsgListActivity; it stays null until the first
     * list arrives.
     */
    private String tenantId;
    private Gson gson;

    public static MessageBFragment newInstance() {
        return new MessageBFragment();
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }


    private void init() {
        Log.i(TAG, "message init");
        gson = new Gson();
        msgGroupAdapter = new MsgGroupAdapter(getContext(), msgGroupInfos);
        msgGroupAdapter.setOnItemClickListener(onItemClickListener);
        rcvMsgList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvMsgList.setAdapter(msgGroupAdapter);

        // The first load passes false, whereas the event-driven reloads below pass true.
        getPresenter().getMessageGroups(false);
        // All five subscriptions go into compositeDisposable so that onDestroy can clear them
        // together.
        compositeDisposable.add(RxBus.get().registerSticky(MessageUpdateEvent.class, AndroidSchedulers.mainThread(), this::onMessageUpdateEvent));
        compositeDisposable.add(RxBus.get().registerSticky(MasterTenantUpdateEvent.class, AndroidSchedulers.mainThread(), this::onTenantUpdate));
        compositeDisposable.add(RxBus.get().register(SimpleUserInfo.class, AndroidSchedulers.mainThread(), this::onSimpleUserInfo));
        compositeDisposable.add(RxBus.get().register(IMMessageUpdateEvent.class, AndroidSchedulers.mainThread(), this::onIMMessageUpdateEvent));
        compositeDisposable.add(RxBus.get().register(IMGroupInfo.class, AndroidSchedulers.mainThread(), this::onIMGroupInfo));
    }

    @OnClick(R2.id.rlt_search)
    void onMsgSearch(View view) {
        ARouter.getInstance().build("/search/SearchActivity").navigation();
    }

    private void onIMMessageUpdateEvent(IMMessageUpdateEvent event) {
        // The presenter refreshes conversations only for events whose isConversationAct is false.
        if (!event.isConversationAct()) {
            getPresenter().refreshConversationList();
        }
    }

    private void onMessageUpdateEvent(MessageUpdateEvent event) {
        // Type 0 reloads through getMessageGroups(true), type 1 goes to getMessageGroupsFromNet,
        // and any other type is ignored.
        if (event.getType() == 0) {
            getPresenter().getMessageGroups(true);
        } else if (event.getType() == 1) {
            getPresenter().getMessageGroupsFromNet();
        }
    }

    private void onTenantUpdate(MasterTenantUpdateEvent event) {
        // The tenant is handed over before the reload, so the reload call comes after the
        // presenter already has the new id.
        getPresenter().updateTenant(event.getMasterTenantId());
        getPresenter().getMessageGroups(true);
    }

    private void clearNotification() {
        NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // NotificationManager.cancelAll removes every notification this app has posted, not
            // only those for the tapped group.
            manager.cancelAll();
        }
    }

    private OnLongItemClickListener onItemClickListener = new OnLongItemClickListener() {
        @Override
        public void onItemClick(int position) {
            clearNotification();
            // The group code decides the target: the other-tenants code opens the tenant list, the
            // IM code opens a conversation, and every other code opens a message list for that
            // group.
            if ("msg_other_tenants_code".equals(msgGroupInfos.get(position).getGroupCode())) {
                OtherTenantMsgActivity.startActivity(MessageBFragment.this, getPresenter().getOtherTenantMsgGroups());
            } else if ("msg_im_code".equals(msgGroupInfos.get(position).getGroupCode())) {
                MsgGroupInfo msgGroupInfo = msgGroupInfos.get(position);
                // For IM rows the group description holds the conversation type as a decimal
                // string; any non-numeric text makes Integer.valueOf throw NumberFormatException.
                int type = Integer.valueOf(msgGroupInfo.getGroupDescription());
                HandIM.getInstance().startConversation(getContext(), msgGroupInfo.getGroupId(), msgGroupInfo.getGroupName(), type, null);
            } else {
                MsgListActivity.startActivity(getActivity(), com.zennomex.messages.utils.Utils.msgGroupInfo2Channel(msgGroupInfos.get(position)), tenantId);
            }
        }

        @Override
        public void onItemLongClick(int position) {
            showOptionsDialog(position);
        }
    };

    /**
     * Remembers the long-pressed row object, so the dialog callback acts on that item even if a
     * sort or reload has moved positions meanwhile.
     */
    private MsgGroupInfo msgLongClickGroupInfo = null;

    private void showOptionsDialog(int position) {
        msgLongClickGroupInfo = msgGroupInfos.get(position);
        // Status 0 offers "to top" and any other status offers "cancel top"; the second option is
        // always remove.
        String[] options = {Utils.getString(msgLongClickGroupInfo.getStatus() == 0 ? R.string.base_to_top : R.string.base_cancel_top),
                Utils.getString(R.string.base_remove)};

        OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(getContext(), options);
        dialog.setOptionsPopupDialogListener(onOptionsItemClickedListener);
        dialog.show();
    }

    private OptionsPopupDialog.OnOptionsItemClickedListener onOptionsItemClickedListener = new OptionsPopupDialog.OnOptionsItemClickedListener() {
        @Override
        public void onOptionsItemClicked(int which) {
            // Option 0 toggles pinning and option 1 removes the row. The other-tenants group is
            // never changed, but the list is still re-sorted or the badge is recomputed.
            if (which == 0) {
                if (!"msg_other_tenants_code".equals(msgLongClickGroupInfo.getGroupCode())) {
                    if ("msg_im_code".equals(msgLongClickGroupInfo.getGroupCode())) {
                        // IM rows flip between 1 and 0: a status of 1 becomes "N", which gives
                        // status 0 and false; any other status becomes "Y", which gives status 1
                        // and true.
                        String topStatus = msgLongClickGroupInfo.getStatus() == 1 ? "N" : "Y";
                        msgLongClickGroupInfo.setStatus("Y".equals(topStatus) ? 1 : 0);
                        int type = Integer.valueOf(msgLongClickGroupInfo.getGroupDescription());
                        HandIM.getInstance().updateToTopStatus(msgLongClickGroupInfo.getGroupId(), type, "Y".equals(topStatus));
                    } else {
                        // Other rows treat 0 as unpinned: 0 becomes 1, and any other value becomes
                        // 0 before the presenter is told.
                        int status = msgLongClickGroupInfo.getStatus() == 0 ? 1 : 0;
                        msgLongClickGroupInfo.setStatus(status);
                        getPresenter().setToTop(msgLongClickGroupInfo, status);
                    }
                }
                // Sorts in place using MsgGroupInfo as the comparator, so the new pin status takes
                // effect in the order before the single notifyDataSetChanged below.
                Collections.sort(msgGroupInfos, new MsgGroupInfo());
            } else if (which == 1) {
                if (!"msg_other_tenants_code".equals(msgLongClickGroupInfo.getGroupCode())) {
                    if ("msg_im_code".equals(msgLongClickGroupInfo.getGroupCode())) {
                        // The row leaves the local list before the IM or presenter removal call,
                        // so it disappears from the screen immediately.
                        msgGroupInfos.remove(msgLongClickGroupInfo);
                        int type = Integer.valueOf(msgLongClickGroupInfo.getGroupDescription());
                        HandIM.getInstance().removeConversation(type, msgLongClickGroupInfo.getGroupId());
                    } else {
                        msgGroupInfos.remove(msgLongClickGroupInfo);
                        getPresenter().removeMsgGroupInfo(msgLongClickGroupInfo);
                    }
                }
                // The badge result and empty view are recomputed from the shortened list.
                setBadgeView();
                setEmptyView();
            }
            msgGroupAdapter.notifyDataSetChanged();
        }
    };

    @OnClick(R2.id.iv_back)
    void onBack(View view) {
        getActivity().onBackPressed();
    }

    @OnClick(R2.id.iv_channel)
    void onChannelClick(View view) {
        ChannelListActivity.startActivity(getActivity(), 0);
    }

    @OnClick(R2.id.iv_more)
    void onMoreClick(View view) {
        PopupDialog dialog = new PopupDialog(getActivity());
        PopupDialog.Menu menu = dialog.getMenu();
        // The menu offers only ids 0 (start conversation) and 2 (scan), and the switch below
        // dispatches on these ids.
        menu.add(0, 0, Utils.getString(R.string.base_start_conversation), R.drawable.base_pop_message);
        menu.add(0, 2, Utils.getString(R.string.base_scan), R.drawable.base_pop_scan);
        dialog.showAsDropdown(view, new PopupDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(PopupDialog.MenuItem item) {
                switch (item.getItemId()) {
                    case 0:
                        ArrayList<String> userIdList = new ArrayList<>();
                        // The contact picker receives a list holding only the current user's id.
                        userIdList.add(getUserId());
                        ((ISrmMessageActivity) getActivity()).requestResult(10002, MessageBFragment.this);
                        // The result request is registered with the host just before this
                        // navigation, so code 10002 is routed back to onActivityResult here; the
                        // cast requires the host to implement ISrmMessageActivity.
                        ARouter.getInstance().build("/search/SearchContactsMainActivity")
                                .withStringArrayList("SELECT_PERSON_ID_LIST", userIdList)
                                .navigation(getActivity(), 10002);
                        break;
                    case 1:
                        //查找
                        ARouter.getInstance().build("/search/SearchActivity").navigation();
                        break;
                    case 2:
                        preScanCode();
                        break;
                }
            }
        });
    }

    private void preScanCode() {
        // Permission request code 1 matches the check in onRequestPermissionsResult.
        if (hasPermissions("android.permission.CAMERA")) {
            scanCode();
        } else {
            requestPermissions(new String[]{"android.permission.CAMERA"}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again instead of reading grantResults; if it was denied, no
        // scan starts.
        if (requestCode == 1 && hasPermissions("android.permission.CAMERA")) {
            scanCode();
        }
    }

    private void scanCode() {
        ((ISrmMessageActivity) getActivity()).requestResult(10001, this);
        // Registers code 10001 with the host before launching the scanner, so the result comes
        // back to this fragment.
        ARouter.getInstance().build("/zxing/capture").navigation(getActivity(), 10001);
    }

    private String getUserId() {
        // The value is read once and cached; an unset preference is cached as the empty string,
        // which is not null and so is never re-read.
        if (mUserId == null) {
            mUserId = SPConfig.getString("sp_userid", "");
        }
        return mUserId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            if (result != null && result.startsWith("hippius://")) {
                IQRCodeProcessor processor = QRCodeFactory.getQRCodeProcessor(result);
                if (processor != null) {
                    processor.process(getContext(), result);
                }
            }
        } else if (requestCode == 10002 && resultCode == Activity.RESULT_OK && data != null) {
            //需要创建群组
            //拿PersonInfo
            ArrayList<PersonInfo> personInfos = data.getParcelableArrayListExtra("data");
            // One picked person opens a direct conversation of type 1, while two or more create a
            // group chat.
            if (personInfos != null && personInfos.size() > 0) {
                if (personInfos.size() == 1) {
                    //跳IM界面
                    PersonInfo personInfo = personInfos.get(0);
                    String userId = personInfo.getUserId();
                    // Without a user id the IM id is built as tenant id, dash, employee id; for
                    // example tenant "7" and employee "42" give "7-42".
                    if (null == userId) {
                        userId = personInfo.getTenantId() + "-" + personInfo.getEmployeeId();
                    }
                    String name = personInfo.getRealName();
                    HandIM.getInstance().startConversation(getActivity(), userId, name, 1, null);
                } else if (personInfos.size() > 1) {
                    //创建群聊
                    ArrayList<UnitInfo.Employee> employees = new ArrayList<>();
                    // The current user is put first in the member list, but only when
                    // "srm_mine_info" is stored. Name and avatar are set only if the JSON parses
                    // to a non-null object, while the user id always comes from getUserId.
                    String mineJson = SPConfig.getString("srm_mine_info", "");
                    if (!StringUtils.isEmpty(mineJson)) {
                        SrmMineInfo mine = gson.fromJson(mineJson, SrmMineInfo.class);
                        UnitInfo.Employee employee = new UnitInfo.Employee();
                        if (mine != null) {
                            employee.setName(mine.getRealName());
                            employee.setAvatar(mine.getImageUrl());
                        }
                        employee.setUserId(getUserId());
                        employees.add(employee);
                    }

                    for (PersonInfo personInfo : personInfos) {
                        UnitInfo.Employee employee = new UnitInfo.Employee();
                        employee.setEmployeeId(personInfo.getEmployeeId());
                        employee.setEmployeeNum(personInfo.getEmployeeNum());
                        employee.setUserId(personInfo.getUserId());
                        employee.setName(personInfo.getRealName());
                        // The English name is filled with the same real name.
                        employee.setNameEn(personInfo.getRealName());
                        employee.setTenantId(personInfo.getTenantId());
                        employee.setEmail(personInfo.getEmail());
                        employee.setMobile(personInfo.getPhone());
                        employee.setGender(personInfo.getGender());
                        employee.setAvatar(personInfo.getImageUrl());
                        employees.add(employee);
                    }
                    // showLoading is paired with dismissLoading in onGroupCreate; the group's
                    // tenant is taken from the first selected person.
                    showLoading();
                    getPresenter().createGroup(employees, personInfos.get(0).getTenantId());
                }
            }
        }
    }

    @Override
    public void onMessageGroupList(ArrayList<MsgGroupInfo> msgGroupInfos, String tenantId) {
        this.tenantId = tenantId;
        // Copies the presenter's list into the shared list, then refreshes the adapter, the result
        // flag and the empty view together.
        this.msgGroupInfos.clear();
        this.msgGroupInfos.addAll(msgGroupInfos);
        msgGroupAdapter.notifyDataSetChanged();
        setBadgeView();
        setEmptyView();
    }

    private void setEmptyView() {
        // The field is initialised and only refilled in place, so in practice the size check
        // decides the outcome.
        if (msgGroupInfos == null || msgGroupInfos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void onSimpleUserInfo(SimpleUserInfo info) {
        msgGroupAdapter.notifyItemChanged(info);
    }

    private void onIMGroupInfo(IMGroupInfo info) {
        msgGroupAdapter.notifyItemChanged(info);
    }

    private int getUnReadCount() {
        int unReadCount = 0;
        // Groups marked do-not-disturb are left out; for example unread counts 3 (DND), 2 and 0
        // add up to 2.
        if (msgGroupInfos != null && msgGroupInfos.size() != 0) {
            for (MsgGroupInfo msgGroupInfo : msgGroupInfos) {
                if (!msgGroupInfo.isDnd()) {
                    unReadCount += msgGroupInfo.getUnreadMessageCount();
                }
            }
        }
        return unReadCount;
    }

    /**
     * Answers the screens that opened the message centre for a result: ALL_READ_FLAG is 1 when
     * nothing shown is unread, else 0.
     */
    private void setBadgeView() {
        // setResult replaces any earlier result, so whatever list state exists when the activity
        // finishes decides the flag.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("ALL_READ_FLAG", getUnReadCount() == 0 ? 1 : 0));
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
        if (compositeDisposable != null) {
            // clear disposes every RxBus subscription added in init.
            compositeDisposable.clear();
        }
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_bfragment_message;
    }


    @Override
    public void onError(String message) {

    }

    @OnClick(R2.id.img_search)
    void onSearchClick(View view) {
        //查找
        ARouter.getInstance().build("/search/SearchActivity").navigation();
    }

    @Override
    public void initRoomList(){}

    @Override
    public void showMessageChannel(List<MessageChannelDTO> messageChannels){}

    @Override
    public void showJiKeRoom(List<JiKeRoom> jiKeRooms){}


    @Override
    public boolean getFragmentVisible() {
        return isSupportVisible();
    }

    @Override
    public void initImmersionBar() {
        Log.i(TAG, "message:initImmersionBar");
        super.initImmersionBar();
        // ImmersionBar is applied after the base setup and switches the status bar to dark font.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    public void onGroupCreate(boolean success, IMGroupInfo imGroupInfo, String errorInfo) {
        dismissLoading();
        // Loading is dismissed on both outcomes; failure shows errorInfo, and success opens the
        // new group as a type 2 conversation, whereas single-person chats use type 1.
        if (!success) {
            Toast(errorInfo);
            return;
        }
        //进Conversation
        HandIM.getInstance().startConversation(getActivity(), imGroupInfo.getId(), imGroupInfo.getName(), 2, null);
    }

}
