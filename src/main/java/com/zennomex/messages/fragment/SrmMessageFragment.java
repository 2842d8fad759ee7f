/*
 * Shows message groups in a list, keeps that list current from bus events, and handles opening,
 * pinning, removing and creating groups. The presenter loads groups and hands them back through
 * onMessageGroupList, which refills msgGroupInfos in place. That same list was given to the
 * adapter in init, and the click, long-click and option handlers all index into it. A long press
 * stores the chosen group in msgLongClickGroupInfo before the options dialog opens, and the option
 * listener then reads it. Creating a group runs through the more menu, then a contact search
 * opened with request code 10002, then onActivityResult, the presenter's createGroup and finally
 * onGroupCreate.
 */
package com.zennomex.messages.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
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
import com.zennomex.baselibrary.utils.LogUtils;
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
import com.zennomex.messages.activity.MsgListActivity;
import com.zennomex.messages.activity.OtherTenantMsgActivity;
import com.zennomex.messages.adapter.OnLongItemClickListener;
import com.zennomex.messages.adapter.MsgGroupAdapter;
import com.zennomex.messages.presenter.MessageFragmentPresenter;
import com.zennomex.pushlibrary.PassThroughMessage;
import com.zennomex.qrcode.IQRCodeProcessor;
import com.zennomex.qrcode.QRCodeFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SrmMessageFragment extends BaseFragment<MessageFragmentPresenter, IMessageFragment> implements IMessageFragment {

    private static final String TAG = "SrmMessageFragment";

    /**
     * Package-private so SrmMessageFragment_ViewBinding can assign it; that class's unbind sets it
     * back to null.
     */
    RecyclerView rcvMsgList;

    /**
     * Assigned by the same binding class; visible only while msgGroupInfos is empty.
     */
    EmptyView emptyView;

    /**
     * Collects every bus subscription made in init; onDestroy clears it so no handler runs after
     * the fragment is destroyed.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private MsgGroupAdapter msgGroupAdapter;

    /**
     * The same instance goes to the adapter in init. Every update mutates it (clear, addAll,
     * remove, sort) and then notifies the adapter, and the positions passed to the click handlers
     * are indexes into it.
     */
    private ArrayList<MsgGroupInfo> msgGroupInfos = new ArrayList<>();

    /**
     * Tenant returned with the last group list; null until onMessageGroupList first runs, and
     * passed on to MsgListActivity.
     */
    private String tenantId;
    /**
     * Filled by getUserId on first use.
     */
    private String mUserId;
    private Gson gson;

    private OnLongItemClickListener onItemClickListener = new OnLongItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Groups are told apart by group code. The other-tenants entry opens the presenter's
            // other-tenant groups, an IM entry opens a chat, and anything else opens the message
            // list for that group converted to a Channel.
            if ("msg_other_tenants_code".equals(msgGroupInfos.get(position).getGroupCode())) {
                OtherTenantMsgActivity.startActivity
                        (SrmMessageFragment.this, getPresenter().getOtherTenantMsgGroups());
            } else if ("msg_im_code".equals(msgGroupInfos.get(position).getGroupCode())) {
                MsgGroupInfo msgGroupInfo = msgGroupInfos.get(position);
                // IM entries hold their conversation type as digits in the group description;
                // Integer.valueOf throws NumberFormatException if it is not a number.
                int conversationType = Integer.valueOf(msgGroupInfo.getGroupDescription());
                HandIM.getInstance().startConversation(getContext(), msgGroupInfo.getGroupId(),
                        msgGroupInfo.getGroupName(), conversationType, null);
            } else {
                MsgListActivity.startActivity(getActivity(), com.zennomex.messages.utils.Utils.msgGroupInfo2Channel(msgGroupInfos.get(position)), tenantId);

            }
        }

        @Override
        public void onItemLongClick(int position) {
            showOptionsDialog(position);
        }
    };

    public static SrmMessageFragment newInstance() {
        SrmMessageFragment fragment = new SrmMessageFragment();
        return fragment;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    /**
     * The adapter is attached before the first getMessageGroups(false) call, so the presenter's
     * reply has a list to fill. Three events use registerSticky and three use plain register.
     * Every handler is scheduled on the Android main thread, so each can touch views directly.
     */
    private void init() {
        gson = new Gson();
        msgGroupAdapter = new MsgGroupAdapter(getContext(), msgGroupInfos);
        msgGroupAdapter.setOnItemClickListener(onItemClickListener);
        rcvMsgList.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvMsgList.setAdapter(msgGroupAdapter);
        getPresenter().getMessageGroups(false);

        compositeDisposable.add(RxBus.get().registerSticky(MessageUpdateEvent.class, AndroidSchedulers.mainThread(), this::onMessageUpdateEvent));
        compositeDisposable.add(RxBus.get().registerSticky(PassThroughMessage.class, AndroidSchedulers.mainThread(), this::onAcceptPassThroughMessage));

        compositeDisposable.add(RxBus.get().registerSticky(MasterTenantUpdateEvent.class, AndroidSchedulers.mainThread(), this::onTenantUpdate));
        compositeDisposable.add(RxBus.get().register(SimpleUserInfo.class, AndroidSchedulers.mainThread(), this::onSimpleUserInfo));
        compositeDisposable.add(RxBus.get().register(IMMessageUpdateEvent.class, AndroidSchedulers.mainThread(), this::onIMMessageUpdateEvent));
        compositeDisposable.add(RxBus.get().register(IMGroupInfo.class, AndroidSchedulers.mainThread(), this::onIMGroupInfo));

    }

    private void onIMMessageUpdateEvent(IMMessageUpdateEvent event) {
        // Refreshes the conversation list only when isConversationAct is false.
        if (!event.isConversationAct()) {
            getPresenter().refreshConversationList();
        }
    }

    private void onMessageUpdateEvent(MessageUpdateEvent messageUpdateEvent) {
        // Type 0 reloads through getMessageGroups(true), type 1 fetches from the network, and any
        // other type is ignored.
        if (messageUpdateEvent.getType() == 0) {
            getPresenter().getMessageGroups(true);
        } else if (messageUpdateEvent.getType() == 1) {
            getPresenter().getMessageGroupsFromNet();
        }
    }

    /**
     *  刷新本地租户信息和消息
     */
    private void onTenantUpdate(MasterTenantUpdateEvent event) {
        // 刷新本地租户信息
        getPresenter().updateTenant(event.getMasterTenantId());
        // 刷新本地消息
        getPresenter().getMessageGroups(true);

    }

    /**
     * User and group info updates go straight to the adapter's notifyItemChanged overload for that
     * type.
     */
    private void onSimpleUserInfo(SimpleUserInfo simpleUserInfo) {
        msgGroupAdapter.notifyItemChanged(simpleUserInfo);
    }

    private void onIMGroupInfo(IMGroupInfo imGroupInfo) {
        msgGroupAdapter.notifyItemChanged(imGroupInfo);
    }

    private void onAcceptPassThroughMessage(PassThroughMessage passThroughMessage) {
        // Only SYSTEM messages act. A recall body marks the message named in extra as reverted and
        // reloads groups, a new-message body fetches from the network, and every other message is
        // ignored.
        if ("SYSTEM".equals(passThroughMessage.getType()) &&
                "APP_MESSAGE_RECALL".equals(passThroughMessage.getBody())) {
            if (passThroughMessage.getExtra() == null) {
                return;
            }

            String extra = passThroughMessage.getExtra();
            try {
                JSONObject jsonobject = new JSONObject(extra);
                // A missing messageId becomes an empty string that is still passed to
                // setMessageRevert; malformed JSON is only printed, and nothing reloads.
                String messageId = jsonobject.optString("messageId", "");
                getPresenter().setMessageRevert(messageId);
                getPresenter().getMessageGroups(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("SYSTEM".equals(passThroughMessage.getType()) &&
                "APP_NEW_MESSAGE".equals(passThroughMessage.getBody())) {
            getPresenter().getMessageGroupsFromNet();
        }
    }

    private OptionsPopupDialog.OnOptionsItemClickedListener onOptionsItemClickedListener = new OptionsPopupDialog.OnOptionsItemClickedListener() {
        @Override
        public void onOptionsItemClicked(int position) {
            // Position 0 toggles pinning and then resorts; position 1 removes. The other-tenants
            // entry is neither pinned nor removed, yet the list is still resorted or the empty
            // view rechecked, and the adapter is notified in every case.
            if (position == 0) {
                if (!"msg_other_tenants_code".equals(msgLongClickGroupInfo.getGroupCode())) {
                    if ("msg_im_code".equals(msgLongClickGroupInfo.getGroupCode())) {
                        String toTopFlag;
                        // For IM, status 1 gives flag N and status 0, and any other value gives Y
                        // and status 1. The flag then becomes the boolean sent to HandIM.
                        if (msgLongClickGroupInfo.getStatus() == 1) {
                            toTopFlag = "N";
                        } else {
                            toTopFlag = "Y";
                        }
                        msgLongClickGroupInfo.setStatus("Y".equals(toTopFlag) ? 1 : 0);

                        int conversationType = Integer.valueOf(msgLongClickGroupInfo.getGroupDescription());
                        HandIM.getInstance().updateToTopStatus(msgLongClickGroupInfo.getGroupId(),
                                conversationType, "Y".equals(toTopFlag) ? true : false);
                    } else {
                        // For other groups only status 0 becomes 1, and any nonzero status, not
                        // just 1, becomes 0. The new value goes to the presenter's setToTop.
                        int s = msgLongClickGroupInfo.getStatus() == 0 ? 1 : 0;
                        msgLongClickGroupInfo.setStatus(s);
                        getPresenter().setToTop(msgLongClickGroupInfo, s);
                    }
                }
                // Sorts with a new MsgGroupInfo instance acting as the comparator.
                Collections.sort(msgGroupInfos, new MsgGroupInfo());
            } else if (position == 1) {
                if (!"msg_other_tenants_code".equals(msgLongClickGroupInfo.getGroupCode())) {
                    if ("msg_im_code".equals(msgLongClickGroupInfo.getGroupCode())) {
                        // The entry leaves the shared list first, removed by object. It is then
                        // dropped in HandIM for IM entries or through the presenter for others.
                        msgGroupInfos.remove(msgLongClickGroupInfo);

                        int conversationType = Integer.valueOf(msgLongClickGroupInfo.getGroupDescription());
                        HandIM.getInstance().removeConversation(conversationType, msgLongClickGroupInfo.getGroupId());
                    } else {
                        msgGroupInfos.remove(msgLongClickGroupInfo);
                        getPresenter().removeMsgGroupInfo(msgLongClickGroupInfo);
                    }
                }
                setEmptyView();
            }
            msgGroupAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Set by showOptionsDialog just before the dialog is shown and read by
     * onOptionsItemClickedListener; it stays set after the dialog closes.
     */
    private MsgGroupInfo msgLongClickGroupInfo = null;

    private void showOptionsDialog(int position) {
        msgLongClickGroupInfo = msgGroupInfos.get(position);
        // Option order must match the listener: index 0 is the pin label, chosen by status (0
        // shows to-top, anything else cancel-top), and index 1 is remove.
        String[] options = new String[]{msgLongClickGroupInfo.getStatus() == 0 ? Utils.getString(R.string.base_to_top)
                : Utils.getString(R.string.base_cancel_top), Utils.getString(R.string.base_remove)};
        OptionsPopupDialog.newInstance(getContext(), options).setOptionsPopupDialogListener(onOptionsItemClickedListener).show();
    }

    /**
     * Called from the binding's click listener on the more icon. The menu has one item, id 0,
     * which opens contact search with the current user id preselected.
     */
    void onMoreClick(View view) {
        PopupDialog popupDialog = new PopupDialog(getActivity());
        popupDialog.getMenu().add(0, 0, Utils.getString(R.string.base_create_group));
        popupDialog.showAsDropdown(view, new PopupDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(PopupDialog.MenuItem item) {
                if (item.getItemId() == 0) {
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    stringArrayList.add(getUserId());

                    ((ISrmMessageActivity)getActivity()).requestResult(10002, SrmMessageFragment.this);
                    // The cast on the line above needs a host activity that implements
                    // ISrmMessageActivity. The fragment is registered for code 10002 before
                    // navigating with that code, which matches the group-creation branch in
                    // onActivityResult.
                    ARouter.getInstance().build("/search/SearchContactsMainActivity")
                            .withStringArrayList("SELECT_PERSON_ID_LIST", stringArrayList)
                            .navigation(getActivity(), 10002);
                }
            }
        });
    }

    private String getUserId() {
        // Reads the stored user id once; a missing value is cached as an empty string and is never
        // reread.
        if (mUserId == null) {
            mUserId = SPConfig.getString("sp_userid","");
        }
        return mUserId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10001 handles a scanned string, processed only when it starts with the expected
        // scheme prefix and a processor exists for it. Code 10002 handles people picked in contact
        // search. Results other than RESULT_OK are ignored.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            if (result != null && result.startsWith("hippius://")) {
                IQRCodeProcessor qRCodeProcessor = QRCodeFactory.getQRCodeProcessor(result);
                if (qRCodeProcessor != null) {
                    qRCodeProcessor.process(getContext(), result);
                }
            }
        } else if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<PersonInfo> employees = data.getParcelableArrayListExtra("data");
                if (employees != null && employees.size() > 0) {
                    // One person opens a direct chat (conversation type 1); more than one creates
                    // a group.
                    if (employees.size() == 1) {
                        String userId = "";
                        // Without a user id, the chat target is built as tenantId-employeeId, so
                        // tenant 3 and employee 42 give "3-42".
                        if(employees.get(0).getUserId() == null){
                            userId = employees.get(0).getTenantId()+"-"+employees.get(0).getEmployeeId();
                        }else{
                            userId = employees.get(0).getUserId();
                        }

                        HandIM.getInstance().startConversation(getActivity(), userId
                                , employees.get(0).getRealName(), 1, null);
                    } else if (employees.size() > 1) {
                        ArrayList<UnitInfo.Employee> Employees = new ArrayList<>();

                        // The current user is added first only when srm_mine_info is stored. If it
                        // parses to null, that entry still carries the user id but has no name or
                        // avatar.
                        String infoSrm = SPConfig.getString("srm_mine_info","");
                        if(!StringUtils.isEmpty(infoSrm)){
                            SrmMineInfo info = gson.fromJson(infoSrm,SrmMineInfo.class);
                            UnitInfo.Employee emp = new UnitInfo.Employee();
                            if(info != null){
                                emp.setName(info.getRealName());
                                emp.setAvatar(info.getImageUrl());
                            }
                            emp.setUserId(getUserId());
                            Employees.add(emp);
                        }

                        // Each picked person is copied field by field, with realName used for both
                        // the name and the English name.
                        for (PersonInfo employee : (List<PersonInfo>)employees) {

                            UnitInfo.Employee emp = new UnitInfo.Employee();
                            emp.setEmployeeId(employee.getEmployeeId());
                            emp.setEmployeeNum(employee.getEmployeeNum());
                            emp.setUserId(employee.getUserId());
                            emp.setName(employee.getRealName());
                            emp.setNameEn(employee.getRealName());
                            emp.setTenantId(employee.getTenantId());
                            emp.setEmail(employee.getEmail());
                            emp.setMobile(employee.getPhone());
                            emp.setGender(employee.getGender());

                            emp.setAvatar(employee.getImageUrl());
                            Employees.add(emp);
                        }

                        showLoading();
                        // Group tenant comes from the first picked contact. The loading shown
                        // here is dismissed in onGroupCreate.
                        getPresenter().createGroup(Employees,employees.get(0).getTenantId());
                    }
                }
            }
        }
    }

    @Override
    public void onGroupCreate(boolean success, IMGroupInfo groupInfo, String msg) {
        // Dismisses the loading shown in onActivityResult before either outcome. On failure the
        // message is toasted; on success the new group opens as conversation type 2.
        dismissLoading();
        if (!success) {
            Toast(msg);
            return;
        }

        HandIM.getInstance().startConversation(getActivity(), groupInfo.getId(), groupInfo.getName(), 2, null);
    }

    @Override
    public void onMessageGroupList(ArrayList<MsgGroupInfo> msgGroupInfoList, String tenantId) {
        // Replaces the contents of the shared list rather than the list itself, then refreshes the
        // adapter and the empty view.
        this.tenantId = tenantId;
        msgGroupInfos.clear();
        msgGroupInfos.addAll(msgGroupInfoList);
        msgGroupAdapter.notifyDataSetChanged();
        setEmptyView();
    }

    private void setEmptyView() {
        // An empty list shows the empty view; any entry hides it.
        if (null == msgGroupInfos || msgGroupInfos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * This and the next three IMessageFragment callbacks have empty bodies here.
     */
    @Override
    public void onError(String error) {
    }

    @Override
    public void showJiKeRoom(List<JiKeRoom> data) {
    }

    @Override
    public void initRoomList() {
    }

    @Override
    public void showMessageChannel(List<MessageChannelDTO> msgChannel) {
    }

    @Override
    public boolean getFragmentVisible() {
        // Reports visibility through isSupportVisible.
        return isSupportVisible();
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    /**
     * Wired to the back icon by the binding class; finishes the host activity through
     * onBackPressedSupport.
     */
    public void goBack() {
        onBackPressedSupport();
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_msg_fragment_message;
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
        // clear disposes every bus subscription but leaves the container reusable.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Finishes the host activity first, then still returns whatever the superclass decides.
        getActivity().finish();
        return super.onBackPressedSupport();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG,"onPause");
    }
}
