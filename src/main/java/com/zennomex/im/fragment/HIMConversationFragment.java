/*
 * Shows one conversation, chosen by the target id and type in its arguments. On view binding it
 * wires the input bar and list adapter, subscribes to RxBus events on the main thread and loads
 * the newest page of history. Older pages are prepended as the user scrolls to the top. Live
 * updates, receipts and recalls come in through the event handlers, which ignore other
 * conversations. Sends go through HandIM callbacks that update the adapter. The loading/noMore
 * flags gate paging, atInfo collects mentions until the next text, and disposables holds every
 * subscription and request until the view is destroyed.
 */
package com.zennomex.im.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zennomex.baselibrary.dto.CollectionMessageRequest;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.rxbus.GroupErrorMessage;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.widget.OptionsPopupDialog;
import com.zennomex.im.HandIM;
import com.zennomex.im.MessageCallback;
import com.zennomex.im.R;
import com.zennomex.im.ResultCallback;
import com.zennomex.im.HIMUtils;
import com.zennomex.im.activity.ConversationActivity;
import com.zennomex.im.activity.GroupAtActivity;
import com.zennomex.im.activity.GroupMsgReadListActivity;
import com.zennomex.im.activity.MsgResendActivity;
import com.zennomex.im.message.HMultiMessage;
import com.zennomex.im.message.HFileMessage;
import com.zennomex.im.message.HGrpNtfMessage;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.message.HRecallNtfMessage;
import com.zennomex.im.message.HRichTextMessage;
import com.zennomex.im.message.HTextMessage;
import com.zennomex.im.message.HVoiceMessage;
import com.zennomex.im.model.ATInfo;
import com.zennomex.im.model.BanStatus;
import com.zennomex.im.model.Bullet;
import com.zennomex.im.model.HGroupReadReceiptMessage;
import com.zennomex.im.model.HReadReceiptMessage;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.IMMessageUpdateEvent;
import com.zennomex.im.model.MessageType;
import com.zennomex.im.model.SearchMessage;
import com.zennomex.im.model.SimpleUserInfo;
import com.zennomex.im.net.ApiService;
import com.zennomex.im.widget.HIMExtension;
import com.zennomex.im.widget.adapter.MessageListAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The messages of one conversation and its input bar: history a page at a time, sending text
 * (with @mentions in groups), voice, pictures and files, the message menu (copy, recall, delete,
 * resend, collect, select several) and read receipts both ways.
 */
public class HIMConversationFragment extends BaseIMFragment<BasePresenter<IBaseFragment>, IBaseFragment> implements HIMExtension.IExtensionClickListener {
    private static final String ARG_TARGET_ID = "targetId";
    private static final String ARG_TYPE = "conversationType";
    private static final String ARG_TITLE = "title";
    /**
     * A page shorter than this ends paging: noMore becomes true and loadOlder stops asking.
     */
    private static final int PAGE_SIZE = 20;

    private String targetId;
    private int conversationType;
    private ListView listView;
    private HIMExtension extension;
    private MessageListAdapter adapter;
    /**
     * Mentions gathered for the next text only; onSendToggleClick sets it back to null after each
     * send.
     */
    private ATInfo atInfo;
    /**
     * Both flags make loadOlder return early: loading while a request is in flight, noMore once a
     * short page came back.
     */
    private boolean loading;
    private boolean noMore;
    private ApiService apiService;
    /**
     * Holds every RxBus subscription and API call so onDestroyView can dispose them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static HIMConversationFragment newInstance(String targetId, int conversationType, String title, Bundle extras) {
        HIMConversationFragment fragment = new HIMConversationFragment();
        // Copies the caller's extras into a new Bundle, then writes the three keys over any
        // same-named keys in them.
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        args.putString(ARG_TARGET_ID, targetId);
        args.putInt(ARG_TYPE, conversationType);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_fr_conversation;
    }

    @Override
    protected BasePresenter<IBaseFragment> createPresenter() {
        // No presenter or view contract is used; the fragment does its work directly through
        // HandIM and ApiService.
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        targetId = getArguments().getString(ARG_TARGET_ID);
        // A missing type falls back to 1, the one-to-one case used throughout this class.
        conversationType = getArguments().getInt(ARG_TYPE, 1);
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        listView = getRootView().findViewById(R.id.lv_message);
        extension = getRootView().findViewById(R.id.him_extension);
        extension.bindToConversation(this, targetId, conversationType, this);
        adapter = new MessageListAdapter(getContext());
        adapter.setOnItemLongClickListener(this::onMessageLongClick);
        adapter.setOnResendClickListener(position -> resend(adapter.getItem(position)));
        adapter.setOnReadStatusClickListener(position ->
                GroupMsgReadListActivity.startActivity(getContext(), targetId, adapter.getItem(position)));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Asks for the older page only once scrolling stops with the first row visible,
                // not on every scroll frame.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
                    loadOlder();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Each handler runs on the main thread, so it can touch the adapter and views directly.
        disposables.add(RxBus.get().register(IMMessageUpdateEvent.class, AndroidSchedulers.mainThread(), this::onMessageUpdate));
        disposables.add(RxBus.get().register(HReadReceiptMessage.class, AndroidSchedulers.mainThread(), this::onReadReceipt));
        disposables.add(RxBus.get().register(HGroupReadReceiptMessage.class, AndroidSchedulers.mainThread(), this::onGroupReadReceipt));
        disposables.add(RxBus.get().register(HRecallNtfMessage.class, AndroidSchedulers.mainThread(), this::onRecall));
        // A user info change only redraws, so rows show the new names or avatars.
        disposables.add(RxBus.get().register(SimpleUserInfo.class, AndroidSchedulers.mainThread(), info -> adapter.notifyDataSetChanged()));
        disposables.add(RxBus.get().register(IMGroupInfo.class, AndroidSchedulers.mainThread(), this::onGroupInfo));
        disposables.add(RxBus.get().register(GroupErrorMessage.class, AndroidSchedulers.mainThread(), this::onGroupError));
        loadOlder();
        // Type 2 is a group; only groups show the banned notice and the bullet banner.
        if (conversationType == 2) {
            loadBanStatus();
            loadLatestBullet();
        }
    }

    /** Messages shown, oldest first. */
    public List<MessageType> getMessages() {
        return adapter.getData();
    }

    public MessageListAdapter getAdapter() {
        return adapter;
    }

    // ---- history

    private void loadOlder() {
        if (loading || noMore) {
            return;
        }
        loading = true;
        // The first page is the one fetched while the list is still empty; only it scrolls to the
        // bottom and sends receipts.
        boolean first = adapter.getCount() == 0;
        // Passes "-1" for the first page, otherwise the id of the oldest message shown, so the
        // server returns the page just before it.
        String oldest = first ? "-1" : adapter.getItem(0).getMessageId();
        HandIM.getHistoryMessages(conversationType, targetId, oldest, PAGE_SIZE, new ResultCallback<List<MessageType>>() {
            @Override
            public void onSuccess(int code, List<MessageType> list) {
                loading = false;
                // With PAGE_SIZE 20, a page of 20 leaves paging open; a page of 7 sets noMore and
                // ends it.
                noMore = list.size() < PAGE_SIZE;
                adapter.addToTop(list);
                if (first) {
                    listView.setSelection(adapter.getCount() - 1);
                    HandIM.getInstance().clearUnReadNum(targetId, conversationType);
                    sendReceipts(list);
                } else {
                    // Keeps the old top row in place: after prepending 20 messages, the row that
                    // was at index 0 is now at index 20.
                    listView.setSelection(list.size());
                }
            }

            @Override
            public void onError(int code, String message) {
                loading = false;
                Toast(message);
            }
        });
    }

    /**
     * Tells the senders that these received messages are read: one-to-one up to the newest, in a
     * group each message not answered yet.
     */
    private void sendReceipts(List<MessageType> list) {
        // The callback can arrive after the fragment is detached; without this check the receipt
        // calls would run on a dead screen.
        if (!isAdded()) {
            return;
        }
        MessageType newest = null;
        ArrayList<MessageType> unanswered = new ArrayList<>();
        for (MessageType m : list) {
            // Only received messages get receipts; own messages, group notices and recall notices
            // are skipped.
            if (m.getMessageDirection() != MessageType.MessageDirection.RECEIVE || m instanceof HGrpNtfMessage || m instanceof HRecallNtfMessage) {
                continue;
            }
            // The list is oldest first, so the last message that passes the filter is the newest.
            newest = m;
            if (!m.isReceipt()) {
                unanswered.add(m);
                // Marked right away, so a later call does not report it again; in the one-to-one
                // case this also marks messages that are covered by the newest one's receipt.
                m.setReceipt(true);
            }
        }
        // One-to-one sends a single receipt carrying the newest message's send time and uid; a
        // group sends the whole list of unanswered messages.
        if (conversationType == 1 && newest != null) {
            HandIM.getInstance().sendReadReceiptMessage(conversationType, targetId, newest.getSendTime(), newest.getUid());
        } else if (conversationType == 2 && !unanswered.isEmpty()) {
            HandIM.getInstance().sendGroupReceiptMessage(targetId, unanswered);
        }
    }

    // ---- what arrives

    private void onMessageUpdate(IMMessageUpdateEvent event) {
        MessageType message = event.getMessageType();
        // Events for other targets, or the same id under another conversation type, are ignored.
        if (message == null || !targetId.equals(message.getTargetId()) || message.getConversationType() != conversationType) {
            return;
        }
        // Measured before adding: with 30 rows and the last visible at 28, the user counts as at
        // the bottom and the list follows the new message.
        boolean atBottom = listView.getLastVisiblePosition() >= adapter.getCount() - 2;
        adapter.addOrUpdate(message);
        if (atBottom) {
            listView.setSelection(adapter.getCount() - 1);
        }
        // A message received while the screen is open is read at once, so the unread count is
        // cleared and its receipt is sent.
        if (message.getMessageDirection() == MessageType.MessageDirection.RECEIVE) {
            HandIM.getInstance().clearUnReadNum(targetId, conversationType);
            ArrayList<MessageType> one = new ArrayList<>();
            one.add(message);
            sendReceipts(one);
        }
    }

    private void onReadReceipt(HReadReceiptMessage receipt) {
        if (conversationType != 1 || !targetId.equals(receipt.getTargetId())) {
            return;
        }
        // Every sent message whose time is at or before the last read time becomes read; with
        // lastReadTime 1000, messages at 900 and 1000 turn read and one at 1100 does not. Messages
        // whose read flag is null are left alone.
        for (MessageType m : adapter.getData()) {
            if (m.getMessageDirection() == MessageType.MessageDirection.SEND && m.getRead() != null
                    && m.getSendTime() <= receipt.getLastReadTime()) {
                m.setRead(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onGroupReadReceipt(HGroupReadReceiptMessage receipt) {
        if (conversationType != 2 || !targetId.equals(receipt.getTargetId())) {
            return;
        }
        for (MessageType m : adapter.getData()) {
            // Group counts are matched by uid, and the read count and reader list are replaced by
            // the receipt's.
            if (m.getUid() != null && m.getUid().equals(receipt.getuId())) {
                m.setReadNum(receipt.getReadNum());
                m.setReadList(receipt.getReadList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onRecall(HRecallNtfMessage recall) {
        // A recall of a message not on screen is ignored.
        int index = adapter.indexOf(recall.getMessageId());
        if (index < 0) {
            return;
        }
        MessageType old = adapter.getItem(index);
        // The notice takes the target, type, time, sender and direction of the recalled message,
        // so it sits in the same place in the list.
        recall.setTargetId(old.getTargetId());
        recall.setConversationType(old.getConversationType());
        recall.setSendTime(old.getSendTime());
        recall.setSenderId(old.getSenderId());
        recall.setMessageDirection(old.getMessageDirection());
        adapter.getData().set(index, recall);
        adapter.notifyDataSetChanged();
    }

    private void onGroupInfo(IMGroupInfo info) {
        // Renames the title only for this group and only when hosted by ConversationActivity, but
        // always redraws because member names may have changed.
        if (targetId.equals(info.getId()) && getActivity() instanceof ConversationActivity && info.getName() != null) {
            ((ConversationActivity) getActivity()).setTitle(info.getName());
        }
        adapter.notifyDataSetChanged();
    }

    private void onGroupError(GroupErrorMessage error) {
        if (targetId.equals(error.getGroupId()) && error.getMessage() != null) {
            Toast(error.getMessage());
        }
    }

    // ---- sending

    @Override
    public void onSendToggleClick(String text) {
        // The callback's stages: onSend adds the message as SENDING and scrolls to it, onSending
        // redraws progress, and onSent and onError set the final status in place.
        HandIM.sendTextMessage(targetId, conversationType, text, atInfo, new MessageCallback() {
            @Override
            public void onSend(MessageType message) {
                message.setSendStatus(MessageType.SentStatus.SENDING);
                adapter.addOrUpdate(message);
                listView.setSelection(adapter.getCount() - 1);
            }

            @Override
            public void onSending(MessageType message) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSent(MessageType message) {
                message.setSendStatus(MessageType.SentStatus.SENT);
                adapter.addOrUpdate(message);
            }

            @Override
            public void onError(MessageType message) {
                message.setSendStatus(MessageType.SentStatus.FAIL);
                adapter.addOrUpdate(message);
            }
        });
        // atInfo has already been handed to the send call above, so clearing it limits the mention
        // to this one text.
        atInfo = null;
    }

    @Override
    public void onVoiceRecorded(Uri audioUri, int duration) {
        HandIM.sendVoiceMessage(targetId, conversationType, audioUri, duration);
    }

    @Override
    public void onAtTyped() {
        GroupAtActivity.startActivityForResult(getActivity(), targetId, ConversationActivity.REQUEST_AT);
    }

    /**
     * The members picked on GroupAtActivity, or everyone, become the mention of the next text.
     */
    public void onAtResult(ArrayList<IMGroupInfo.User> users, boolean all) {
        // Created lazily and kept across several picks, so mentions add up until the text is sent.
        if (atInfo == null) {
            atInfo = new ATInfo();
        }
        // Mentioning everyone sets the flag and inserts the at-all text; any users passed along
        // are not added.
        if (all) {
            atInfo.setAtAll(true);
            extension.insertMention(getString(R.string.him_at_all));
            return;
        }
        if (users != null) {
            atInfo.getUsers().addAll(users);
            StringBuilder names = new StringBuilder();
            for (IMGroupInfo.User user : users) {
                // Joins the names with " @" and no prefix before the first, preferring the real
                // name: Ann and Bob give "Ann @Bob".
                names.append(names.length() == 0 ? "" : " @").append(user.getRealName() != null ? user.getRealName() : user.getName());
            }
            extension.insertMention(names.toString());
        }
    }

    private void resend(MessageType message) {
        // A failed text is removed and sent again as a new message with its own mention. atInfo is
        // swapped in for that send and then restored, because onSendToggleClick clears it and any
        // mention being typed would otherwise be lost.
        if (message instanceof HTextMessage) {
            adapter.remove(message);
            HandIM.deleteMessage(message);
            ATInfo pending = atInfo;
            atInfo = ((HTextMessage) message).getAtInfo();
            onSendToggleClick(((HTextMessage) message).getText());
            atInfo = pending;
        } else if (HandIM.resendMessage(message, null)) {
            adapter.remove(message);
        }
    }

    // ---- the message menu

    private void onMessageLongClick(int position) {
        MessageType message = adapter.getItem(position);
        // Labels and actions are appended in step, so the index the dialog reports picks the
        // matching action.
        List<String> options = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        if (message instanceof HTextMessage) {
            options.add(getString(R.string.him_copy));
            actions.add(() -> copy(((HTextMessage) message).getText()));
        }
        boolean mine = message.getMessageDirection() == MessageType.MessageDirection.SEND;
        // Resend appears only on own messages that failed.
        if (mine && message.getSendStatus() == MessageType.SentStatus.FAIL) {
            options.add(getString(R.string.him_resend));
            actions.add(() -> resend(message));
        }
        // Recall appears on own sent messages, and also on own file messages that have no url.
        if (mine && (message.getSendStatus() == MessageType.SentStatus.SENT
                || message instanceof HFileMessage && ((HFileMessage) message).getUrl() == null)) {
            options.add(getString(R.string.him_recall));
            actions.add(() -> HandIM.getInstance().recallMessage(targetId, conversationType, message));
        }
        options.add(getString(R.string.him_delete));
        actions.add(() -> delete(message));
        // Forward and collect need a server uid and make no sense for group or recall notices.
        if (message.getUid() != null && !(message instanceof HGrpNtfMessage) && !(message instanceof HRecallNtfMessage)) {
            options.add(getString(R.string.him_forward));
            actions.add(() -> MsgResendActivity.startActivity(getActivity(), single(message)));
            options.add(getString(R.string.him_collect));
            actions.add(() -> collect(single(message)));
        }
        options.add(getString(R.string.him_multi_select));
        actions.add(() -> setSelectMode(true));
        OptionsPopupDialog.newInstance(getContext(), options.toArray(new String[0]))
                .setOptionsPopupDialogListener(which -> actions.get(which).run())
                .show();
    }

    private static ArrayList<MessageType> single(MessageType message) {
        ArrayList<MessageType> list = new ArrayList<>();
        list.add(message);
        return list;
    }

    private void copy(String text) {
        // The clip gets a null label and carries just the text.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Removes the message from HandIM's store and from the list.
     */
    private void delete(MessageType message) {
        HandIM.deleteMessage(message);
        adapter.remove(message);
    }

    /**
     * Select mode swaps the input bar for the multi-select action bar, and back again when it
     * ends.
     */
    public void setSelectMode(boolean selectMode) {
        adapter.setSelectMode(selectMode);
        extension.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        getRootView().findViewById(R.id.ll_multi_select).setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first leaves select mode and consumes the press; only outside select mode does it
        // reach the default handling.
        if (adapter.isSelectMode()) {
            setSelectMode(false);
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * The selected messages go one by one, or merged into one message of the chat history.
     */
    public void onForward(View view) {
        // The selection is read before select mode ends; an empty selection only ends select mode.
        ArrayList<MessageType> selected = adapter.getSelectedList();
        setSelectMode(false);
        if (selected.isEmpty()) {
            return;
        }
        // Option 0 forwards the messages one by one; option 1 forwards a single message merged
        // from all of them.
        OptionsPopupDialog.newInstance(getContext(), new String[]{getString(R.string.him_forward_one_by_one), getString(R.string.him_forward_merged)})
                .setOptionsPopupDialogListener(which -> MsgResendActivity.startActivity(getActivity(), which == 0 ? selected : single(merge(selected))))
                .show();
    }

    /**
     * One message holding the selected ones, in the shape of the server's history.
     */
    private HMultiMessage merge(ArrayList<MessageType> messages) {
        HMultiMessage multi = new HMultiMessage();
        String title = getArguments().getString(ARG_TITLE);
        // Uses the conversation title from the arguments, or the generic history title when none
        // was given.
        multi.setTitle(title == null ? getString(R.string.base_conversation_history) : title);
        ArrayList<SearchMessage> list = new ArrayList<>();
        for (MessageType message : messages) {
            SearchMessage item = HIMUtils.messageType2SearchMessage(message);
            // Messages that HIMUtils cannot convert are left out of the merged list.
            if (item != null) {
                list.add(item);
            }
        }
        multi.setMsgList(list);
        return multi;
    }

    public void onCollection(View view) {
        ArrayList<MessageType> selected = adapter.getSelectedList();
        // An empty selection makes no request, but select mode still ends.
        if (!selected.isEmpty()) {
            collect(selected);
        }
        setSelectMode(false);
    }

    public void onDelete(View view) {
        for (MessageType message : adapter.getSelectedList()) {
            delete(message);
        }
        setSelectMode(false);
    }

    /**
     * POST hipsmsg/v1/im/message_collect; 204 means collected.
     */
    private void collect(ArrayList<MessageType> messages) {
        ArrayList<CollectionMessageRequest> requests = new ArrayList<>();
        for (MessageType message : messages) {
            // Messages without a server uid cannot be collected and are dropped from the request.
            if (message.getUid() == null) {
                continue;
            }
            CollectionMessageRequest request = new CollectionMessageRequest();
            request.setMessageId(message.getUid());
            request.setSendTimeStamp(message.getSendTime());
            request.setType(collectType(message));
            requests.add(request);
        }
        // The request runs on the io scheduler and its result comes back on the main thread. A
        // failure toasts the second entry of getError.
        disposables.add(apiService.collectMessage(requests)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCollected, throwable -> Toast(getError(throwable)[1])));
    }

    private static String collectType(MessageType message) {
        if (message instanceof HImageMessage) {
            return "ImgMsg";
        } else if (message instanceof HVoiceMessage) {
            return "VcMsg";
        } else if (message instanceof HFileMessage) {
            return "FileMsg";
        } else if (message instanceof HRichTextMessage) {
            return "ImgTextMsg";
        }
        // Any message that is not image, voice, file or rich text is labelled as text.
        return "TxtMsg";
    }

    private void onCollected(Response<ResponseBody> response) {
        // 204 is the only success. Another 2xx code reads its message from the body, and 300 or
        // above from the error body: a 400 shows the server's message from errorBody.
        if (response.code() == 204) {
            Toast(getString(R.string.him_collect_success));
        } else {
            Toast(errorMessage(response.code() < 300 ? response.body() : response.errorBody()));
        }
    }

    /**
     * The message of an error body {"message":...}.
     */
    private String errorMessage(ResponseBody body) {
        // Any read or parse failure, or a body without a message, falls back to the generic
        // unknown error text.
        try {
            com.zennomex.baselibrary.dto.Response error = new Gson().fromJson(body.string(), com.zennomex.baselibrary.dto.Response.class);
            if (error != null && error.getMessage() != null) {
                return error.getMessage();
            }
        } catch (Exception ignored) {
        }
        return getString(com.zennomex.baselibrary.R.string.base_unknown_error);
    }

    // ---- group state

    private void loadBanStatus() {
        // Failures are ignored, so the input bar stays as it was.
        disposables.add(apiService.getBanStatus(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBanStatus, throwable -> {
                }));
    }

    private void onBanStatus(BanStatus status) {
        // A banned group shows the notice and hides the input bar, so nothing can be typed.
        getRootView().findViewById(R.id.tv_banned).setVisibility(status.isBanned() ? View.VISIBLE : View.GONE);
        extension.setVisibility(status.isBanned() ? View.GONE : View.VISIBLE);
    }

    private void loadLatestBullet() {
        disposables.add(apiService.getLatestBullet(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLatestBullet, throwable -> {
                }));
    }

    private void onLatestBullet(Bullet bullet) {
        TextView banner = getRootView().findViewById(R.id.tv_bullet);
        // A bullet missing its id or content hides the banner.
        if (bullet.getId() == null || bullet.getContent() == null) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        banner.setText(bullet.getContent());
        // Tapping hides the banner and reports it read; the result and any error of that call are
        // ignored.
        banner.setOnClickListener(v -> {
            banner.setVisibility(View.GONE);
            disposables.add(apiService.setBulletRead(targetId, bullet.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                    }, throwable -> {
                    }));
        });
    }

    // ---- plugin results

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        // Results the activity receives are passed on as they are; onActivityResult below passes
        // only RESULT_OK.
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            extension.onFragmentPluginResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposes every event subscription and pending request so no callback touches views that
        // no longer exist; after clear the container still takes new entries when the view is
        // built again.
        disposables.clear();
        super.onDestroyView();
    }
}
