/*
 * Presents one message group: it pages history from the server, converts it to display messages,
 * hands each page to the view according to the action that asked for it, and then reports the
 * group as read. It also keeps the local GreenDAO tables for messages and groups in step with
 * sends, deletes, recalls and read state, and forwards menu, collect and per-type message
 * requests. Network calls subscribe on the io scheduler and deliver results on the Android main
 * thread, where the callbacks use getView(). The page and size fields are shared by the history
 * fetch and the cache queries, and setMsgGroupInfo must be called before any method that reads
 * msgGroupInfo.
 */
package com.zennomex.messages.presenter;

import com.google.gson.Gson;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.BaseResponseDTO;
import com.zennomex.baselibrary.bean.GroupMsgMenus;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MessageReadFlagDTO;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.SrmChannelMessage;
import com.zennomex.baselibrary.bean.UserMessage;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.CollectionMessageRequest;
import com.zennomex.baselibrary.dto.MenuClickMsg;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TMessage;
import com.zennomex.baselibrary.greendao.bean.TMessageGroup;
import com.zennomex.baselibrary.greendao.bean.TSrmMessage;
import com.zennomex.baselibrary.greendao.gen.TMessageDao;
import com.zennomex.baselibrary.greendao.gen.TMessageGroupDao;
import com.zennomex.baselibrary.greendao.gen.TSrmMessageDao;
import com.zennomex.baselibrary.greendao.utils.SrmUserInfoUtil;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.rxbus.ChannelListUpdateEvent;
import com.zennomex.baselibrary.rxbus.MessageUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.message.HRichTextMessage;
import com.zennomex.messages.R;
import com.zennomex.messages.activity.IMsgListActivity;
import com.zennomex.messages.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class MsgListActPresenter extends BasePresenter<IMsgListActivity> {
    private static final String TAG = "MsgListActPresenter";

    /**
     * Local cache of individual messages, keyed by the numeric message id (deleteLocalMsg deletes
     * by that key).
     */
    private TMessageDao mTMessageDao;
    /**
     * Local cache of group rows, whose unread counts and latest-message fields this presenter
     * rewrites.
     */
    private TMessageGroupDao mTMessageGroupDao;

    /**
     * Action codes passed through getMsgList so that onMsgListAccept and onMsgListError know which
     * view callback to call.
     */
    private final int ACTION_INIT = 0;
    private final int ACTION_REFRESH = 1;
    private final int ACTION_LOAD_MORE = 2;
    private final int ACTION_JUMP_TOP = 3;
    /**
     * Zero-based page index shared by the server fetch, getMessage and the cache queries, which
     * skip page * size rows.
     */
    private int page = 0;
    private int size = 10;

    private MsgGroupInfo msgGroupInfo;
    /**
     * Holds per-channel rows; onMessagesReadAccept clears the unread count of the row matching the
     * group code and owner.
     */
    private TSrmMessageDao tSrmMessageDao;

    private Gson mGson;

    private ApiService apiService;

    /**
     * Current user id read at construction; every cache query and write in this class is scoped to
     * it.
     */
    private String mOwnerId;

    private String organizationId = "";


    /**
     * Reads the organization id, the user id, the DAOs and the API service once, so a later change
     * of user in preferences is not seen by this instance.
     */
    public MsgListActPresenter() {
        organizationId = SrmUserInfoUtil.getOrganizationId();
        mGson = new Gson();
        mOwnerId = SPConfig.getString("sp_userid", "");
        mTMessageDao = GreenDaoManager.getInstance().getDaoSession().getTMessageDao();
        mTMessageGroupDao = GreenDaoManager.getInstance().getDaoSession().getTMessageGroupDao();
        tSrmMessageDao = GreenDaoManager.getInstance().getDaoSession().getTSrmMessageDao();
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    public void setMsgGroupInfo(MsgGroupInfo msgGroupInfo) {
        this.msgGroupInfo = msgGroupInfo;
    }

    public void init() {
        page = 0;
        getMsgList(ACTION_INIT);
    }

    public void jumpTop() {
        page = 0;
        getMsgList(ACTION_JUMP_TOP);
    }

    public void refresh() {
        page += 1;
        getMsgList(ACTION_REFRESH);
    }

    public void loadMore() {
        page = 0;
        getMsgList(ACTION_LOAD_MORE);
    }

    /**
     * Requires msgGroupInfo to be set, because its group code is read first. The fixed page size
     * of 10 and the current page go to the server.
     */
    private void getMsgList(int action) {
        String msgType = "";
        // Maps the group code to the server message type, for example "COMPANY_NOTICE" to
        // "TENANT"; any other code, including an unknown one, sends "NORMAL".
        switch (msgGroupInfo.getGroupCode()) {
            case "COMPANY_NOTICE":
                msgType = "TENANT";
                break;
            case "SITE_NOTICE":
                msgType = "PLATFORM";
                break;
            default:
                msgType = "NORMAL";
        }

        // The tenant id comes from preferences, with the group's own tenant id used only when no
        // preference is stored.
        apiService.querySrmHistoryMessage(SPConfig.getString("srm_user_tenant_id", msgGroupInfo.getTenantId()), msgGroupInfo.getGroupId(), msgType, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onMsgListAccept(response, action), error -> onMsgListError(error, action));
    }

    /**
     * Copies the fields the list shows and sets UI type 8 on every converted message. The numeric
     * server id becomes a string, which messageToTMessage later parses back with Long.parseLong.
     */
    private Message messageBeanToMessage(SrmChannelMessage.MessageBean beanMessage) {
        Message message = new Message();
        message.setContent(beanMessage.getContent());
        message.setCreationDate(beanMessage.getCreationDate());
        message.setMessageId(String.valueOf(beanMessage.getMessageId()));
        message.setSummary(beanMessage.getSummary());
        message.setTitle(beanMessage.getTitle());
        message.setUIType(8);
        message.setForward(beanMessage.getRedirectUrl());
        return message;
    }

    private void onMsgListAccept(SrmChannelMessage result, int action) {

        List<SrmChannelMessage.MessageBean> messages = result.getMessages();
        ArrayList<Message> messageList = new ArrayList<>();
        for (SrmChannelMessage.MessageBean bean : messages) {
            messageList.add(messageBeanToMessage(bean));
        }

        // Reversing turns the server order around, so index 0 now holds the last bean returned and
        // the last index holds the first.
        Collections.reverse(messageList);

        switch (action) {
            case ACTION_INIT:
                getView().onInit(messageList);
                break;
            case ACTION_JUMP_TOP:
                getView().onJumpToTop(messageList);
                break;
            case ACTION_REFRESH:
                getView().onRefresh(messageList);
                break;
            case ACTION_LOAD_MORE:
                getView().onLoadMore(messageList);
                break;
        }

        // Only the initial load and loadMore report read state; jumpTop and refresh only update
        // the view.
        if (action == ACTION_INIT || action == ACTION_LOAD_MORE) {
            //reverse 所有list改变list第一个和最后一个的关系
            if (messageList.size() > 0) {
                // messages and messageList have the same size, so this picks the last element of
                // the reversed list, which is the first bean the server returned. For example,
                // with server ids [30, 29, 28] the list becomes [28, 29, 30] and 30 is sent as the
                // last read id.
                setMessagesRead(msgGroupInfo.getGroupId(), messageList.get(messages.size() - 1).getMessageId(), msgGroupInfo.getGroupCode());
            }
        }
    }

    /**
     * Only a failed initial load gets its own error callback; every other action reports a generic
     * data error.
     */
    private void onMsgListError(Throwable error, int action) {
        if (action == ACTION_INIT)
            getView().onInitError();
        else
            getView().onDataError();
    }

    /**
     * Rebuilds the cache row from the message and replaces any stored row with the same id. A
     * stored flag of 2 becomes 0, and any other flag or a missing row gives -1.
     */
    public void updateMessageNewFlag(Message message) {
        TMessage tMessage = messageToTMessage(message);
        TMessage tMessageServer = mTMessageDao.queryBuilder().where(TMessageDao.Properties.MessageId.eq(tMessage.getMessageId())).unique();
        if (tMessageServer != null && tMessageServer.getFlag() == 2) {
            tMessage.setFlag(0);
        } else {
            tMessage.setFlag(-1);
        }
        mTMessageDao.insertOrReplace(tMessage);
    }


    /**
     * messages must not be empty, because the first row is read without a check. Flags: the first
     * row gets 0 if isStart, otherwise -1, and the last row gets 1 if isEnd. For example, three
     * messages with both flags set store 0, -1, 1.
     */
    public void saveMessages(ArrayList<Message> messages, boolean isStart, boolean isEnd) {
        ArrayList<TMessage> tMessages = new ArrayList<>();
        for (Message message : messages) {
            tMessages.add(messageToTMessage(message));
        }
        tMessages.get(0).setFlag(isStart ? 0 : -1);
        if (isEnd) {
            tMessages.get(tMessages.size() - 1).setFlag(1);
        }

        // A single message that is both start and end would otherwise end as 1, because the isEnd
        // step overwrote the 0, so it is set to 2 here.
        if (tMessages.size() == 1 && isStart && isEnd) {
            tMessages.get(0).setFlag(2);
        }
        mTMessageDao.insertOrReplaceInTx(tMessages);
    }

    /**
     * An empty last message id sends no request. The server receives a one-element list holding
     * this group's last read id.
     */
    public void setMessagesRead(String groupId, String lastMessageId, String groupCode) {

        if (StringUtils.isEmpty(lastMessageId)) {
            return;
        }

        MessageReadFlagDTO messageReadFlagDTO = new MessageReadFlagDTO();
        messageReadFlagDTO.setGroupId(groupId);
        messageReadFlagDTO.setLastReadMessageId(lastMessageId);
        List<MessageReadFlagDTO> messageReadFlagDTOList = new ArrayList<>();
        messageReadFlagDTOList.add(messageReadFlagDTO);
        apiService.setMessagesRead(
                SPConfig.getString("srm_user_tenant_id", "1"),
                messageReadFlagDTOList
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> onMessagesReadAccept(response, groupId, groupCode), this::onMessagesReadError);
    }

    /**
     * A channel has at most one TSrmMessage for its code and owner; a message group has none, and
     * its cached row is marked read instead. The events are posted sticky so subscribers that
     * register later still receive them.
     */
    public void onMessagesReadAccept(Response<Void> response, String groupId, String groupCode) {
        // If the response is not 2xx, local state and events stay as they are.
        if (!response.isSuccessful()) {
            return;
        }
        TSrmMessage tSrmMessage = tSrmMessageDao.queryBuilder()
                .where(TSrmMessageDao.Properties.ChannelCode.eq(groupCode)
                        , TSrmMessageDao.Properties.OwnerId.eq(mOwnerId))
                .unique();
        if (tSrmMessage != null) {
            tSrmMessage.setUnreadMessageCount(0);
            tSrmMessageDao.update(tSrmMessage);
        } else {
            setMessageGroupRead(groupId);
            RxBus.get().postSticky(new MessageUpdateEvent(0));
        }

        RxBus.get().postSticky(new ChannelListUpdateEvent(1));
    }

    public void onMessagesReadError(Throwable error) {
        error.printStackTrace();
    }

    /**
     * Zeroes the unread count on every cached row for this owner and group, then writes them all
     * back in one transaction. No matching rows means an empty write.
     */
    private void setMessageGroupRead(String groupId) {
        List<TMessageGroup> tMessageGroups = mTMessageGroupDao.queryBuilder()
                .where(TMessageGroupDao.Properties.OwnerId.eq(mOwnerId),
                        TMessageGroupDao.Properties.GroupId.eq(groupId)).list();
        for (TMessageGroup tMessageGroup : tMessageGroups) {
            tMessageGroup.setUnreadMessageCount(0);
        }
        mTMessageGroupDao.insertOrReplaceInTx(tMessageGroups);
    }

    /**
     * Matches on message id alone, without the owner or group, so a row stored under another owner
     * also counts.
     */
    public boolean isMsgExist(Message message) {
        List<TMessage> tMessages = mTMessageDao.queryBuilder()
                .where(TMessageDao.Properties.MessageId.eq(message.getMessageId()))
                .list();
        return tMessages != null && tMessages.size() > 0;
    }

    /**
     * Reads one page of cached rows for this owner and group, ordered by id descending, then
     * reverses them to ascending. For example, page 2 skips 20 rows, takes the next 10 and returns
     * them oldest first.
     */
    public ArrayList<Message> refreshMessagesFromCache() {
        List<TMessage> messages = mTMessageDao.queryBuilder()
                .orderDesc(TMessageDao.Properties.MessageId)
                .where(TMessageDao.Properties.OwnerId.eq(mOwnerId),
                        TMessageDao.Properties.GroupId.eq(msgGroupInfo.getGroupId()))
                .offset(page * size)
                .limit(10)
                .list();
        Collections.reverse(messages);
        return tMessagesToMessages(messages);
    }

    /**
     * Runs the same query as refreshMessagesFromCache and returns the same result.
     */
    public ArrayList<Message> refreshMessagesFromCacheIncludeBase() {
        List<TMessage> messages = mTMessageDao.queryBuilder()
                .orderDesc(TMessageDao.Properties.MessageId)
                .where(TMessageDao.Properties.OwnerId.eq(mOwnerId),
                        TMessageDao.Properties.GroupId.eq(msgGroupInfo.getGroupId()))
                .offset(page * size)
                .limit(10)
                .list();
        Collections.reverse(messages);
        return tMessagesToMessages(messages);
    }

    /**
     * Runs the same page query as the two methods above, so the page field alone decides which
     * rows come back.
     */
    public ArrayList<Message> loadMessagesFromCache() {
        List<TMessage> messages = mTMessageDao.queryBuilder()
                .orderDesc(TMessageDao.Properties.MessageId)
                .where(TMessageDao.Properties.OwnerId.eq(mOwnerId),
                        TMessageDao.Properties.GroupId.eq(msgGroupInfo.getGroupId()))
                .offset(page * size)
                .limit(10)
                .list();
        Collections.reverse(messages);
        return tMessagesToMessages(messages);
    }

    /**
     * The message id must be a numeric string, because Long.parseLong throws NumberFormatException
     * on anything else. The row is tied to the current owner and group, and its flag starts at -1
     * for callers to override.
     */
    private TMessage messageToTMessage(Message message) {
        TMessage tMessage = new TMessage();
        tMessage.setOwnerId(mOwnerId);
        tMessage.setGroupId(msgGroupInfo.getGroupId());
        tMessage.setMessageId(Long.parseLong(message.getMessageId()));
        tMessage.setContent(message.getContent());
        tMessage.setMessageSendType(message.getMessageSendType());
        tMessage.setCreationDate(message.getCreationDate());
        tMessage.setSummary(message.getSummary());
        tMessage.setSubmenuId(message.getSubmenuId());
        tMessage.setMessageTypeCode(message.getMessageTypeCode());
        tMessage.setTitle(message.getTitle());
        tMessage.setShareTo(message.getShareTo());
        tMessage.setForward(message.getForward());
        tMessage.setPreview(message.isPreview());
        tMessage.setExpire(message.getExpire());
        tMessage.setSenderId(message.getSenderId());
        tMessage.setSenderType(message.getSenderType());
        tMessage.setFlag(-1);
        return tMessage;
    }

    /**
     * The reverse of messageToTMessage, but it also carries the stored flag back and forces UI
     * type 8 on each message.
     */
    private ArrayList<Message> tMessagesToMessages(List<TMessage> tMessages) {
        ArrayList<Message> messages = new ArrayList<>();
        for (TMessage tMessage : tMessages) {
            Message message = new Message();
            message.setContent(tMessage.getContent());
            message.setCreationDate(tMessage.getCreationDate());
            message.setSummary(tMessage.getSummary());
            message.setFlag(tMessage.getFlag());
            message.setMessageId(String.valueOf(tMessage.getMessageId()));
            message.setSubmenuId(tMessage.getSubmenuId());
            message.setMessageTypeCode(tMessage.getMessageTypeCode());
            message.setTitle(tMessage.getTitle());
            message.setShareTo(tMessage.getShareTo());
            message.setForward(tMessage.getForward());
            message.setExpire(tMessage.getExpire());
            message.setPreview(tMessage.getPreview());
            message.setSenderId(tMessage.getSenderId());
            message.setMessageSendType(tMessage.getMessageSendType());
            message.setSenderType(tMessage.getSenderType());
            message.setUIType(8);
            messages.add(message);
        }

        return messages;
    }

    /**
     * A menu is reported only when the call did not fail and the group menu has at least one
     * button. The response object is passed to the view either way.
     */
    private void onMsgGroupMenusAccept(GroupMsgMenus groupMenus) {

        boolean hasMenu;

        hasMenu = !groupMenus.isFailed() && groupMenus.getGroupMenu() != null &&
                groupMenus.getGroupMenu().getButtons() != null && groupMenus.getGroupMenu().getButtons().size() > 0;

        getView().onMsgGroupMenus(hasMenu, groupMenus);
    }

    private void onMsgGroupMenuError(Throwable error) {
        getView().onMsgGroupMenus(false, null);
    }

    /**
     * SRM消息中心菜单专用接口 获得菜单相应消息
     */
    public void getMenuMsg(String menuId, String menuParam) {
        // menuParam is accepted but not sent; the request carries only the menu id.
        MenuClickMsg request = new MenuClickMsg(menuId);

        apiService.getMenuMsg(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMenuMsgAccept, this::onMenuMsgError);
    }


    /**
     * Only a failed response reaches the view. On success the view is not called back from here.
     */
    private void onMenuMsgAccept(com.zennomex.baselibrary.dto.Response response) {
        if (response.isFailed()) {
            getView().onMenuMsgError();
        }
    }

    private void onMenuMsgError(Throwable error) {
        getView().onMenuMsgError();
    }

    /**
     * Sends the device's current language code along with the text, so the server receives it with
     * each message.
     */
    public void sendTextMsg(String content, String groupId) {
        UserMessage message = new UserMessage();
        message.setContent(content);
        message.setGroupId(groupId);
        String systemLanguage = Locale.getDefault().getLanguage();
        LogUtils.e(TAG, systemLanguage + ":lang");
        message.setLang(systemLanguage);
        message.setMessageTypeCode(Message.MessageType.TEXT);
        apiService.sendTextMsg(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSendTextMsgAccept, this::onSendTextMsgError);
    }

    /**
     * On success the creation date is stamped with local device time as "yyyy-MM-dd HH:mm:ss"
     * before the group cache and the view are updated.
     */
    private void onSendTextMsgAccept(Message message) {
        if (!message.isFailed()) {
            message.setCreationDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            updateMsgGroupLatest(message);
            getView().onTextMsgSend(true, message);
        } else {
            getView().onTextMsgSend(false, message);
        }
    }

    /**
     * A network or parse failure is turned into a fresh Message carrying the second element of
     * getError's result as its text.
     */
    private void onSendTextMsgError(Throwable error) {
        Message sendError = new Message();
        String[] errorMsg = getError(error);
        sendError.setMessage(errorMsg[1]);
        getView().onTextMsgSend(false, sendError);
    }

    /**
     * Only the first group row found for the group id is updated, whatever its owner; if no rows
     * exist, nothing is written.
     */
    private void updateMsgGroupLatest(Message message) {
        List<TMessageGroup> tMessageGroups = mTMessageGroupDao.queryBuilder()
                .where(TMessageGroupDao.Properties.GroupId.eq(msgGroupInfo.getGroupId()))
                .list();
        if (tMessageGroups != null && tMessageGroups.size() > 0) {
            TMessageGroup tMessageGroup = tMessageGroups.get(0);
            tMessageGroup.setLatestMessageTypeCode(message.getMessageTypeCode());
            tMessageGroup.setLatestMessageSummary(message.getSummary());
            tMessageGroup.setLatestMessageTitle(message.getTitle());
            tMessageGroup.setLatestMessageId(message.getMessageId());
            tMessageGroup.setLatestMessageCreationDate(message.getCreationDate());
            tMessageGroup.setLatestMessageContent(message.getContent());
            mTMessageGroupDao.insertOrReplaceInTx(tMessageGroup);
        }
    }

    /**
     * The local row is removed only after the server confirms, in onDeleteMsgAccept.
     */
    public void deleteMsg(Message message) {
        apiService.deleteGroupMessage(message.getMessageId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteMsgAccept(response, message), error -> onDeleteMsgError(error, message));
    }

    /**
     * Deletes by primary key, so the message id must parse as a long.
     */
    public void deleteLocalMsg(Message message) {
        mTMessageDao.deleteByKey(Long.parseLong(message.getMessageId()));
    }

    private void onDeleteMsgAccept(Response response, Message message) {
        // Only HTTP 204 counts as deleted. The view is told first, and then the cached row is
        // removed.
        if (response.code() == 204) {
            getView().onDeleteMsg(true, message);
            deleteLocalMsg(message);
        } else {
            getView().onDeleteMsg(false, message);
        }
    }

    /**
     * The view receives null rather than the message on a transport error.
     */
    private void onDeleteMsgError(Throwable error, Message message) {
        getView().onDeleteMsg(false, null);
    }

    /**
     * Marks every cached row with this id as recalled. An empty id returns early, before
     * Long.parseLong could throw.
     */
    public void setMessageRevert(String messageId) {
        if (StringUtils.isEmpty(messageId)) {
            return;
        }
        List<TMessage> tMessages = mTMessageDao.queryBuilder()
                .where(TMessageDao.Properties.MessageId.eq(Long.parseLong(messageId))).list();
        for (TMessage tMessage : tMessages) {
            tMessage.setMessageTypeCode(Message.MessageType.REVERT);
        }
        mTMessageDao.insertOrReplaceInTx(tMessages);
    }

    /**
     * UI type 3 reads the rich-text item at the given position, and type 4 reads the URL item at
     * that position. Both take the forward link from the parent message. Any other type returns
     * null.
     */
    public HRichTextMessage getIMRichMessage(Message message, int position) {
        HRichTextMessage imMessage = new HRichTextMessage();
        if (3 == message.getUIType()) {
            Message.RichTextMsg richTextMsg = message.getRtMsgs().get(position);
            imMessage.setCoverUrl(richTextMsg.getCoverUrl());
            imMessage.setMsgUrl(richTextMsg.getRtMsgUrl());
            imMessage.setForward(message.getForward());
            imMessage.setTitle(richTextMsg.getTitle());
            imMessage.setSummary(richTextMsg.getSummary());
            return imMessage;
        }
        if (4 == message.getUIType()) {
            Message.UrlMsg urlMsg = message.getUrlMsgs().get(position);
            imMessage.setCoverUrl(urlMsg.getCoverUrl());
            imMessage.setMsgUrl(urlMsg.getRedirectUrll());
            imMessage.setTitle(urlMsg.getTitle());
            imMessage.setForward(message.getForward());
            imMessage.setSummary(urlMsg.getSummary());
            return imMessage;
        }
        return null;
    }

    /**
     * The id and type sent depend on the UI type: type 3 sends the rich-text item's id as "RT",
     * type 4 sends the URL item's id as "URL", and anything else sends the message's own id as
     * "TEXT". The send time comes from the message's creation date, parsed with the same pattern
     * that onSendTextMsgAccept writes.
     */
    public void collectMessage(Message message, int adapterPosition) {
        String messageId = "";
        String type = "";
        if (3 == message.getUIType()) {
            messageId = message.getRtMsgs().get(adapterPosition).getRtMsgId();
            type = "RT";
        } else if (4 == message.getUIType()) {
            messageId = message.getUrlMsgs().get(adapterPosition).getUrlMsgId();
            type = "URL";
        } else {
            messageId = message.getMessageId();
            type = "TEXT";
        }
        CollectionMessageRequest request = new CollectionMessageRequest();
        request.setMessageId(messageId);
        request.setSendTimeStamp(Utils.TimeString2Long(message.getCreationDate(), "yyyy-MM-dd HH:mm:ss"));
        request.setType(type);
        ArrayList<CollectionMessageRequest> requests = new ArrayList<>();
        requests.add(request);
        apiService.collectMessage(requests)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCollectMessageSuccess, this::onCollectMessageError);
    }

    /**
     * Only 204 is a success. Another code below 300, such as 200, is treated as a server-reported
     * error and its text is read from the body. Any other response shows the generic failure
     * string.
     */
    private void onCollectMessageSuccess(Response<ResponseBody> responseBodyResponse) {
        if (responseBodyResponse.code() == 204) {
            String successMsg = com.zennomex.baselibrary.utils.Utils.getString(R.string.base_collect_success);
            getView().onCollectMsg(true, successMsg);
        } else if (responseBodyResponse.code() < 300) {
            String[] error = getError(responseBodyResponse.body());
            getView().onCollectMsg(false, error[1]);
        } else {
            String failMsg = com.zennomex.baselibrary.utils.Utils.getString(R.string.base_collect_fail);
            getView().onCollectMsg(false, failMsg);
        }
    }

    private void onCollectMessageError(Throwable error) {
        String failMsg = com.zennomex.baselibrary.utils.Utils.getString(R.string.base_collect_fail);
        getView().onCollectMsg(false, failMsg);
    }

    /**
     * Gets messages.
     * @param messageTypeCode message type like "TEXT","PRO_PUR" etc.
     * @param userId userid
     * @param pageNO page No.
     */
    public void getMessage(String messageTypeCode, String userId, Integer pageNO){
        // A null page number falls back to the shared page field.
        Integer nextPageNo = pageNO == null? page: pageNO;
        apiService.getMessage(organizationId, messageTypeCode, nextPageNo, size, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::getMessageNext, this::getMessageError);
    }
    /**
     * 拿到消息
     */

    public void getMessageNext(BaseResponseDTO baseResponseDTO){
        getView().showMessage(baseResponseDTO.getContent(),baseResponseDTO.getNumber());
    }

    /**
     * Logs the failure message and reports it to the view as a generic data error.
     */
    public void getMessageError(Throwable error){
        LogUtils.i("Message get:",error.getMessage());
        getView().onDataError();
    }

}
