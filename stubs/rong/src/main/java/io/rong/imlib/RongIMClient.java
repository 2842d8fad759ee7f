// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.RongIMClient), which no registry serves: own
// code written from the app's calls. It keeps the local message store (messages, conversations,
// unread counts, notification status) in memory and talks to the stand-in server's IM side
// (ImApi) over HTTP: commands are POSTed, and what the server has for this client (messages of
// other users, receipts, recalls, a kick by another device) is fetched by a long poll. Callbacks
// arrive on the main thread, as the app's Handler-based code expects.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RongIMClient {
    /** The IM server; the system property hippius.gateway (tests, start command) replaces it. */
    private static final String SERVER = "https://im.rongcloud.example";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS).build();
    private static final ExecutorService NET = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rong-net");
        t.setDaemon(true);
        return t;
    });

    private static Context context;
    private static Handler main;
    private static OnReceiveMessageListener receiveListener;
    private static ReadReceiptListener readReceiptListener;
    private static OnRecallMessageListener recallListener;
    private static ConnectionStatusListener connectionStatusListener;

    /** Bumped by init and logout: work started before belongs to a finished session. */
    private static volatile int generation;
    private static volatile String session;
    private static String userId;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    // the local store; touched on the main thread only
    private static final List<Message> messages = new ArrayList<>();
    private static final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private static final Map<String, Conversation.ConversationNotificationStatus> notificationStatus = new HashMap<>();
    private static int lastMessageId;

    static {
        for (Class<? extends MessageContent> type : Arrays.asList(TextMessage.class, ImageMessage.class,
                VoiceMessage.class, RichContentMessage.class, GroupNotificationMessage.class,
                RecallNotificationMessage.class, ReadReceiptMessage.class)) {
            TYPES.put(type.getAnnotation(MessageTag.class).value(), type);
        }
    }

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Starts the client for this process: an empty local store, no connection. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        main = new Handler(Looper.getMainLooper());
        generation++;
        session = null;
        userId = null;
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        // The store lives only in memory and every init empties it, so messages, conversations and
        // unread counts are lost on restart, unlike the library, which keeps them in a local
        // database across runs.
        messages.clear();
        conversations.clear();
        notificationStatus.clear();
        lastMessageId = 0;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        }
        TYPES.put(tag.value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setReadReceiptListener(ReadReceiptListener listener) {
        readReceiptListener = listener;
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        recallListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /** Connects with the token the app's server issued; messages kept for this user follow. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        // a new connection replaces the one before
        int gen = ++generation;
        session = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        // Connecting here is one HTTP POST that trades the token for a user id and a session, and
        // incoming events then arrive by the long poll started on success, unlike the library,
        // which holds a lasting socket connection.
        NET.execute(() -> {
            try (Response response = HTTP.newCall(new Request.Builder()
                    .url(server() + "/rong/v1/connect?token=" + Uri.encode(token == null ? "" : token))
                    .post(RequestBody.create(JSON, "{}")).build()).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (response.code() == 401 || response.code() == 403) {
                    post(gen, () -> {
                        setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                        callback.onTokenIncorrect();
                    });
                    return;
                }
                if (!response.isSuccessful()) {
                    post(gen, () -> {
                        setStatus(ConnectionStatusListener.ConnectionStatus.SERVER_INVALID);
                        callback.onError(ErrorCode.UNKNOWN);
                    });
                    return;
                }
                JSONObject json = new JSONObject(body);
                String id = json.getString("userId");
                String sessionId = json.getString("session");
                post(gen, () -> {
                    userId = id;
                    session = sessionId;
                    setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                    startPolling(gen, sessionId);
                    callback.onSuccess(id);
                });
            } catch (IOException | JSONException e) {
                post(gen, () -> {
                    setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                    callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                });
            }
        });
        return INSTANCE;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** Disconnects; the server keeps what arrives meanwhile for the next connection. */
    public void logout() {
        String old = session;
        generation++;
        session = null;
        userId = null;
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        if (old != null) {
            NET.execute(() -> call("/rong/v1/disconnect", old, new JSONObject()));
        }
    }

    // ---- history and the local store

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, null, oldestMessageId, count, RongCommonDefine.GetMessageDirection.FRONT, callback);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName, int oldestMessageId,
                                   int count, RongCommonDefine.GetMessageDirection direction, ResultCallback<List<Message>> callback) {
        List<Message> list = new ArrayList<>();
        boolean front = direction == RongCommonDefine.GetMessageDirection.FRONT;
        for (int i = front ? messages.size() - 1 : 0; front ? i >= 0 : i < messages.size(); i += front ? -1 : 1) {
            Message m = messages.get(i);
            if (list.size() >= count) {
                break;
            }
            boolean inPage = oldestMessageId <= 0 || (front ? m.getMessageId() < oldestMessageId : m.getMessageId() > oldestMessageId);
            if (inPage && m.getConversationType() == type && m.getTargetId().equals(targetId)
                    && (objectName == null || objectName.equals(m.getObjectName()))) {
                list.add(m);
            }
        }
        answer(callback, list);
    }

    public void getMessage(int messageId, ResultCallback<Message> callback) {
        answer(callback, find(messageId));
    }

    public void setMessageExtra(int messageId, String value, ResultCallback<Boolean> callback) {
        Message m = find(messageId);
        if (m != null) {
            m.setExtra(value);
        }
        answer(callback, m != null);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        Message m = find(messageId);
        if (m != null) {
            m.setReceivedStatus(receivedStatus);
        }
        answer(callback, m != null);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        for (int id : messageIds) {
            Message m = find(id);
            if (m != null) {
                messages.remove(m);
                Conversation c = conversations.get(key(m.getConversationType(), m.getTargetId()));
                if (c != null && c.getLatestMessage() == m.getContent()) {
                    Message latest = latest(m.getConversationType(), m.getTargetId());
                    c.setLatestMessage(latest == null ? null : latest.getContent());
                }
            }
        }
        answer(callback, true);
    }

    /** Stores a message as if sent (it is not sent): the app sends file messages after uploading. */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        Message m = Message.obtain(targetId, type, content);
        m.setSentStatus(sentStatus);
        m.setSentTime(System.currentTimeMillis());
        store(m, Message.MessageDirection.SEND, userId);
        answer(callback, m);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation c = conversations.get(key(type, targetId));
        if (c != null) {
            c.setUnreadMessageCount(0);
            c.setMentionedCount(0);
        }
        for (Message m : messages) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                m.getReceivedStatus().setRead();
            }
        }
        answer(callback, true);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (types == null || types.length == 0 || Arrays.asList(types).contains(c.getConversationType())) {
                list.add(c);
            }
        }
        list.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        answer(callback, list);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        answer(callback, conversations.get(key(type, targetId)));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        answer(callback, conversations.remove(key(type, targetId)) != null);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus notification,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        // The setting is kept only in this process's memory and is never sent to the server,
        // unlike the library, which stores it on the server; here the next init forgets it.
        notificationStatus.put(key(type, targetId), notification);
        Conversation c = conversations.get(key(type, targetId));
        if (c != null) {
            c.setNotificationStatus(notification);
        }
        answer(callback, notification);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus s = notificationStatus.get(key(type, targetId));
        answer(callback, s == null ? Conversation.ConversationNotificationStatus.NOTIFY : s);
    }

    // ---- sending

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, IRongCallback.ISendMessageCallback callback) {
        Message m = Message.obtain(targetId, type, content);
        m.setSentTime(System.currentTimeMillis());
        store(m, Message.MessageDirection.SEND, userId);
        callLater(() -> callback.onAttached(m));
        int gen = generation;
        String s = session;
        NET.execute(() -> {
            JSONObject sent = send(s, m);
            post(gen, () -> {
                if (sent != null) {
                    m.setUId(sent.optString("uid"));
                    m.setSentTime(sent.optLong("sentTime"));
                    m.setSentStatus(Message.SentStatus.SENT);
                    callback.onSuccess(m);
                } else {
                    m.setSentStatus(Message.SentStatus.FAILED);
                    callback.onError(m, lastError(s));
                }
            });
        });
    }

    /** Uploads the picture, then sends the message with the uploaded address. */
    public void sendImageMessage(Message message, String pushContent, String pushData, SendImageMessageCallback callback) {
        message.setSentTime(System.currentTimeMillis());
        store(message, Message.MessageDirection.SEND, userId);
        callLater(() -> callback.onAttached(message));
        int gen = generation;
        String s = session;
        ImageMessage image = (ImageMessage) message.getContent();
        NET.execute(() -> {
            JSONObject sent = null;
            String url = upload(s, image.getLocalUri());
            if (url != null) {
                image.setRemoteUri(Uri.parse(url));
                // Progress is reported only once, as 100 after the upload ends, unlike the
                // library, which reports progress while the upload runs.
                post(gen, () -> callback.onProgress(message, 100));
                sent = send(s, message);
            }
            JSONObject result = sent;
            post(gen, () -> {
                if (result != null) {
                    message.setUId(result.optString("uid"));
                    message.setSentTime(result.optLong("sentTime"));
                    message.setSentStatus(Message.SentStatus.SENT);
                    callback.onSuccess(message);
                } else {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    callback.onError(message, lastError(s));
                }
            });
        });
    }

    /** One-to-one: tells the peer that everything up to timestamp is read. */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp,
                                       IRongCallback.ISendMessageCallback callback) {
        Message m = Message.obtain(targetId, type, new ReadReceiptMessage(timestamp));
        m.setSenderUserId(userId);
        command(m, "/rong/v1/receipts/read", pairs("type", type.name(), "targetId", targetId, "time", timestamp),
                () -> callback.onSuccess(m), () -> callback.onError(m, ErrorCode.RC_NET_UNAVAILABLE));
    }

    /** Group: asks the members to answer when they have read this message. */
    public void sendReadReceiptRequest(Message message, OperationCallback callback) {
        message.getReadReceiptInfo().setIsReadReceiptMessage(true);
        command(message, "/rong/v1/receipts/request",
                pairs("type", message.getConversationType().name(), "targetId", message.getTargetId(), "uid", message.getUId()),
                callback::onSuccess, () -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
    }

    /** Group: answers the read-receipt requests of these messages. */
    public void sendReadReceiptResponse(Conversation.ConversationType type, String targetId, List<Message> list,
                                        OperationCallback callback) {
        JSONArray uids = new JSONArray();
        for (Message m : list) {
            uids.put(m.getUId());
            Message local = findByUid(m.getUId());
            if (local != null) {
                local.getReadReceiptInfo().setHasRespond(true);
            }
        }
        command(null, "/rong/v1/receipts/response", pairs("type", type.name(), "targetId", targetId, "uids", uids),
                callback::onSuccess, () -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
    }

    /** Recalls a sent message: it becomes a recall notice here and for everyone who got it. */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        int gen = generation;
        String s = session;
        String objectName = message.getObjectName();
        NET.execute(() -> {
            JSONObject result = message.getUId() == null ? null
                    : call("/rong/v1/recall", s, pairs("uid", message.getUId()));
            post(gen, () -> {
                if (result == null) {
                    callback.onError(message.getUId() == null ? ErrorCode.PARAMETER_ERROR : lastError(s));
                    return;
                }
                RecallNotificationMessage ntf = new RecallNotificationMessage(userId, result.optLong("recallTime"), objectName);
                Message local = find(message.getMessageId());
                if (local != null) {
                    local.setContent(ntf);
                    local.setObjectName(tag(RecallNotificationMessage.class));
                }
                callback.onSuccess(ntf);
            });
        });
    }

    // ---- what the server sends

    private static void startPolling(int gen, String sessionId) {
        Thread t = new Thread(() -> {
            long ack = 0;
            while (gen == generation && sessionId.equals(session)) {
                try (Response response = HTTP.newCall(new Request.Builder()
                        .url(server() + "/rong/v1/poll?session=" + sessionId + "&ack=" + ack).build()).execute()) {
                    String body = response.body() == null ? "[]" : response.body().string();
                    if (!response.isSuccessful()) {
                        Thread.sleep(500);
                        continue;
                    }
                    JSONArray events = new JSONArray(body);
                    if (gen != generation) {
                        // not confirmed: the server hands these to the next connection
                        return;
                    }
                    post(gen, () -> onEvents(events));
                    for (int i = 0; i < events.length(); i++) {
                        ack = Math.max(ack, events.optJSONObject(i).optLong("seq"));
                    }
                    for (int i = 0; i < events.length(); i++) {
                        if ("kicked".equals(events.optJSONObject(i).optString("event"))) {
                            return;
                        }
                    }
                } catch (IOException | JSONException e) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException interrupted) {
                        return;
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "rong-poll");
        t.setDaemon(true);
        t.start();
    }

    private static void onEvents(JSONArray events) {
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            switch (event.optString("event")) {
                case "message":
                    onMessage(event.optJSONObject("message"), events.length() - 1 - i);
                    break;
                case "receiptRequest": {
                    Message m = findByUid(event.optString("uid"));
                    if (m != null) {
                        m.getReadReceiptInfo().setIsReadReceiptMessage(true);
                    }
                    if (readReceiptListener != null) {
                        readReceiptListener.onMessageReceiptRequest(Conversation.ConversationType.valueOf(event.optString("type")),
                                event.optString("targetId"), event.optString("uid"));
                    }
                    break;
                }
                case "receiptResponse": {
                    HashMap<String, Long> users = new HashMap<>();
                    JSONObject json = event.optJSONObject("users");
                    for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                        String id = it.next();
                        users.put(id, json.optLong(id));
                    }
                    Message m = findByUid(event.optString("uid"));
                    if (m != null) {
                        m.getReadReceiptInfo().setRespondUserIdList(new HashMap<>(users));
                    }
                    if (readReceiptListener != null) {
                        readReceiptListener.onMessageReceiptResponse(Conversation.ConversationType.valueOf(event.optString("type")),
                                event.optString("targetId"), event.optString("uid"), users);
                    }
                    break;
                }
                case "recall": {
                    Message m = findByUid(event.optString("uid"));
                    if (m != null) {
                        RecallNotificationMessage ntf = new RecallNotificationMessage(event.optString("operatorId"),
                                event.optLong("recallTime"), m.getObjectName());
                        m.setContent(ntf);
                        m.setObjectName(tag(RecallNotificationMessage.class));
                        Conversation c = conversations.get(key(m.getConversationType(), m.getTargetId()));
                        Message latest = latest(m.getConversationType(), m.getTargetId());
                        if (c != null && latest == m) {
                            c.setLatestMessage(ntf);
                        }
                        if (recallListener != null) {
                            recallListener.onMessageRecalled(m, ntf);
                        }
                    }
                    break;
                }
                case "kicked":
                    session = null;
                    generation++;
                    setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                    return;
                default:
                    break;
            }
        }
    }

    private static void onMessage(JSONObject json, int left) {
        Class<? extends MessageContent> type = TYPES.get(json.optString("objectName"));
        if (type == null || findByUid(json.optString("uid")) != null) {
            return;
        }
        MessageContent content;
        try {
            content = type.getConstructor(byte[].class).newInstance(json.optString("content").getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            return;
        }
        Message m = Message.obtain(json.optString("targetId"), Conversation.ConversationType.valueOf(json.optString("type")), content);
        m.setUId(json.optString("uid"));
        m.setSentTime(json.optLong("sentTime"));
        m.setReceivedTime(System.currentTimeMillis());
        m.setSentStatus(Message.SentStatus.SENT);
        m.getReadReceiptInfo().setIsReadReceiptMessage(json.optBoolean("receipt"));
        String sender = json.optString("senderUserId");
        if (content instanceof ReadReceiptMessage) {
            long time = ((ReadReceiptMessage) content).getLastMessageSendTime();
            for (Message mine : messages) {
                if (mine.getConversationType() == m.getConversationType() && mine.getTargetId().equals(m.getTargetId())
                        && mine.getMessageDirection() == Message.MessageDirection.SEND && mine.getSentTime() <= time
                        && mine.getSentStatus() == Message.SentStatus.SENT) {
                    mine.setSentStatus(Message.SentStatus.READ);
                }
            }
            m.setSenderUserId(sender);
            if (readReceiptListener != null) {
                readReceiptListener.onReadReceiptReceived(m);
            }
            return;
        }
        int flag = type.getAnnotation(MessageTag.class).flag();
        if ((flag & MessageTag.ISPERSISTED) != 0) {
            store(m, sender.equals(userId) ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE, sender);
            Conversation c = conversations.get(key(m.getConversationType(), m.getTargetId()));
            if (flag == MessageTag.ISCOUNTED && !sender.equals(userId)) {
                c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
                if (mentionsMe(content)) {
                    c.setMentionedCount(c.getMentionedCount() + 1);
                }
            }
        } else {
            m.setSenderUserId(sender);
            m.setMessageDirection(Message.MessageDirection.RECEIVE);
        }
        if (receiveListener != null) {
            receiveListener.onReceived(m, left);
        }
    }

    private static boolean mentionsMe(MessageContent content) {
        return content.getMentionedInfo() != null
                && (content.getMentionedInfo().getType() == io.rong.imlib.model.MentionedInfo.MentionedType.ALL
                || (content.getMentionedInfo().getMentionedUserIdList() != null
                && content.getMentionedInfo().getMentionedUserIdList().contains(userId)));
    }

    // ---- helpers

    private static void store(Message m, Message.MessageDirection direction, String sender) {
        m.setMessageId(++lastMessageId);
        m.setMessageDirection(direction);
        m.setSenderUserId(sender);
        m.setObjectName(tag(m.getContent().getClass()));
        messages.add(m);
        String key = key(m.getConversationType(), m.getTargetId());
        Conversation c = conversations.get(key);
        if (c == null) {
            c = new Conversation();
            c.setConversationType(m.getConversationType());
            c.setTargetId(m.getTargetId());
            Conversation.ConversationNotificationStatus s = notificationStatus.get(key);
            if (s != null) {
                c.setNotificationStatus(s);
            }
            conversations.put(key, c);
        }
        c.setLatestMessage(m.getContent());
        c.setSentTime(m.getSentTime());
    }

    private static Message latest(Conversation.ConversationType type, String targetId) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                return m;
            }
        }
        return null;
    }

    private static Message find(int messageId) {
        for (Message m : messages) {
            if (m.getMessageId() == messageId) {
                return m;
            }
        }
        return null;
    }

    private static Message findByUid(String uid) {
        for (Message m : messages) {
            if (uid != null && uid.equals(m.getUId())) {
                return m;
            }
        }
        return null;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + "/" + targetId;
    }

    private static String tag(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    private static String server() {
        String gateway = System.getProperty("hippius.gateway");
        return gateway == null || gateway.isEmpty() ? SERVER : gateway;
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(s);
        }
    }

    private static final Map<String, ErrorCode> lastErrors = new ConcurrentHashMap<>();

    private static ErrorCode lastError(String s) {
        ErrorCode e = s == null ? null : lastErrors.remove(s);
        return e != null ? e : ErrorCode.RC_NET_UNAVAILABLE;
    }

    /** POSTs to the IM server for a session; the JSON answer, or null on failure. */
    private static JSONObject call(String path, String s, JSONObject body) {
        if (s == null) {
            return null;
        }
        try (Response response = HTTP.newCall(new Request.Builder().url(server() + path + "?session=" + s)
                .post(RequestBody.create(JSON, body.toString())).build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                lastErrors.put(s, ErrorCode.valueOf(new JSONObject(text).optInt("errorCode", -1)));
                return null;
            }
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static JSONObject send(String s, Message m) {
        return call("/rong/v1/messages", s, pairs("type", m.getConversationType().name(), "targetId", m.getTargetId(),
                "objectName", tag(m.getContent().getClass()),
                "content", new String(m.getContent().encode(), StandardCharsets.UTF_8)));
    }

    /** Uploads a local file (file: or content: uri); its address, or null. */
    private static String upload(String s, Uri uri) {
        if (s == null || uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            try (Response response = HTTP.newCall(new Request.Builder().url(server() + "/rong/v1/files?session=" + s)
                    .post(RequestBody.create(MediaType.parse("application/octet-stream"), out.toByteArray())).build()).execute()) {
                return response.isSuccessful() && response.body() != null
                        ? new JSONObject(response.body().string()).optString("url", null) : null;
            }
        } catch (IOException | JSONException | RuntimeException e) {
            return null;
        }
    }

    private void command(Message message, String path, JSONObject body, Runnable ok, Runnable failed) {
        int gen = generation;
        String s = session;
        NET.execute(() -> {
            JSONObject result = call(path, s, body);
            post(gen, result != null ? ok : failed);
        });
    }

    private static JSONObject pairs(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    private static void post(int gen, Runnable r) {
        Handler h = main;
        if (h != null) {
            h.post(() -> {
                if (gen == generation) {
                    r.run();
                }
            });
        }
    }

    private static void callLater(Runnable r) {
        post(generation, r);
    }

    private static <T> void answer(ResultCallback<T> callback, T value) {
        if (callback != null) {
            callLater(() -> callback.onSuccess(value));
        }
    }

    // ---- nested types the app uses

    public enum ErrorCode {
        /**
         * Only six of the library's error codes exist here, and valueOf(int) maps any other code
         * the server returns to UNKNOWN.
         */
        UNKNOWN(-1, "unknown"),
        NOT_IN_GROUP(22406, "not in group"),
        FORBIDDEN_IN_GROUP(22408, "forbidden in group"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode e : values()) {
                if (e.value == code) {
                    return e;
                }
            }
            return UNKNOWN;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ReadReceiptListener {
        void onReadReceiptReceived(Message message);

        void onMessageReceiptRequest(Conversation.ConversationType type, String targetId, String messageUId);

        void onMessageReceiptResponse(Conversation.ConversationType type, String targetId, String messageUId,
                                      HashMap<String, Long> respondUserIdList);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT, SERVER_INVALID
        }

        void onChanged(ConnectionStatus status);
    }
}
