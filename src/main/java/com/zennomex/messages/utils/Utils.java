/*
 * Converts message-group data between the server and UI bean shapes and the GreenDao TMessageGroup
 * row. Going into the database, tenant groups are flattened into one row per group, each row
 * carrying its tenant's fields, and the local status comes from a map keyed by group id rather
 * than from the server data. Coming back out, rows are regrouped by tenant in the order each
 * tenant first appears. Other helpers turn IM conversations, channel DTOs and channel messages
 * into MsgGroupInfo or Message objects for the same lists.
 */
package com.zennomex.messages.utils;

import com.zennomex.baselibrary.bean.ChannelDTO;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MessageChannelDTO;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.SrmChannelMessage;
import com.zennomex.baselibrary.bean.TenantMsgGroup;
import com.zennomex.baselibrary.greendao.bean.TMessageGroup;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.im.model.ConversationInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class Utils {

    private static final String TAG = "Utils";

    /**
     * The same statusMap is passed to every group, so each row keeps the status already stored for
     * its group id.
     */
    public static ArrayList<TMessageGroup> tenantMsgGroups2TList(ArrayList<TenantMsgGroup> mTenantMsgGroups, String mOwnerId,
                                                                 HashMap<Long, Integer> statusMap) {
        ArrayList<TMessageGroup> mTMessageGroups = new ArrayList<>();
        for (TenantMsgGroup group : mTenantMsgGroups) {
            mTMessageGroups.addAll(tenantMsgGroup2TList(group, mOwnerId, statusMap));
        }
        return mTMessageGroups;
    }

    private static ArrayList<TMessageGroup> tenantMsgGroup2TList(TenantMsgGroup group, String mOwnerId, HashMap<Long, Integer> statusMap) {
        ArrayList<TMessageGroup> mTMessageGroups = new ArrayList<>();
        // A tenant with a null group list contributes no rows.
        if (group.getGroups() != null) {
            for (com.zennomex.baselibrary.bean.MsgGroupInfo msgGroupInfo : group.getGroups()) {
                mTMessageGroups.add(msgGroupInfo2TMessageGroup(msgGroupInfo, group.getTenantId(),
                        group.getTenantName(), group.getOrgLogoUrl(), group.getPrimaryTenant(), mOwnerId, statusMap));
            }
        }
        return mTMessageGroups;
    }

    public static TMessageGroup msgGroupInfo2TMessageGroup(MsgGroupInfo mTMessageGroup, String mTenantId,
                                                           String mTenantName, String mOrgLogoUrl,
                                                           boolean mPrimaryTenant, String mOwnerId, HashMap<Long, Integer> statusMap) {
        TMessageGroup mInfo = new TMessageGroup();
        // This changes the caller's bean: a missing latest message is replaced with an empty one,
        // so the getters below return nulls instead of failing.
        if (mTMessageGroup.getLatestMessage() == null) mTMessageGroup.setLatestMessage(new MsgGroupInfo.LatestMessage());
        // A negative id becomes null, so GreenDao treats the row as new. Channel2MsgGroupInfo sets
        // -1 for exactly this reason.
        mInfo.setId(mTMessageGroup.getId() < 0 ? null : mTMessageGroup.getId());

        //------------------关键信息-----------------
        mInfo.setGroupId(Long.parseLong(mTMessageGroup.getGroupId()));
        mInfo.setGroupCode(mTMessageGroup.getGroupCode());
        mInfo.setGroupIconUrl(mTMessageGroup.getGroupIconUrl());
        mInfo.setGroupName(mTMessageGroup.getGroupName());
        mInfo.setOwnerId(mOwnerId);

        mInfo.setDnd(mTMessageGroup.isDnd());
        mInfo.setLastReadMessageId(mTMessageGroup.getLastReadMessageId());
        mInfo.setLatestMessageContent(mTMessageGroup.getLatestMessage().getContent());
        mInfo.setLatestMessageCreationDate(mTMessageGroup.getLatestMessage().getCreationDate());
        mInfo.setLatestMessageSummary(mTMessageGroup.getLatestMessage().getSummary());
        mInfo.setLatestMessageCreationDate(mTMessageGroup.getLatestMessage().getCreationDate());
        mInfo.setLatestMessageId(mTMessageGroup.getLatestMessage().getMessageId());
        mInfo.setLatestMessageTypeCode(mTMessageGroup.getLatestMessage().getMessageTypeCode());
        mInfo.setLatestMessageTitle(mTMessageGroup.getLatestMessage().getTitle());
        mInfo.setOrgLogoUrl(mOrgLogoUrl);
        mInfo.setPrimaryTenant(mPrimaryTenant);

        //更新为新的状态
        int oldStatus = statusMap.get(mInfo.getGroupId()) == null ? 0 : statusMap.get(mInfo.getGroupId());
        mInfo.setLatestMessageExpire(mTMessageGroup.getLatestMessage().getExpire());
        mInfo.setLatestMessagePreview(mTMessageGroup.getLatestMessage().getPreview());
        mInfo.setLatestShareTo(mTMessageGroup.getLatestMessage().getShareTo());
        mInfo.setStatus(oldStatus);


        mInfo.setTenantId(mTenantId);
        mInfo.setTenantName(mTenantName);
        mInfo.setUnreadMessageCount(mTMessageGroup.getUnreadMessageCount());
        return mInfo;
    }

    /**
     * Tenants are found by a linear search, so tenant order follows first appearance. Rows with a
     * null tenant id never match an existing group, so each one becomes its own entry.
     */
    public static ArrayList<TenantMsgGroup> tMsgGroupsToTenantMsgGroups(List<TMessageGroup> mMessageGroups) {
        ArrayList<TenantMsgGroup> mTenantMsgGroups = new ArrayList<>();
        TenantMsgGroup mTenantMsgGroup;
        for (TMessageGroup messageGroup : mMessageGroups) {
            mTenantMsgGroup = getTenantMsgGroup(mTenantMsgGroups, messageGroup.getTenantId());
            if (mTenantMsgGroup != null) {
                mTenantMsgGroup.getGroups().add(tMessageGroup2MsgGroupInfo(messageGroup));
            } else {
                mTenantMsgGroup = new TenantMsgGroup();
                mTenantMsgGroup.setOrgLogoUrl(messageGroup.getOrgLogoUrl());
                mTenantMsgGroup.setPrimaryTenant(messageGroup.getPrimaryTenant());
                mTenantMsgGroup.setTenantId(messageGroup.getTenantId());
                mTenantMsgGroup.setTenantName(messageGroup.getTenantName());
                mTenantMsgGroup.setGroups(new ArrayList<>());
                mTenantMsgGroup.getGroups().add(tMessageGroup2MsgGroupInfo(messageGroup));
                mTenantMsgGroups.add(mTenantMsgGroup);
            }
        }
        return mTenantMsgGroups;
    }

    private static TenantMsgGroup getTenantMsgGroup(List<TenantMsgGroup> result, String tenantId) {
        for (TenantMsgGroup mTenantMsgGroup : result) {
            if (tenantId != null && tenantId.equals(mTenantMsgGroup.getTenantId())) {
                return mTenantMsgGroup;
            }
        }
        return null;
    }

    private static MsgGroupInfo tMessageGroup2MsgGroupInfo(TMessageGroup messageGroup) {
        // Every row is logged at error level during the conversion.
        LogUtils.e(TAG, messageGroup.toString());
        MsgGroupInfo mMsgGroupInfo = new MsgGroupInfo();
        MsgGroupInfo.LatestMessage mLatestMessage = new MsgGroupInfo.LatestMessage();
        mLatestMessage.setCreationDate(messageGroup.getLatestMessageCreationDate());
        mLatestMessage.setSummary(messageGroup.getLatestMessageSummary());
        mLatestMessage.setContent(messageGroup.getLatestMessageContent());
        mLatestMessage.setMessageId(messageGroup.getLatestMessageId());
        mLatestMessage.setMessageTypeCode(messageGroup.getLatestMessageTypeCode());
        mLatestMessage.setTitle(messageGroup.getLatestMessageTitle());
        // A null preview flag becomes false.
        mLatestMessage.setPreview(messageGroup.getLatestMessagePreview() == null ? false : messageGroup.getLatestMessagePreview());
        mLatestMessage.setExpire(messageGroup.getLatestMessageExpire());
        mLatestMessage.setShareTo(messageGroup.getLatestShareTo());

        mMsgGroupInfo.setLatestMessage(mLatestMessage);
        // A null dnd flag becomes false, matching the primitive boolean used in the bean.
        mMsgGroupInfo.setDnd(messageGroup.getDnd() != null ? messageGroup.getDnd() : false);
        mMsgGroupInfo.setGroupCode(messageGroup.getGroupCode());
        mMsgGroupInfo.setUnreadMessageCount(messageGroup.getUnreadMessageCount());
        mMsgGroupInfo.setTenantName(messageGroup.getTenantName());
        mMsgGroupInfo.setGroupName(messageGroup.getGroupName());
        mMsgGroupInfo.setGroupIconUrl(messageGroup.getGroupIconUrl());
        // The long id is turned back into a string, the reverse of the parse in
        // msgGroupInfo2TMessageGroup.
        mMsgGroupInfo.setGroupId(String.valueOf(messageGroup.getGroupId()));
        mMsgGroupInfo.setLastReadMessageId(messageGroup.getLastReadMessageId());
        mMsgGroupInfo.setStatus(messageGroup.getStatus());
        mMsgGroupInfo.setTenantId(messageGroup.getTenantId());
        mMsgGroupInfo.setId(messageGroup.getId());
        return mMsgGroupInfo;
    }

    public static com.zennomex.baselibrary.bean.MsgGroupInfo conversation2MsgGroupInfo(ConversationInfo info) {
        MsgGroupInfo msgGroupInfo = new MsgGroupInfo();
        // Conversation entries share this fixed group code, and their group id is the
        // conversation's target id.
        msgGroupInfo.setGroupCode("msg_im_code");
        msgGroupInfo.setGroupId(info.getTargetId());
        msgGroupInfo.setGroupIconUrl(info.getIconUrl());
        msgGroupInfo.setGroupName(info.getName());
        msgGroupInfo.setLatestTime(info.getLastMsgTime());
        msgGroupInfo.setUnreadMessageCount(info.getUnReadNum());
        // The numeric conversation type is stored as text in the description field.
        msgGroupInfo.setGroupDescription(String.valueOf(info.getConversationType()));
        msgGroupInfo.setDnd("Y".equals(info.getDnd()));
        // A "Y" pin flag becomes status 1, anything else becomes 0. This is the same status field
        // that setToTop writes.
        msgGroupInfo.setStatus("Y".equals(info.getToTop()) ? 1 : 0);

        MsgGroupInfo.LatestMessage latestMessage = new MsgGroupInfo.LatestMessage();
        latestMessage.setTitle(info.getLastMsg());
        // The last message time in milliseconds is formatted in the device's default time zone,
        // using a new formatter on each call.
        String lastMsgTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(info.getLastMsgTime()));

        latestMessage.setCreationDate(lastMsgTime);
        msgGroupInfo.setLatestMessage(latestMessage);
        msgGroupInfo.setInner(info.isInner());

        msgGroupInfo.setHasAtInfo(info.isHasAtMessage());
        return msgGroupInfo;
    }

    /**
     * The output keeps the input order, one entry per conversation.
     */
    public static List<com.zennomex.baselibrary.bean.MsgGroupInfo> conversationInfos2MsgGroupInfos(List<ConversationInfo> my) {
        List<com.zennomex.baselibrary.bean.MsgGroupInfo> msgGroupInfos = new ArrayList<>();

        for (ConversationInfo info : my) {
            msgGroupInfos.add(conversation2MsgGroupInfo(info));
        }
        return msgGroupInfos;
    }

    public static LinkedHashMap<String, ArrayList<MsgGroupInfo>> groupByLetter(ArrayList<ChannelDTO> list) {
        LinkedHashMap<String, ArrayList<MsgGroupInfo>> map = new LinkedHashMap();
        return map;
    }

    public static ArrayList<TenantMsgGroup> Channel2TenantMsgGroupList(ArrayList<ChannelDTO> mChannelTenants) {
        ArrayList<TenantMsgGroup> result = new ArrayList<>();
        return result;
    }

    public static MsgGroupInfo Channel2MsgGroupInfo(MessageChannelDTO info) {
        MsgGroupInfo mTenantMsgGroup = new MsgGroupInfo();
        // An id of -1 marks the entry as unsaved, and msgGroupInfo2TMessageGroup maps negative ids
        // to null.
        mTenantMsgGroup.setId(-1L);
        mTenantMsgGroup.setGroupId(info.getChannelId() + "");
        mTenantMsgGroup.setGroupName(info.getChannelName());
        mTenantMsgGroup.setGroupCode(info.getChannelCode());
        mTenantMsgGroup.setGroupIconUrl(info.getChannelIcon());
        mTenantMsgGroup.setTenantId(info.getTenantId() + "");
        mTenantMsgGroup.setUnreadMessageCount(info.getUnreadMessageCount());

        //如果参数是1就代表为强制订阅
        mTenantMsgGroup.setCompelSubscribe(info.getMustSubscribeFlag() == 1);

        //1为已经订阅
        mTenantMsgGroup.setSubscribed(info.getSubscribeFlag() == 1);

        MsgGroupInfo.LatestMessage latestMessage = new MsgGroupInfo.LatestMessage();
        latestMessage.setMessageId(info.getLastMessageId() + "");
        latestMessage.setTitle(info.getLastMessageTitle());
        latestMessage.setContent(info.getLastMessageContent());
        // Both summary and content are filled from the last message's content.
        latestMessage.setSummary(info.getLastMessageContent());
        latestMessage.setCreationDate(info.getLastMessageDate());

        mTenantMsgGroup.setLatestMessage(latestMessage);

        return mTenantMsgGroup;
    }

    /**
     * A message group opened in the channel message list: the group stands in for the channel.
     */
    public static MessageChannelDTO msgGroupInfo2Channel(MsgGroupInfo info) {
        MessageChannelDTO channel = new MessageChannelDTO();
        channel.setChannelId(info.getGroupId());
        channel.setChannelCode(info.getGroupCode());
        channel.setChannelName(info.getGroupName());
        channel.setChannelIcon(info.getGroupIconUrl());
        channel.setUnreadMessageCount(info.getUnreadMessageCount());
        // Without a latest message, the last message id is left unset.
        if (info.getLatestMessage() != null) {
            channel.setLastMessageId(info.getLatestMessage().getMessageId());
        }
        return channel;
    }

    public static Message MessageBean2Message(SrmChannelMessage.MessageBean message) {
        Message result = new Message();
        result.setMessageId(String.valueOf(message.getMessageId()));
        result.setTitle(message.getTitle());
        result.setCreationDate(message.getCreationDate());
        result.setSummary(message.getSummary());
        // Content is filled from the summary, so both fields hold the same text.
        result.setContent(message.getSummary());
        result.setUIType(2);
        return result;
    }

}
