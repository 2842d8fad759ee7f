/*
 * Contract for the instant-messaging backend that the chat screens call. It covers connecting and
 * logging out, reading conversations and paged history, sending each message type, read receipts,
 * recalls and deletes, and per-conversation notification and unread controls. Results that need
 * the backend come back through ResultCallback or MessageCallback, not as return values;
 * isConnected is the only method that answers synchronously. Conversations are identified by an
 * int type together with a target id.
 */
package com.zennomex.im;

import android.content.Context;

import com.zennomex.im.message.HFileMessage;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.message.HMultiMessage;
import com.zennomex.im.message.HRichTextMessage;
import com.zennomex.im.message.HTextMessage;
import com.zennomex.im.message.HVoiceMessage;
import com.zennomex.im.model.ConversationInfo;
import com.zennomex.im.model.MessageType;

import java.util.ArrayList;
import java.util.List;

public interface IM {
    /**
     * The second argument is untyped, so each implementation decides what configuration it
     * accepts.
     */
    void init(Context context, Object object);

    // 获取会话列表
    void getConversationList(ResultCallback<List<ConversationInfo>> callback);

    // 分页获取历史消息记录
    void getHistoryMessages(int conversationType, String targetId, String oldestMessageId, int count, ResultCallback<List<MessageType>> callback);

    /**
     * Notifications are set with a boolean here but read back asynchronously through a callback.
     */
    void setConversationNotificationStatus(int conversationType, String targetId, boolean isBlocked);

    void getConversationNotificationStatus(int conversationType, String targetId, ResultCallback<Boolean> callback);

    void sendReadReceiptMessage(int conversationType, String targetId, long timestamp, String messageId);

    /**
     * Argument order here, and for getConversationUnReadNum, is target id then type, the reverse
     * of most other methods.
     */
    void clearUnreadNum(String targetId, int conversationType);

    void removeConversation(int conversationType, String targetId);

    void getConversationUnReadNum(String targetId, int conversationType, ResultCallback<Integer> callback);

    void getGroupMsgReadList(String targetId, MessageType messageType, final ResultCallback<ArrayList<String>> callback);

    /**
     * The only synchronous query in the contract.
     */
    boolean isConnected();

    void clearThumpCache();
    // 获取图片消息历史记录
    void getImgHistoryMessages(int conversationType, String targetId, String oldestMessageId, int count,
                               int direction, ResultCallback<List<MessageType>> callback);

    // 连接 IM
    void connect(Object token, ResultCallback<String> callback);

    // 发送方法

    void sendTextMessage(String targetId, int conversationType, HTextMessage message, MessageCallback callback);

    /**
     * Unlike sendTextMessage, these send methods take no callback, so the caller gets no direct
     * result from the call.
     */
    void sendVoiceMessage(String targetId, int conversationType, HVoiceMessage message);

    void sendImageMessage(String targetId, int conversationType, HImageMessage message);

    void sendFileMessage(String targetId, int conversationType, HFileMessage message);

    void sendMultiMessage(String targetId, int conversationType, HMultiMessage message);

    void sendRichMessage(String targetId, int conversationType, HRichTextMessage message);

    // 已读机制
    void sendGroupReceiptMessage(String targetId, ArrayList<MessageType> messageTypes);

    void deleteMessage(String messageId);

    void logout();

    void setVoiceMessageListened(HVoiceMessage message);

    /**
     * The message's id comes first, then the local path of its file.
     */
    void updateFileLocalPath(String messageId, String localPath);

    /**
     * Recall takes the whole message rather than only its id.
     */
    void recallMessage(String targetId, int conversationType, MessageType messageType);
}
