/*
 * Converts Rong SDK messages and conversations into HandIM models. ryMessage2HMessage chooses a
 * branch by content type and copies the fields specific to that type. It then calls
 * ryMessage2HMessageCommon for ids, sender, times, direction, sent status and receipt data, and
 * some branches adjust fields again after that step. Content types with no branch give null, and
 * the list helper skips them. Conversations become ConversationInfo with a one-line preview from
 * getLastMessageContent. Several paths call equals on HandIM's current user id, so that id must be
 * set before conversion.
 */
package com.zennomex.rongim;

import com.zennomex.im.HandIM;
import com.zennomex.im.message.HFileMessage;
import com.zennomex.im.message.HGrpNtfMessage;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.message.HMultiMessage;
import com.zennomex.im.message.HRecallNtfMessage;
import com.zennomex.im.message.HRichTextMessage;
import com.zennomex.im.message.HTextMessage;
import com.zennomex.im.message.HVoiceMessage;
import com.zennomex.im.model.ConversationInfo;
import com.zennomex.im.model.MessageType;
import com.zennomex.rongim.message.HipsFileMessage;
import com.zennomex.rongim.message.HipsMultiMessage;

import com.zennomex.im.R;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    private static final String TAG = "Utils";

    /**
     * Eight content types each get a fresh model; any other type, or null content (instanceof
     * fails), returns null.
     */
    public static MessageType ryMessage2HMessage(Message message) {
        if (message.getContent() instanceof TextMessage) {
            TextMessage msg = (TextMessage) message.getContent();
            HTextMessage hMsg = new HTextMessage();
            hMsg.setText(msg.getContent());
            ryMessage2HMessageCommon(hMsg, message);
            return hMsg;
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage msg = (ImageMessage) message.getContent();
            HImageMessage hImage = new HImageMessage();
            hImage.setThumbUri(msg.getThumUri());
            hImage.setLocalUri(msg.getLocalUri());
            hImage.setRemoteUri(msg.getRemoteUri());
            ryMessage2HMessageCommon(hImage, message);
            return hImage;
        } else if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage msg = (VoiceMessage) message.getContent();
            HVoiceMessage hVoice = new HVoiceMessage();
            hVoice.setLocalUri(msg.getUri());
            hVoice.setDuration(msg.getDuration());
            // The received status must be present, since its listened flag is read directly.
            hVoice.setListened(message.getReceivedStatus().isListened());
            ryMessage2HMessageCommon(hVoice, message);
            return hVoice;
        } else if (message.getContent() instanceof GroupNotificationMessage) {
            GroupNotificationMessage msg = (GroupNotificationMessage) message.getContent();
            HGrpNtfMessage hNtf = new HGrpNtfMessage();
            hNtf.setOperatorUserId(msg.getOperatorUserId());
            hNtf.setOperation(msg.getOperation());
            String text = msg.getMessage();
            //当前用户拉取别人邀请进群的时候
            if (msg.getOperation() != null && msg.getOperation().endsWith("invite")) {
                try {
                    String data = msg.getData();
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = jsonObject.getJSONArray("userIds");
                    List<String> userIds = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String userid = jsonArray.getString(i);
                        userIds.add(userid);
                    }
                    hNtf.setUserIds(userIds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // When the current user is the operator and the operation is not rc-change, the first
            // occurrence of realName from data is replaced by the localized "you" string. The
            // quoting keeps regex characters literal, so text "Ann added Bo" with realName "Ann"
            // becomes "<you> added Bo".
            if (HandIM.getInstance().getUserId().equals(msg.getOperatorUserId()) && !"rc-change".equals(msg.getOperation())) {
                String data = msg.getData();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    String name = jsonObject.optString("realName", "");
                    if (!name.isEmpty()) {
                        text = text.replaceFirst(Pattern.quote(name), Matcher.quoteReplacement(HandIM.getString(R.string.base_you)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Ban text is rebuilt from the users list by getText. The ban flag is set by a plain
            // substring test of the current user id against the raw JSON data.
            if ("rc-ban-member".equals(msg.getOperation())) {
                String names = getText(msg.getData());
                text = names + HandIM.getString(R.string.him_banneding);
                hNtf.setBan(msg.getData().contains(HandIM.getInstance().getUserId()));
            } else if ("rc-unban-member".equals(msg.getOperation())) {
                String names = getText(msg.getData());
                text = names + HandIM.getString(R.string.him_un_band);
                // Unban only clears the flag when the current user appears in data; otherwise the
                // flag keeps its default.
                if (msg.getData().contains(HandIM.getInstance().getUserId())) {
                    hNtf.setBan(false);
                }
            }

            // rc-ban and rc-unban switch the group-wide ban, independent of the per-member flag
            // above.
            if ("rc-ban".equals(msg.getOperation())) {
                hNtf.setAllBan(true);
            }
            if ("rc-unban".equals(msg.getOperation())) {
                hNtf.setAllBan(false);
            }
            hNtf.setText(text);
            // The common step runs before the two overrides below, so group notifications never
            // carry a read state or ask for a receipt.
            ryMessage2HMessageCommon(hNtf, message);
            hNtf.setRead(null);
            hNtf.setNeedReceipt(false);
            return hNtf;
        } else if (message.getContent() instanceof RecallNotificationMessage) {
            RecallNotificationMessage msg = (RecallNotificationMessage) message.getContent();
            HRecallNtfMessage ntf = new HRecallNtfMessage();
            ntf.setSuccess(true);
            ntf.setOriginObjectName(msg.getOriginalObjectName());
            ntf.setRecallTime(msg.getRecallTime());
            ntf.setOperatorId(msg.getOperatorId());
            ryMessage2HMessageCommon(ntf, message);
            ntf.setNeedReceipt(false);
            ntf.setRead(null);

            return ntf;
        } else if (message.getContent() instanceof HipsFileMessage) {
            HipsFileMessage msg = (HipsFileMessage) message.getContent();
            HFileMessage file = new HFileMessage();
            file.setName(msg.getName());
            file.setProgress(msg.getProgress());
            file.setSize(msg.getSize());
            if (msg.getLocalPath() != null) {
                file.setLocalPath(msg.getLocalPath());
            } else {
                // With no local path in the content, the message's extra field is used instead; an
                // empty extra becomes null.
                file.setLocalPath("".equals(message.getExtra()) ? null : message.getExtra());
            }
            ryMessage2HMessageCommon(file, message);
            // No URL means the upload is not finished. A progress from HandIM (0 once the upload
            // started) is shown, otherwise the file is marked failed. This runs after the common step so that step
            // does not overwrite the failed status.
            if (msg.getUrl() == null) {
                // Progress is looked up by the local message id as a string; a negative value
                // means HandIM tracks no upload for it.
                int p = HandIM.getInstance().getUploadProgress(String.valueOf(message.getMessageId()));
                if (p >= 0) {
                    file.setProgress(p);
                } else {
                    file.setSendStatus(MessageType.SentStatus.FAIL);
                }
            } else {
                file.setUrl(msg.getUrl());
            }
            return file;
        } else if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage msg = (RichContentMessage) message.getContent();
            HRichTextMessage rich = new HRichTextMessage();
            rich.setTitle(msg.getTitle());
            rich.setSummary(msg.getContent());
            rich.setCoverUrl(msg.getImgUrl());
            rich.setMsgUrl(msg.getUrl());
            String extra = msg.getExtra();
            try {
                // Extra must be JSON with a forward key. Any exception, such as a missing key or
                // unparsable extra, is caught and leaves forward and tenantId unset while the rest
                // is still returned. An absent tenantId gives an empty string.
                JSONObject jsonObject = new JSONObject(extra);
                rich.setForward(jsonObject.getString("forward"));
                rich.setTenantId(jsonObject.optString("tenantId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ryMessage2HMessageCommon(rich, message);
            return rich;
        } else if (message.getContent() instanceof HipsMultiMessage) {
            HipsMultiMessage msg = (HipsMultiMessage) message.getContent();
            HMultiMessage hMsg = new HMultiMessage();
            hMsg.setMsgList(msg.getMsgList());
            hMsg.setTitle(msg.getTitle());
            ryMessage2HMessageCommon(hMsg, message);
            return hMsg;

        }
        return null;
    }

    /**
     * 返回操作的描述：xxx、xx、xxx被禁言
     */
    private static String getText(String data) {
        String names = "";
        try {
            JSONObject obj = new JSONObject(data);
            JSONArray users = obj.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject jsonObject = users.getJSONObject(i);
                String id = jsonObject.optString("id", "");
                String name = jsonObject.optString("realName", "");
                if (id.equals(HandIM.getInstance().getUserId())) {
                    name = HandIM.getString(R.string.base_you);
                }
                // The separator is added only between names, so the result never starts with one.
                if (names.length() == 0) {
                    names = names + name;
                } else {
                    names = names + "、" + name;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return names;
    }

    /**
     * Copies fields shared by all message kinds onto the model. Sent status maps FAILED to FAIL
     * and SENDING to SENDING; every other status, READ included, becomes SENT.
     */
    private static void ryMessage2HMessageCommon(MessageType to, Message from) {
        int status = MessageType.SentStatus.SENT;
        if (from.getSentStatus() == Message.SentStatus.FAILED) {
            status = MessageType.SentStatus.FAIL;
        } else if (from.getSentStatus() == Message.SentStatus.SENDING) {
            status = MessageType.SentStatus.SENDING;
        }
        to.setUid(from.getUId());
        to.setMention(isMentioned(from));
        to.setSendStatus(status);
        to.setTargetId(from.getTargetId());
        to.setSenderId(from.getSenderUserId());
        to.setMessageId(String.valueOf(from.getMessageId()));
        to.setSendTime(from.getSentTime());
        to.setReceiveTime(from.getReceivedTime());
        // 1: private, 2: group
        to.setConversationType(from.getConversationType() ==
                Conversation.ConversationType.PRIVATE ?
                1 : 2);
        to.setMessageDirection(from.getMessageDirection() == Message.MessageDirection.SEND ? MessageType.MessageDirection.SEND : MessageType.MessageDirection.RECEIVE);
        // Outgoing private messages get a read flag: null when the target is the sender (a chat
        // with oneself), otherwise true only for sent status READ. Incoming private messages leave
        // the flag untouched.
        if (from.getConversationType() == Conversation.ConversationType.PRIVATE && from.getMessageDirection() == Message.MessageDirection.SEND) {
            if (from.getTargetId().equals(from.getSenderUserId())) {
                to.setRead(null);
            } else {
                boolean isRead = from.getSentStatus() == Message.SentStatus.READ;
                to.setRead(isRead);
            }
        }
        // For outgoing group messages, the read count and read list both come from the keys of the
        // respond map, so the count equals the list size. Read receipt info must be present for
        // any group message.
        if (from.getConversationType() == Conversation.ConversationType.GROUP && from.getMessageDirection() == Message.MessageDirection.SEND) {
            to.setNeedReceipt(from.getReadReceiptInfo().isReadReceiptMessage());
            to.setReadNum(from.getReadReceiptInfo().getRespondUserIdList().keySet().size());
            List<String> receivered = new ArrayList<>();
            for (String key : from.getReadReceiptInfo().getRespondUserIdList().keySet()) {
                receivered.add(key);
            }
            to.setReadList(receivered);
        } else if (from.getConversationType() == Conversation.ConversationType.GROUP) {
            to.setNeedReceipt(from.getReadReceiptInfo().isReadReceiptMessage());
            to.setReceipt(from.getReadReceiptInfo().hasRespond());
        }
        to.setUid(from.getUId());
    }

    /**
     * True when the message mentions everyone, or lists the current user's id among the mentioned
     * users. Message content must be non-null here.
     */
    private static boolean isMentioned(Message message) {
        MessageContent content = message.getContent();
        MentionedInfo mentionedInfo = content.getMentionedInfo();
        if (mentionedInfo != null && mentionedInfo.getType() == MentionedInfo.MentionedType.ALL) {
            return true;
        }

        if (mentionedInfo != null) {
            for (String id : mentionedInfo.getMentionedUserIdList()) {
                if (HandIM.getInstance().getUserId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps input order and drops messages whose content type has no model, so the result can be
     * shorter than the input.
     */
    public static List<MessageType> ryMessages2HMessages(List<Message> messages) {
        List<MessageType> messageTypes = new ArrayList<>();
        for (Message m : messages) {
            MessageType temp = ryMessage2HMessage(m);
            if (temp != null) {
                messageTypes.add(temp);
            }
        }
        return messageTypes;
    }

    /**
     * Conversation type becomes 1 for PRIVATE and 2 for every other type. The at-flag is set
     * whenever the mentioned count is above zero.
     */
    public static ConversationInfo ryConversation2HConversation(Conversation from) {
        ConversationInfo to = new ConversationInfo();
        to.setLastMsgTime(from.getSentTime());
        to.setConversationType(from.getConversationType() == Conversation.ConversationType.PRIVATE ?
                1 : 2);
        to.setTargetId(from.getTargetId());
        to.setUnReadNum(from.getUnreadMessageCount());
        to.setIconUrl(from.getPortraitUrl());
        to.setName(from.getConversationTitle());
        to.setLastMsg(getLastMessageContent(from.getLatestMessage()));
        to.setHasAtMessage(from.getMentionedCount() > 0 ? true : false);
        return to;
    }

    /**
     * Builds a preview: plain text is returned verbatim, and the other known kinds become
     * localized placeholders. A recall reads as "you" plus a tip when the current user recalled,
     * else the operator's name from HandIM, falling back to the operator id. Unknown or null
     * content gives an empty string.
     */
    private static String getLastMessageContent(MessageContent from) {
        if (from instanceof TextMessage) {
            return ((TextMessage) from).getContent();
        } else if (from instanceof ImageMessage) {
            return HandIM.getString(R.string.him_pic);
        } else if (from instanceof VoiceMessage) {
            return HandIM.getString(R.string.him_voice);
        } else if (from instanceof GroupNotificationMessage) {
            return HandIM.getString(R.string.base_group_notification);
        } else if (from instanceof HipsFileMessage) {
            return "[" + HandIM.getString(R.string.base_file) + "]";
        } else if (from instanceof RecallNotificationMessage) {
            RecallNotificationMessage recallFrom = (RecallNotificationMessage) from;
            String name = HandIM.getString(com.zennomex.im.R.string.base_you);
            if (!HandIM.getInstance().getUserId().equals(recallFrom.getOperatorId())) {
                name = HandIM.getInstance().getUserName(recallFrom.getOperatorId());
                if (name == null) {
                    name = recallFrom.getOperatorId();
                }
            }
            return name + HandIM.getString(com.zennomex.im.R.string.base_recall_msg_tip);
        } else if (from instanceof RichContentMessage) {
            return "[" + HandIM.getString(R.string.him_link) + "]";
        } else if (from instanceof HipsMultiMessage) {
            return "[" + HandIM.getString(R.string.base_conversation_history) + "]";

        }
        return "";
    }

    public static List<ConversationInfo> ryConversations2HConversations(List<Conversation> conversations) {
        List<ConversationInfo> conversationInfoList = new ArrayList<>();
        for (Conversation con : conversations) {
            conversationInfoList.add(ryConversation2HConversation(con));
        }
        return conversationInfoList;
    }

    /**
     * Matches an optional sign followed by digits; since the digit run may be empty, "+" or "-"
     * alone also match. Example: "-12" gives true, "1.5" gives false, and null or "" give false.
     */
    public static boolean isInteger(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }
}
