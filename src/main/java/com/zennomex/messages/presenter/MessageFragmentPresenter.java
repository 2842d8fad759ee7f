/*
 * Builds the message tab's list and keeps it in step with the local greenDAO cache.
 * getMessageGroups reads the owner's cached groups, splits the primary tenant from the rest and
 * publishes them at once; its first call (refresh false) also starts the server, IM, channel and
 * room loads. The server reply is written to the cache and getMessageGroups(true) republishes it,
 * while IM conversations land in imRows and are merged with groupRows on each publish. Channels
 * and rooms reach the view through their own calls, and the remaining methods edit cached rows or
 * create a group chat.
 */
package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.bean.JiKeRoom;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MessageChannelDTO;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.TenantMsgGroup;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.GroupCreateInfo;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TMessage;
import com.zennomex.baselibrary.greendao.bean.TMessageGroup;
import com.zennomex.baselibrary.greendao.bean.TSrmChannel;
import com.zennomex.baselibrary.greendao.bean.TSrmMessage;
import com.zennomex.baselibrary.greendao.gen.TMessageDao;
import com.zennomex.baselibrary.greendao.gen.TMessageGroupDao;
import com.zennomex.baselibrary.greendao.gen.TSrmChannelDao;
import com.zennomex.baselibrary.greendao.gen.TSrmMessageDao;
import com.zennomex.baselibrary.greendao.utils.SrmUserInfoUtil;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.HandIM;
import com.zennomex.im.ResultCallback;
import com.zennomex.im.model.ConversationInfo;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.messages.R;
import com.zennomex.messages.fragment.IMessageFragment;
import com.zennomex.messages.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the message tab: IM conversations, the app message groups of the primary tenant (cached in
 * T_MESSAGE_GROUP), one row standing for all other tenants, the subscribed SRM channels (unread
 * counts cached in T_SRM_MESSAGE, pins from T_SRM_CHANNEL) and the chat-online rooms. Rows are
 * merged, sorted pinned first and newest first, and handed to the view as one list.
 */
public class MessageFragmentPresenter extends BasePresenter<IMessageFragment> {

    /**
     * Public so other classes can recognise the aggregate row built by otherTenantsRow by its
     * group code.
     */
    public static final String OTHER_TENANTS_CODE = "msg_other_tenants_code";

    private ApiService apiService;
    private TMessageGroupDao mTMessageGroupDao;
    private TMessageDao mTMessageDao;
    private TSrmMessageDao mTSrmMessageDao;
    private TSrmChannelDao mTSrmChannelDao;
    /**
     * User id read once at construction, empty when none is stored. The group, channel and
     * channel-message queries filter by it, so cached rows of other users stay apart.
     */
    private String mOwnerId;

    /**
     * IM rows and group rows are kept apart so each source can be refilled on its own; publish
     * merges copies of both.
     */
    private ArrayList<MsgGroupInfo> imRows = new ArrayList<>();
    private ArrayList<MsgGroupInfo> groupRows = new ArrayList<>();
    /**
     * Non-primary tenants, kept whole for getOtherTenantMsgGroups after their groups are folded
     * into one row.
     */
    private ArrayList<TenantMsgGroup> otherTenants = new ArrayList<>();
    /**
     * Overwritten only when a primary tenant is found, so otherwise it keeps its previous value
     * (null at first).
     */
    private String primaryTenantId;

    public MessageFragmentPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        mTMessageGroupDao = GreenDaoManager.getInstance().getDaoSession().getTMessageGroupDao();
        mTMessageDao = GreenDaoManager.getInstance().getDaoSession().getTMessageDao();
        mTSrmMessageDao = GreenDaoManager.getInstance().getDaoSession().getTSrmMessageDao();
        mTSrmChannelDao = GreenDaoManager.getInstance().getDaoSession().getTSrmChannelDao();
        mOwnerId = SPConfig.getString("sp_userid", "");
    }

    /**
     * Shows the cached groups. The first call (refresh false) also asks the server, the IM
     * conversations, the channels and the rooms.
     */
    public void getMessageGroups(boolean refresh) {
        // Reads cache rows, not the server. The tenant split is rebuilt on each call, which is why
        // both lists are cleared first.
        List<TMessageGroup> rows = mTMessageGroupDao.queryBuilder()
                .where(TMessageGroupDao.Properties.OwnerId.eq(mOwnerId)).list();
        groupRows.clear();
        otherTenants.clear();
        for (TenantMsgGroup tenant : com.zennomex.messages.utils.Utils.tMsgGroupsToTenantMsgGroups(rows)) {
            if (tenant.getPrimaryTenant()) {
                primaryTenantId = tenant.getTenantId();
                groupRows.addAll(tenant.getGroups());
            } else {
                otherTenants.add(tenant);
            }
        }
        // The aggregate row is added only when at least one other tenant exists.
        if (!otherTenants.isEmpty()) {
            groupRows.add(otherTenantsRow());
        }
        // Shows the cached state at once, before any network reply; each call below updates its
        // own part later.
        publish();
        // Only the first call fans out. onMessageGroupsAccept reloads with refresh true, so the
        // reply does not trigger another round of network calls.
        if (!refresh) {
            getMessageGroupsFromNet();
            refreshConversationList();
            getMessageChannels();
            getJiKeRooms();
        }
    }

    /**
     * The aggregate row: its unread count sums the other tenants' groups that are not muted, and
     * its time is their newest message's.
     */
    private MsgGroupInfo otherTenantsRow() {
        MsgGroupInfo row = new MsgGroupInfo();
        row.setGroupCode(OTHER_TENANTS_CODE);
        row.setGroupName(Utils.getString(R.string.msg_other_tenants));
        // Muted groups still count for the time but add nothing to the unread total. For example,
        // groups with 3 unread, 5 unread (muted) and 2 unread give 5.
        int unread = 0;
        MsgGroupInfo.LatestMessage latest = new MsgGroupInfo.LatestMessage();
        latest.setTitle(Utils.getString(R.string.msg_other_tenants_desc));
        for (TenantMsgGroup tenant : otherTenants) {
            for (MsgGroupInfo group : tenant.getGroups()) {
                if (!group.isDnd()) {
                    unread += group.getUnreadMessageCount();
                }
                // A group without a latest message or date is skipped; if none has one, the row
                // keeps a null date. Dates are compared as strings, so the newest is found only
                // when their text sorts in time order.
                String date = group.getLatestMessage() == null ? null : group.getLatestMessage().getCreationDate();
                if (date != null && (latest.getCreationDate() == null || date.compareTo(latest.getCreationDate()) > 0)) {
                    latest.setCreationDate(date);
                }
            }
        }
        row.setUnreadMessageCount(unread);
        row.setLatestMessage(latest);
        return row;
    }

    /**
     * Stores the server's groups, keeping each group's local pin, then shows them.
     */
    public void getMessageGroupsFromNet() {
        apiService.getMessageGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessageGroupsAccept, this::onError);
    }

    private void onMessageGroupsAccept(ArrayList<TenantMsgGroup> tenants) {
        // Status holds the local pin set by setToTop. It is read by group id before the write so
        // the rows built from the reply can carry it over.
        HashMap<Long, Integer> statusMap = new HashMap<>();
        for (TMessageGroup row : mTMessageGroupDao.queryBuilder()
                .where(TMessageGroupDao.Properties.OwnerId.eq(mOwnerId)).list()) {
            statusMap.put(row.getGroupId(), row.getStatus());
        }
        // insertOrReplace works by primary key; cached rows missing from the reply are not deleted
        // here.
        mTMessageGroupDao.insertOrReplaceInTx(com.zennomex.messages.utils.Utils.tenantMsgGroups2TList(tenants, mOwnerId, statusMap));
        // Republishes from the cache with refresh true, without starting the network calls again.
        getMessageGroups(true);
    }

    public void refreshConversationList() {
        HandIM.getConversationList(new ResultCallback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(int code, List<ConversationInfo> conversations) {
                // The list is replaced, not merged; a null list leaves no IM rows.
                imRows.clear();
                if (conversations != null) {
                    imRows.addAll(com.zennomex.messages.utils.Utils.conversationInfos2MsgGroupInfos(conversations));
                }
                // Republishes together with the current groupRows.
                publish();
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * The subscribed channels. Each one's unread count is cached in T_SRM_MESSAGE (the channel
     * list marks it read there) and its pin comes from T_SRM_CHANNEL.
     */
    public void getMessageChannels() {
        apiService.getSubscribedMessageChannels(SrmUserInfoUtil.getOrganizationId(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessageChannels, this::onError);
    }

    public void onMessageChannels(List<MessageChannelDTO> channels) {
        for (MessageChannelDTO channel : channels) {
            // Both lookups use greenDAO's unique(), which returns null when nothing matches and
            // throws if two rows share the channel code and owner.
            TSrmChannel pin = mTSrmChannelDao.queryBuilder().where(TSrmChannelDao.Properties.ChannelCode.eq(channel.getChannelCode()),
                    TSrmChannelDao.Properties.OwnerId.eq(mOwnerId)).unique();
            // No pin row or a null topNum means unpinned (0).
            channel.setTopNum(pin == null || pin.getTopNum() == null ? 0L : pin.getTopNum());
            TSrmMessage cached = mTSrmMessageDao.queryBuilder().where(TSrmMessageDao.Properties.ChannelCode.eq(channel.getChannelCode()),
                    TSrmMessageDao.Properties.OwnerId.eq(mOwnerId)).unique();
            // A channel seen for the first time gets a new row with a null key, so insertOrReplace
            // inserts it.
            if (cached == null) {
                cached = new TSrmMessage(null, mOwnerId, channel.getChannelCode(), 0);
            }
            // The server's count overwrites the cached one; a null count is stored as 0.
            cached.setUnreadMessageCount(channel.getUnreadMessageCount() == null ? 0 : channel.getUnreadMessageCount());
            mTSrmMessageDao.insertOrReplace(cached);
        }
        // MessageChannelDTO acts as its own Comparator, so an instance is built just to sort.
        Collections.sort(channels, new MessageChannelDTO());
        // Channels go to the view apart from publish and are not merged with conversation or group
        // rows.
        getView().showMessageChannel(channels);
    }

    /**
     * Rooms show only when the server says so.
     */
    public void getJiKeRooms() {
        apiService.getJiKeRoomFlag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    // Boolean.TRUE.equals treats a null flag as false. The room fetch is chained
                    // inside this callback, so it starts only after the flag arrives and after
                    // initRoomList.
                    if (Boolean.TRUE.equals(show)) {
                        getView().initRoomList();
                        apiService.getJiKeRoom()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onJiKeRooms, this::onError);
                    }
                }, this::onError);
    }

    private void onJiKeRooms(List<JiKeRoom> rooms) {
        getView().showJiKeRoom(rooms);
    }

    private void publish() {
        // Sorts a copy, so imRows and groupRows keep their own order; MsgGroupInfo acts as its own
        // Comparator.
        ArrayList<MsgGroupInfo> all = new ArrayList<>(imRows);
        all.addAll(groupRows);
        Collections.sort(all, new MsgGroupInfo());
        // primaryTenantId is null until a primary tenant has been cached.
        getView().onMessageGroupList(all, primaryTenantId);
    }

    /**
     * The main tenant changed: its rows become the primary ones.
     */
    public void updateTenant(String masterTenantId) {
        // Only cached rows change and nothing is published, so the list shows the switch after the
        // next getMessageGroups. A null masterTenantId marks every row non-primary.
        List<TMessageGroup> rows = mTMessageGroupDao.queryBuilder()
                .where(TMessageGroupDao.Properties.OwnerId.eq(mOwnerId)).list();
        for (TMessageGroup row : rows) {
            row.setPrimaryTenant(masterTenantId != null && masterTenantId.equals(row.getTenantId()));
        }
        mTMessageGroupDao.insertOrReplaceInTx(rows);
    }

    /**
     * Returns the live list, which the next getMessageGroups clears and refills.
     */
    public ArrayList<TenantMsgGroup> getOtherTenantMsgGroups() {
        return otherTenants;
    }

    /**
     * isToTop is stored as the row's status, the field onMessageGroupsAccept carries over across
     * server refreshes. A group not in the cache is ignored, and nothing is republished.
     */
    public void setToTop(MsgGroupInfo info, int isToTop) {
        TMessageGroup row = findGroup(info);
        if (row != null) {
            row.setStatus(isToTop);
            mTMessageGroupDao.insertOrReplace(row);
        }
    }

    /**
     * Removes only the cache row and does not republish.
     */
    public void removeMsgGroupInfo(MsgGroupInfo info) {
        TMessageGroup row = findGroup(info);
        if (row != null) {
            mTMessageGroupDao.delete(row);
        }
    }

    /**
     * Matches by group id and owner; unique() returns null when no row matches.
     */
    private TMessageGroup findGroup(MsgGroupInfo info) {
        return mTMessageGroupDao.queryBuilder().where(TMessageGroupDao.Properties.GroupId.eq(info.getGroupId()),
                TMessageGroupDao.Properties.OwnerId.eq(mOwnerId)).unique();
    }

    /**
     * A recalled message: cached copies become REVERT, and so does a group's latest message.
     */
    public void setMessageRevert(String messageId) {
        // Null or empty ids return early. Long.parseLong throws on a non-numeric id, so only
        // numeric ids reach the queries.
        if (StringUtils.isEmpty(messageId)) {
            return;
        }
        // Message copies are matched by id alone, for any owner, while groups below are matched by
        // owner and by the id as a string.
        List<TMessage> messages = mTMessageDao.queryBuilder()
                .where(TMessageDao.Properties.MessageId.eq(Long.parseLong(messageId))).list();
        for (TMessage message : messages) {
            message.setMessageTypeCode(Message.MessageType.REVERT);
        }
        mTMessageDao.insertOrReplaceInTx(messages);
        List<TMessageGroup> groups = mTMessageGroupDao.queryBuilder()
                .where(TMessageGroupDao.Properties.OwnerId.eq(mOwnerId),
                        TMessageGroupDao.Properties.LatestMessageId.eq(messageId)).list();
        for (TMessageGroup group : groups) {
            group.setLatestMessageTypeCode(Message.MessageType.REVERT);
        }
        mTMessageGroupDao.insertOrReplaceInTx(groups);
    }

    /**
     * A group chat with the picked people (duplicates dropped), named after the first three, with
     * up to four avatars.
     */
    public void createGroup(ArrayList<UnitInfo.Employee> employees, String tenantId) {
        GroupCreateInfo createInfo = new GroupCreateInfo();
        ArrayList<String> userIds = new ArrayList<>();
        ArrayList<String> employeeIds = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        StringBuilder name = new StringBuilder();
        int named = 0;
        // People with a user id are de-duplicated by it, the rest by employee id; someone with
        // neither is kept unchecked. For example, picks A (user u1), B (user u1) and C (employee
        // e7) give userIds [u1], employeeIds [e7] and the name "A、C".
        for (UnitInfo.Employee employee : employees) {
            if (!StringUtils.isEmpty(employee.getUserId())) {
                if (userIds.contains(employee.getUserId())) {
                    continue;
                }
                userIds.add(employee.getUserId());
            } else if (employee.getEmployeeId() != null) {
                if (employeeIds.contains(employee.getEmployeeId())) {
                    continue;
                }
                employeeIds.add(employee.getEmployeeId());
            }
            // Only kept people count, so skipped duplicates add no avatar or name.
            if (!StringUtils.isEmpty(employee.getAvatar()) && images.size() < 4) {
                images.add(employee.getAvatar());
            }
            if (named < 3 && employee.getName() != null) {
                name.append(name.length() == 0 ? "" : "、").append(employee.getName());
                named++;
            }
        }
        createInfo.setUserIds(userIds);
        createInfo.setEmployeeId(employeeIds);
        createInfo.setUserImages(images);
        createInfo.setName(name.toString());
        // Organization id is set only for a non-empty tenant id.
        if (!StringUtils.isEmpty(tenantId)) {
            createInfo.setOrganizationId(tenantId);
        }
        apiService.createGroup(createInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupCreateResult, e -> getView().onGroupCreate(false, null, getError(e)[1]));
    }

    /**
     * The request can succeed while the server reports failure, so isFailed decides the branch.
     */
    private void onGroupCreateResult(IMGroupInfo groupInfo) {
        if (!groupInfo.isFailed()) {
            getView().onGroupCreate(true, groupInfo, "");
        } else {
            getView().onGroupCreate(false, null, groupInfo.getMessage());
        }
    }

    /**
     * Shared by the group, channel and room loads; it passes getError's second entry to the view.
     */
    private void onError(Throwable e) {
        getView().onError(getError(e)[1]);
    }
}
