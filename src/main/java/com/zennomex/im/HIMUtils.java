/*
 * Static helpers shared by the chat screens: dp and px conversion using the display density, and
 * mapping between the stored conversation record, user and group models, and the message types.
 * The two search-message methods convert between the server's history format and the typed in-app
 * message objects. In that format each message carries a type name and a content string, JSON for
 * every type except text. The common fields, such as direction and send status, are filled in by
 * searchMsg2MsgTypesCommon. Conversation type 1 stands for one-to-one chats and 2 for groups
 * throughout.
 */
package com.zennomex.im;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.zennomex.baselibrary.greendao.bean.TConversationInfo;
import com.zennomex.im.message.HFileMessage;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.message.HRichTextMessage;
import com.zennomex.im.message.HTextMessage;
import com.zennomex.im.message.HVoiceMessage;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.MessageType;
import com.zennomex.im.model.SearchMessage;
import com.zennomex.im.model.SimpleUserInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HIMUtils {
    /**
     * 像素和dp转换计算(px->dp)
     * <p>
     * 根据手机的分辨率从 px(像素) 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number; e.g.
        // 50 px at density 3.0 gives 16.67 + 0.5 = 17.17, so 17 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 像素和dp转换计算(dp->px)
     * <p>
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Same rounding as px2dp; e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static TConversationInfo simpleUserInfo2TConversationInfo(SimpleUserInfo simpleUserInfo, String targetId, String ownerId) {
        TConversationInfo conversationInfo = new TConversationInfo();
        // Type 1 marks a one-to-one conversation; IMGroupInfo2TConversationInfo uses 2 for groups.
        conversationInfo.setConversationType(1);
        conversationInfo.setTargetId(targetId);
        conversationInfo.setOwnerId(ownerId);
        conversationInfo.setImageUrl(simpleUserInfo.getImageUrl());
        conversationInfo.setName(simpleUserInfo.getName());
        conversationInfo.setUnitPath(simpleUserInfo.getUnitPath());
        conversationInfo.setTop(simpleUserInfo.getToTop());
        conversationInfo.setNoDisturb(simpleUserInfo.getDnd());
        conversationInfo.setGroupId(simpleUserInfo.getGroupId());
        return conversationInfo;
    }

    public static SimpleUserInfo tConversationInfo2SimpleUserInfo(TConversationInfo conversationInfo, String targetId) {
        SimpleUserInfo simpleUserInfo = new SimpleUserInfo();
        // A target id that contains a hyphen is stored as an employee id and any other as a user
        // id; e.g. "a-1" fills employeeId and "1001" fills userId. targetId must not be null here.
        if (targetId.contains("-")) {
            simpleUserInfo.setEmployeeId(targetId);
        } else {
            simpleUserInfo.setUserId(targetId);
        }
        simpleUserInfo.setImageUrl(conversationInfo.getImageUrl());
        simpleUserInfo.setName(conversationInfo.getName());
        simpleUserInfo.setUnitPath(conversationInfo.getUnitPath());
        simpleUserInfo.setToTop(conversationInfo.getTop());
        simpleUserInfo.setDnd(conversationInfo.getNoDisturb());
        // Unlike the forward mapping, groupId is not copied back onto the user.
        return simpleUserInfo;
    }

    public static TConversationInfo IMGroupInfo2TConversationInfo(IMGroupInfo imGroupInfo, String ownerId) {
        TConversationInfo conversationInfo = new TConversationInfo();
        conversationInfo.setConversationType(2);
        conversationInfo.setTargetId(imGroupInfo.getId());
        conversationInfo.setOwnerId(ownerId);
        conversationInfo.setUnitPath(imGroupInfo.getOrganizationName());
        // The organization name goes into unitPath and the organization id into tenantId, the same
        // fields tConversationInfo2GroupInfo reads back.
        conversationInfo.setTenantId(imGroupInfo.getOrganizationId());
        conversationInfo.setCount(imGroupInfo.getCount());
        conversationInfo.setImageUrl(imGroupInfo.getAvatar());
        conversationInfo.setName(imGroupInfo.getName());
        conversationInfo.setTop(imGroupInfo.getToTop());
        conversationInfo.setNoDisturb(imGroupInfo.getDnd());
        Gson gson = new Gson();
        // Members are stored as one JSON string; tConversationInfo2GroupInfo does not read this
        // field, so a group rebuilt from the record has no users.
        String memberList = gson.toJson(imGroupInfo.getUsers());
        conversationInfo.setMemberList(memberList);
        return conversationInfo;
    }

    public static IMGroupInfo tConversationInfo2GroupInfo(TConversationInfo conversationInfo) {
        IMGroupInfo groupInfo = new IMGroupInfo();
        groupInfo.setId(conversationInfo.getTargetId());
        groupInfo.setAvatar(conversationInfo.getImageUrl());
        groupInfo.setCount(conversationInfo.getCount());
        groupInfo.setOrganizationName(conversationInfo.getUnitPath());
        groupInfo.setOrganizationId(conversationInfo.getTenantId());
        groupInfo.setName(conversationInfo.getName());
        groupInfo.setToTop(conversationInfo.getTop());
        groupInfo.setDnd(conversationInfo.getNoDisturb());
        return groupInfo;
    }

    /**
     * Each result is converted according to its object name, and input order is kept. Results of
     * an unknown type, or whose content fails to parse, are dropped, so the output can be shorter
     * than the input.
     */
    public static ArrayList<MessageType> searchMessage2MessageTypes(ArrayList<SearchMessage> searchMessages, String currentUserId) {
        ArrayList<MessageType> messageTypes = new ArrayList<>();
        for (SearchMessage searchMessage : searchMessages) {
            if (SearchMessage.Type.TxtMsg.equals(searchMessage.getObjectName())) {
                HTextMessage hTextMessage = new HTextMessage();
                // Text content is used as it is, while every other type parses its content as a
                // JSON object.
                hTextMessage.setText(searchMessage.getContent());
                searchMsg2MsgTypesCommon(searchMessage, hTextMessage, currentUserId);
                messageTypes.add(hTextMessage);
            } else if (SearchMessage.Type.ImgMsg.equals(searchMessage.getObjectName())) {
                HImageMessage hImageMessage = new HImageMessage();
                String content = searchMessage.getContent();
                try {
                    JSONObject contentJson = new JSONObject(content);
                    String url = contentJson.getString("url");
                    // The one url in the history entry serves as both the thumbnail and the remote
                    // source.
                    hImageMessage.setThumbUri(Uri.parse(url));
                    hImageMessage.setRemoteUri(Uri.parse(url));
                    searchMsg2MsgTypesCommon(searchMessage, hImageMessage, currentUserId);
                    messageTypes.add(hImageMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SearchMessage.Type.VcMsg.equals(searchMessage.getObjectName())) {
                HVoiceMessage hVoiceMessage = new HVoiceMessage();
                // Voice messages taken from history are always marked as listened.
                hVoiceMessage.setListened(true);
                String content = searchMessage.getContent();

                try {
                    JSONObject contentJson = new JSONObject(content);
                    // Two content shapes are accepted: a remote file with "url" and "dur", or
                    // inline "content" with "duration". Whether url is present decides which shape
                    // is read.
                    String url = contentJson.optString("url", null);
                    if (url != null) {
                        int dur = contentJson.getInt("dur");
                        // 大于1000时视为毫秒，换算为秒
                        if (dur > 1000) dur /= 1000;
                        // For example, a dur of 4500 becomes 4 after integer division, 12 stays
                        // 12, and exactly 1000 is kept as 1000.
                        hVoiceMessage.setDuration(dur);
                        hVoiceMessage.setRemoteUri(Uri.parse(url));
                        searchMsg2MsgTypesCommon(searchMessage, hVoiceMessage, currentUserId);
                        messageTypes.add(hVoiceMessage);
                    } else {
                        String voice = contentJson.optString("content");
                        // getInt throws when "duration" is missing, and the catch below then drops
                        // this message.
                        int duration = contentJson.getInt("duration");
                        hVoiceMessage.setDuration(duration);
                        hVoiceMessage.setContent(voice);
                        searchMsg2MsgTypesCommon(searchMessage, hVoiceMessage, currentUserId);
                        messageTypes.add(hVoiceMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (SearchMessage.Type.FileMsg.equals(searchMessage.getObjectName())) {
                HFileMessage hFileMessage = new HFileMessage();
                String content = searchMessage.getContent();
                try {
                    JSONObject contentJson = new JSONObject(content);
                    String name = contentJson.getString("name");
                    long size = contentJson.getLong("size");
                    // A missing url gives an empty string, while a missing name or size throws and
                    // drops the message.
                    String url = contentJson.optString("url");
                    hFileMessage.setSize(size);
                    hFileMessage.setUrl(url);
                    hFileMessage.setName(name);
                    // Files taken from history are given a progress of 100.
                    hFileMessage.setProgress(100);
                    searchMsg2MsgTypesCommon(searchMessage, hFileMessage, currentUserId);
                    messageTypes.add(hFileMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (SearchMessage.Type.UrlMsg.equals(searchMessage.getObjectName())) {
                HRichTextMessage hRichTextMessage = new HRichTextMessage();
                String content = searchMessage.getContent();
                JSONObject contentJson = null;
                try {
                    contentJson = new JSONObject(content);
                    // Every field is read with optString, so missing fields become empty strings
                    // and only unparseable content drops a rich-text message.
                    String coverUrl = contentJson.optString("coverUrl");
                    String title = contentJson.optString("title");
                    String summary = contentJson.optString("summary");
                    String msgUrl = contentJson.optString("msgUrl");
                    hRichTextMessage.setCoverUrl(coverUrl);
                    hRichTextMessage.setTitle(title);
                    hRichTextMessage.setSummary(summary);
                    hRichTextMessage.setMsgUrl(msgUrl);
                    searchMsg2MsgTypesCommon(searchMessage, hRichTextMessage, currentUserId);
                    messageTypes.add(hRichTextMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return messageTypes;
    }

    /**
     * A message in the shape of the server's history, the reverse of searchMessage2MessageTypes;
     * null for notices, which merged messages leave out.
     */
    public static SearchMessage messageType2SearchMessage(MessageType messageType) {
        SearchMessage searchMessage = new SearchMessage();
        // Collects the JSON body for every type except text, which sets its content string
        // directly.
        JSONObject content = new JSONObject();
        try {
            if (messageType instanceof HTextMessage) {
                searchMessage.setObjectName(SearchMessage.Type.TxtMsg);
                searchMessage.setContent(((HTextMessage) messageType).getText());
            } else if (messageType instanceof HImageMessage) {
                HImageMessage image = (HImageMessage) messageType;
                searchMessage.setObjectName(SearchMessage.Type.ImgMsg);
                // Prefers the remote uri and falls back to the thumbnail; if both are null,
                // String.valueOf stores the text "null".
                content.put("url", String.valueOf(image.getRemoteUri() != null ? image.getRemoteUri() : image.getThumbUri()));
            } else if (messageType instanceof HVoiceMessage) {
                HVoiceMessage voice = (HVoiceMessage) messageType;
                searchMessage.setObjectName(SearchMessage.Type.VcMsg);
                // Writes the same two shapes the reader accepts: url with dur when the file is
                // remote, otherwise inline content with duration.
                if (voice.getRemoteUri() != null) {
                    content.put("url", voice.getRemoteUri().toString());
                    content.put("dur", voice.getDuration());
                } else {
                    content.put("content", voice.getContent());
                    content.put("duration", voice.getDuration());
                }
            } else if (messageType instanceof HFileMessage) {
                HFileMessage file = (HFileMessage) messageType;
                searchMessage.setObjectName(SearchMessage.Type.FileMsg);
                content.put("name", file.getName());
                content.put("size", file.getSize());
                content.put("url", file.getUrl());
            } else if (messageType instanceof HRichTextMessage) {
                HRichTextMessage rich = (HRichTextMessage) messageType;
                searchMessage.setObjectName(SearchMessage.Type.UrlMsg);
                content.put("coverUrl", rich.getCoverUrl());
                content.put("title", rich.getTitle());
                content.put("summary", rich.getSummary());
                content.put("msgUrl", rich.getMsgUrl());
            } else {
                return null;
            }
        } catch (JSONException e) {
            // A JSON failure while building the content gives null, the same result as an
            // unsupported type.
            return null;
        }
        // Only text messages have content set at this point; every other type gets its JSON object
        // as a string.
        if (searchMessage.getContent() == null) {
            searchMessage.setContent(content.toString());
        }
        searchMessage.setId(messageType.getUid());
        // Type 2 becomes "GROUP" and any other value "PERSON", which mirrors
        // searchMsg2MsgTypesCommon: "GROUP" maps to 2 and anything else to 1.
        searchMessage.setChannelType(messageType.getConversationType() == 2 ? "GROUP" : "PERSON");
        searchMessage.setFromUserId(messageType.getSenderId());
        searchMessage.setImTimeStamp(messageType.getSendTime());
        searchMessage.setPlatform("RC");
        return searchMessage;
    }

    /**
     * Fills the fields that all converted types share; messages from history are always marked as
     * sent.
     */
    private static void searchMsg2MsgTypesCommon(SearchMessage searchMessage, MessageType messageType, String currentUserId) {
        messageType.setSendStatus(MessageType.SentStatus.SENT);
        int conversationType = "GROUP".equals(searchMessage.getChannelType()) ? 2 : 1;
        messageType.setConversationType(conversationType);
        // Direction is SEND when the sender id equals currentUserId and RECEIVE otherwise; a null
        // currentUserId throws here.
        messageType.setMessageDirection(currentUserId.equals(searchMessage.getFromUserId())
                ? MessageType.MessageDirection.SEND : MessageType.MessageDirection.RECEIVE);
        messageType.setMessageId(searchMessage.getId());
        messageType.setSenderId(searchMessage.getFromUserId());
        messageType.setSendTime(searchMessage.getImTimeStamp());
    }
}
