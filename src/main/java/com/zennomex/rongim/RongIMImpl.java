/*
 * Adapts the app's IM interface to the RongIMClient SDK. init sets the push config, starts the
 * client and installs its listeners in the main process, and connect logs in with the token from a
 * ConnectInfo. The remaining methods turn app messages and conversation types into SDK calls,
 * mapping type 1 to PRIVATE and any other value to GROUP. A send fills the app message in stages
 * from SDK callbacks: onAttached gives the local id, sender and time; onSuccess gives the server
 * UId and, for groups, starts a read-receipt request; onError marks FAIL. A file message without a
 * URL is first saved as a local outgoing placeholder, and a later call with a URL sends it and
 * deletes that placeholder by its id.
 */
package com.zennomex.rongim;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zennomex.im.HandIM;
import com.zennomex.im.IM;
import com.zennomex.im.MessageCallback;
import com.zennomex.im.ResultCallback;
import com.zennomex.im.message.HFileMessage;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.message.HMultiMessage;
import com.zennomex.im.message.HRecallNtfMessage;
import com.zennomex.im.message.HRichTextMessage;
import com.zennomex.im.message.HTextMessage;
import com.zennomex.im.message.HVoiceMessage;
import com.zennomex.im.model.ConnectInfo;
import com.zennomex.im.model.ConversationInfo;
import com.zennomex.im.model.HistoryDirection;
import com.zennomex.im.model.MessageType;
import com.zennomex.rongim.message.HipsFileMessage;
import com.zennomex.rongim.message.HipsMultiMessage;
import com.zennomex.rongim.message.HipsNotificationMessage;
import com.zennomex.rongim.message.HipsPassThroughMessage;
import com.zennomex.rongim.message.RYConnectionStatusListener;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.IRongCallback;
import com.zennomex.im.R;
import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RongYunIM 实现类
 */

public class RongIMImpl implements IM
{
	
	/**
	 * Log tag shared by every log call in this class except the "RONG_READ" and "RC" ones.
	 */
	private static final String TAG = "RongIMImpl";
	/**
	 * Kept in fields, while the recall and connection listeners built in init are handed to the
	 * client without being stored here.
	 */
	private RYOnReceiveMessageListener ryOnReceiveMessageListener;
	private RYReadReceiptListener ryReadReceiptListener;
	
	/**
	 * Does nothing outside the main process, so in other processes no client, message types or
	 * listeners are set up.
	 */
	@Override
	public void init(Context context, Object config) {
		if (HandIM.mainProcess()) {
			// The push config is built and installed before RongIMClient.init so that the client
			// starts with vendor push already set.
			PushConfig pushConfig = new PushConfig.Builder()
					.enableMiPush("YOUR_MI_APP_ID","YOUR_MI_APP_KEY")   // 小米推送
					.enableHWPush(true)       // 启用华为推送
					.build();
			RongPushClient.setPushConfig(pushConfig);
			
			RongIMClient.init(context);
			
			// All four registrations share one try block, so if one class throws
			// AnnotationNotFoundException the ones after it are not registered. The exception is
			// only printed and init continues.
			try {
				RongIMClient.registerMessageType(HipsNotificationMessage.class); //注册通知ntf
				RongIMClient.registerMessageType(HipsPassThroughMessage.class); //注册透传消息
				RongIMClient.registerMessageType(HipsFileMessage.class); //注册文件消息
				RongIMClient.registerMessageType(HipsMultiMessage.class); //注册合并消息
			} catch (AnnotationNotFoundException e) {
				e.printStackTrace();
			}
			// 设置接收消息以及已读回执监听器，否则将无法收到消息
			ryOnReceiveMessageListener = new RYOnReceiveMessageListener();
			ryReadReceiptListener = new RYReadReceiptListener();
			RongIMClient.setOnReceiveMessageListener(ryOnReceiveMessageListener);
			RongIMClient.setReadReceiptListener(ryReadReceiptListener);
			RongIMClient.setOnRecallMessageListener(new RYRecallMessageListener());
			RongIMClient.setConnectionStatusListener(new RYConnectionStatusListener());
		}
	}
	
	/**
	 * Only CONNECTED counts; every other status the client reports, including states where it is
	 * still connecting, gives false.
	 */
	@Override
	public boolean isConnected() {
		return  RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
	}
	
	/**
	 * oldestMessageId must parse as a decimal int, because Integer.valueOf throws
	 * NumberFormatException before any request is sent. The SDK list is converted and then
	 * reversed, and success is always reported with code 1.
	 */
	@Override
	public void getHistoryMessages(int conversationType, String targetId, String oldestMessageId, int count, final ResultCallback<List<MessageType>> callback) {
		io.rong.imlib.model.Conversation.ConversationType type = conversationType == 1 ?
				io.rong.imlib.model.Conversation.ConversationType.PRIVATE : io.rong.imlib.model.Conversation.ConversationType.GROUP;
		RongIMClient.getInstance().getHistoryMessages(type, targetId, Integer.valueOf(oldestMessageId), count, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
			@Override
			public void onSuccess(List<io.rong.imlib.model.Message> messages) {
				List<MessageType> hMessages = Utils.ryMessages2HMessages(messages);
				// Reverses the converted list, so the caller gets the messages in the opposite
				// order from the SDK's list. getImgHistoryMessages does not reverse its result.
				Collections.reverse(hMessages);
				callback.onSuccess(1,hMessages);
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode e) {
				callback.onError(-1,e.getMessage());
			}
		});
	}
	
	/**
	 * Same type mapping and id parsing as getHistoryMessages, but the SDK query is restricted to
	 * the object name "RC:ImgMsg" and takes a direction.
	 */
	@Override
	public void getImgHistoryMessages(int conversationType, String targetId, String oldestMessageId,
			int count, int direction, final ResultCallback<List<MessageType>> callback) {
		io.rong.imlib.model.Conversation.ConversationType type = conversationType == 1 ?
				io.rong.imlib.model.Conversation.ConversationType.PRIVATE : io.rong.imlib.model.Conversation.ConversationType.GROUP;
		// Any direction other than HistoryDirection.FRONT, including unknown values, maps to
		// BEHIND.
		RongCommonDefine.GetMessageDirection messageDirection = direction == HistoryDirection.FRONT ? RongCommonDefine.GetMessageDirection.FRONT : RongCommonDefine.GetMessageDirection.BEHIND;
		RongIMClient.getInstance().getHistoryMessages(type, targetId, "RC:ImgMsg",
				Integer.valueOf(oldestMessageId), count, messageDirection, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
					@Override
					public void onSuccess(List<io.rong.imlib.model.Message> allMessage) {
						// A null SDK list is reported as a successful empty list rather than as an
						// error.
						if(allMessage!=null){
							List<MessageType> messages = Utils.ryMessages2HMessages(allMessage);
							callback.onSuccess(1,messages);
						}else{
							callback.onSuccess(1,new ArrayList<MessageType>());
						}
					}
					
					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						callback.onError(-1,errorCode.getMessage());
					}
				});
	}
	
	/**
	 * The refresh is scheduled whether clearing succeeds or fails, so the UI re-reads unread
	 * counts in both cases.
	 */
	@Override
	public void clearUnreadNum(String targetId, int conversationType) {
		io.rong.imlib.model.Conversation.ConversationType type = conversationType == 1 ?
				io.rong.imlib.model.Conversation.ConversationType.PRIVATE : io.rong.imlib.model.Conversation.ConversationType.GROUP;
		RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean success) {
				onClearReadStatus();
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode e) {
				onClearReadStatus();
			}
		});
		
	}
	
	/**
	 * new Handler() binds to the Looper of the thread that runs the SDK callback, so that thread
	 * must have a Looper. Passing null to onNewMessageReceive serves as a refresh signal, not as a
	 * new message.
	 */
	private void onClearReadStatus() {
		Handler handler = new Handler();
		//延迟100ms后通知刷新
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				HandIM.getInstance().onNewMessageReceive(null);
			}
		},100);
	}
	
	/**
	 * Builds the JSON extra that carries push text for an outgoing message. For type 2 the title
	 * is the group name and the content is prefixed with the sender's name; any other type uses
	 * the current user's name as the title. Example: group "Team", user "Ann", id "hello" gives
	 * {"pushDic":{"title":"Team","content":"Ann:hello"}}.
	 */
	private String getExtra(String targetId, int conversationType, String id) {
		String name;
		if (conversationType == 2) {
			name = HandIM.getInstance().getGroupName(targetId);
			String curName = HandIM.getInstance().getCurrentUserName();
			// When the current user name is null the content is left without a prefix.
			if ( curName != null) {
				id = curName + ":" + id;
			}
		} else {
			name = HandIM.getInstance().getCurrentUserName();
		}
		// A missing group or user name falls back to the localized new-message string, so the
		// title is never null.
		if(name == null) name= HandIM.getString(R.string.base_new_msg);
		JSONObject jsonObject = new JSONObject();
		JSONObject dic = new JSONObject();
		try {
			dic.put("title",name);
			dic.put("content",id);
			jsonObject.put("pushDic",dic);
			Log.e(TAG, jsonObject.toString());
			
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when JSONException is thrown. Every caller then sends the message without
		// an extra.
		return null;
	}
	
	/**
	 * Unlike the other send methods, progress goes to the caller's MessageCallback and not to
	 * HandIM.onNewMessageReceive. The at-info check picks ALL before PART, so an at-all message
	 * never carries a user list.
	 */
	@Override
	public void sendTextMessage(String targetId, int type, final HTextMessage message, final MessageCallback callback) {
		TextMessage textMessage = TextMessage.obtain(message.getText());
		io.rong.imlib.model.Conversation.ConversationType conversationType
				= type == 1 ?
				io.rong.imlib.model.Conversation.ConversationType.PRIVATE : io.rong.imlib.model.Conversation.ConversationType.GROUP;//融云消息类型
		if(message.getAtInfo() != null && message.getAtInfo().isAtAll()) {
			textMessage.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null));
		} else if(message.getAtInfo() != null && message.getAtInfo().getUsers().size() > 0) {
			textMessage.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.PART, message.getAtInfo().getUserIds(), null));
		}
		// The push content is the text itself, so for group chats it becomes "name:text".
		String extra = getExtra(targetId,type,textMessage.getContent());
		if(extra != null) textMessage.setExtra(extra);
		
		RongIMClient.getInstance().sendMessage(conversationType, targetId, textMessage, null, null, new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(io.rong.imlib.model.Message message1) {
				message.setMessageId(String.valueOf(message1.getMessageId()));
				message.setSendTime(message1.getSentTime());
				message.setSenderId(message1.getSenderUserId());
				callback.onSend(message);
				callback.onSending(message);
			}
			
			@Override
			public void onSuccess(io.rong.imlib.model.Message message1) {
				// In groups, readNum is reset to 0 and needReceipt is set before onSent, so the
				// caller sees the receipt state along with the sent state.
				message.setUid(message1.getUId());
				if (type == 2) {
					message.setReadNum(0);
					message.setNeedReceipt(true);
				}
				Log.e("RONG_READ",message1.getSentTime()+"========================");
				message.setSendTime(message1.getSentTime());
				callback.onSent(message);
				// Called after onSent. It sends only for group chats; see sendReadReceiptRequest.
				sendReadReceiptRequest(message1,type);
			}
			
			@Override
			public void onError(io.rong.imlib.model.Message message1, RongIMClient.ErrorCode e) {
				callback.onError(message);
			}
		});
	}
	
	@Override
	public void sendImageMessage(String targetId, int conversationType,final HImageMessage imageMessage) {
		// The local URI is passed as both the thumbnail and the local URI; the SDK-made thumbnail
		// URI is read back from the content in onAttached and onSuccess.
		ImageMessage imgMsg = ImageMessage.obtain(imageMessage.getLocalUri(), imageMessage.getLocalUri());
		io.rong.imlib.model.Conversation.ConversationType type = conversationType == 1 ?
				io.rong.imlib.model.Conversation.ConversationType.PRIVATE : io.rong.imlib.model.Conversation.ConversationType.GROUP;
		String extra = getExtra(targetId,conversationType, HandIM.getString(R.string.him_pic));
		if(extra != null) imgMsg.setExtra(extra);
		
		io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targetId, type, imgMsg);
		RongIMClient.getInstance().sendImageMessage(message, null,null,new RongIMClient.SendImageMessageCallback() {
			@Override
			public void onAttached(io.rong.imlib.model.Message message) {
				ImageMessage imageMsg = (ImageMessage)message.getContent();
				imageMessage.setSenderId(message.getSenderUserId());
				imageMessage.setSendTime(message.getSentTime());
				imageMessage.setConversationType(conversationType);
				imageMessage.setThumbUri(imageMsg.getThumUri());
				imageMessage.setSendStatus(MessageType.SentStatus.SENDING);
				imageMessage.setMessageId(String.valueOf(message.getMessageId()));
				HandIM.getInstance().onNewMessageReceive(imageMessage);
			}
			
			@Override
			public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
				imageMessage.setSendStatus(MessageType.SentStatus.FAIL);
				HandIM.getInstance().onNewMessageReceive(imageMessage);
			}
			
			@Override
			public void onSuccess(io.rong.imlib.model.Message message) {
				ImageMessage imageMsg = (ImageMessage)message.getContent();
				imageMessage.setSendStatus(MessageType.SentStatus.SENT);
				imageMessage.setRemoteUri(imageMsg.getRemoteUri());
				imageMessage.setThumbUri(imageMsg.getThumUri());
				imageMessage.setUid((message.getUId()));
				Log.e("RONG_READ",message.getSentTime()+"================");
				imageMessage.setSendTime(message.getSentTime());
				if (conversationType == 2) {
					imageMessage.setReadNum(0);
					imageMessage.setNeedReceipt(true);
				}
				HandIM.getInstance().onNewMessageReceive(imageMessage);
				sendReadReceiptRequest(message,conversationType);
				Log.e(TAG, "success");
			}
			
			// Progress is only logged; no progress value reaches the app message or HandIM.
			@Override
			public void onProgress(io.rong.imlib.model.Message message, int progress) {
				Log.e(TAG, progress+"-----");
			}
		});
	}
	
	@Override
	public void sendVoiceMessage(String targetId, int conversationType,final HVoiceMessage voiceMessage) {
		io.rong.imlib.model.Conversation.ConversationType type = conversationType == 1 ?
				io.rong.imlib.model.Conversation.ConversationType.PRIVATE : io.rong.imlib.model.Conversation.ConversationType.GROUP;
		// Voice content is built from the local URI and the duration that the app message carries.
		VoiceMessage message = VoiceMessage.obtain(voiceMessage.getLocalUri(), voiceMessage.getDuration());
		String extra = getExtra(targetId, conversationType,HandIM.getString(R.string.him_voice));
		if(extra != null) message.setExtra(extra);
		
		RongIMClient.getInstance().sendMessage(type, targetId, message, null, null, new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(io.rong.imlib.model.Message message1) {
				voiceMessage.setSenderId(message1.getSenderUserId());
				voiceMessage.setMessageId(String.valueOf(message1.getMessageId()));
				voiceMessage.setSendStatus(MessageType.SentStatus.SENDING);
				voiceMessage.setSendTime(message1.getSentTime());
				HandIM.getInstance().onNewMessageReceive(voiceMessage);
			}
			
			@Override
			public void onSuccess(io.rong.imlib.model.Message message1) {
				voiceMessage.setSendStatus(MessageType.SentStatus.SENT);
				voiceMessage.setUid(message1.getUId());
				if (conversationType == 2) {
					voiceMessage.setReadNum(0);
					voiceMessage.setNeedReceipt(true);
				}
				voiceMessage.setSendTime(message1.getSentTime());
				HandIM.getInstance().onNewMessageReceive(voiceMessage);
				sendReadReceiptRequest(message1,conversationType);
			}
			
			@Override
			public void onError(io.rong.imlib.model.Message message1, RongIMClient.ErrorCode e) {
				voiceMessage.setSendStatus(MessageType.SentStatus.FAIL);
				HandIM.getInstance().onNewMessageReceive(voiceMessage);
			}
		});
	}
	
	@Override
	public void sendFileMessage(String targetId, int conversationType, HFileMessage message) {
		io.rong.imlib.model.Conversation.ConversationType type
				= conversationType == 1 ?
				io.rong.imlib.model.Conversation.ConversationType.PRIVATE : io.rong.imlib.model.Conversation.ConversationType.GROUP;
		
		HipsFileMessage fileMessage = new HipsFileMessage();
		fileMessage.setLocalPath(message.getLocalPath());
		fileMessage.setName(message.getName());
		fileMessage.setSize(message.getSize());
		//已有远程地址则直接发送，否则先保存到本地
		if (message.getUrl() != null) {
			fileMessage.setUrl(message.getUrl());
			sendRemoteFileMessage(targetId,type,fileMessage,message);
		} else {
			// Progress starts at 0 for the placeholder saved locally before the file has a remote
			// URL.
			fileMessage.setProgress(0);
			saveMsgToLocal(targetId,type,fileMessage,message);
		}
	}
	
	/**
	 * Stores localPath as the extra of the SDK message with this id. messageId must parse as an
	 * int when not null. Results are ignored.
	 */
	@Override
	public void updateFileLocalPath(String messageId, String localPath) {
		if (messageId == null) return;
		RongIMClient.getInstance().setMessageExtra(Integer.valueOf(messageId), localPath, new RongIMClient.ResultCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean aBoolean) {
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
	}
	
	/**
	 * Sends a file whose remote URL is already known. The local path is held in a final local so
	 * that it is not sent but can be written back to the sent message afterwards.
	 */
	private void sendRemoteFileMessage(final String targetId, io.rong.imlib.model.Conversation.ConversationType type,
			final HipsFileMessage fileMessage, final HFileMessage message) {
		final String localPath = fileMessage.getLocalPath();
		fileMessage.setLocalPath(null); //有Url就不要LocalPath了
		// The SDK conversation type is mapped back to 2 for GROUP and to 1 otherwise, so getExtra
		// builds the group form of the push text.
		String extra = getExtra(targetId, type == io.rong.imlib.model.Conversation.ConversationType.GROUP ? 2 : 1,
				"[" + HandIM.getString(R.string.him_file) + "]");
		if(extra != null) fileMessage.setExtra(extra);
		RongIMClient.getInstance().sendMessage(type, targetId, fileMessage, null, null, new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(io.rong.imlib.model.Message message1) {
				deleteMessage(message.getMessageId());
			}
			
			@Override
			public void onSuccess(io.rong.imlib.model.Message message1) {
				// The app message now takes the new SDK message id in place of the deleted
				// placeholder's id.
				message.setMessageId(String.valueOf(message1.getMessageId()));
				message.setSendTime(message1.getSentTime());
				message.setUid(message1.getUId());
				message.setSendStatus(MessageType.SentStatus.SENT);
				//保存本地路径
				updateFileLocalPath(String.valueOf(message1.getMessageId()), localPath);
				HandIM.getInstance().onNewMessageReceive(message);
				// Uses the app message's own conversation type, so the caller must set it; a value
				// of 1 skips the receipt request.
				sendReadReceiptRequest(message1, message.getConversationType());
				Log.e("RC", "file message send success");
			}
			
			@Override
			public void onError(io.rong.imlib.model.Message message1, RongIMClient.ErrorCode e) {
				Log.e("RC", "file message send fail");
				//保存本地路径
				updateFileLocalPath(String.valueOf(message1.getMessageId()), localPath);
				message.setSendStatus(MessageType.SentStatus.FAIL);
				HandIM.getInstance().onNewMessageReceive(message);
			}
		});
	}
	
	@Override
	public void sendRichMessage(String targetId, int conversationType, final HRichTextMessage richMessage) {
		io.rong.imlib.model.Conversation.ConversationType type = conversationType == 1 ?
				io.rong.imlib.model.Conversation.ConversationType.PRIVATE : io.rong.imlib.model.Conversation.ConversationType.GROUP;
		
		RichContentMessage message = RichContentMessage.obtain(richMessage.getTitle(),richMessage.getSummary(), richMessage.getCoverUrl(), richMessage.getMsgUrl());
		JSONObject jsonObject = null;
		String extra = getExtra(targetId, conversationType,"[" + HandIM.getString(R.string.him_link) + "]");
		
		// If parsing the extra throws, jsonObject stays null and the message is sent with no
		// extra. If a later put throws, the partly filled object is still attached.
		try {
			if (extra != null) {
				jsonObject = new JSONObject(extra);
			} else {
				jsonObject = new JSONObject();
			}
			
			jsonObject.put("forward", richMessage.getForward());
			// tenantId is added only when present, while forward is always written.
			if(richMessage.getTenantId() != null) {
				jsonObject.put("tenantId", richMessage.getTenantId());
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(jsonObject != null) message.setExtra(jsonObject.toString());
		
		RongIMClient.getInstance().sendMessage(type, targetId, message, null, null, new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(io.rong.imlib.model.Message message1) {
				richMessage.setSenderId(message1.getSenderUserId());
				richMessage.setMessageId(String.valueOf(message1.getMessageId()));
				richMessage.setSendStatus(MessageType.SentStatus.SENDING);
				richMessage.setSendTime(message1.getSentTime());
				HandIM.getInstance().onNewMessageReceive(richMessage);
			}
			
			@Override
			public void onSuccess(io.rong.imlib.model.Message message1) {
				richMessage.setSendStatus(MessageType.SentStatus.SENT);
				richMessage.setUid(message1.getUId());
				if (conversationType == 2) {
					richMessage.setReadNum(0);
					richMessage.setNeedReceipt(true);
				}
				richMessage.setSendTime(message1.getSentTime());
				HandIM.getInstance().onNewMessageReceive(richMessage);
				sendReadReceiptRequest(message1,conversationType);
			}
			
			@Override
			public void onError(io.rong.imlib.model.Message message1, RongIMClient.ErrorCode e) {
				richMessage.setSendStatus(MessageType.SentStatus.FAIL);
				HandIM.getInstance().onNewMessageReceive(richMessage);
			}
		});
	}
	
	@Override
	public void sendMultiMessage(String targetId, int conversationType, final HMultiMessage multiMessage) {
		io.rong.imlib.model.Conversation.ConversationType type = conversationType == 1 ?
				io.rong.imlib.model.Conversation.ConversationType.PRIVATE : io.rong.imlib.model.Conversation.ConversationType.GROUP;
		
		HipsMultiMessage message = new HipsMultiMessage();
		message.setTitle(multiMessage.getTitle());
		message.setMsgList(multiMessage.getMsgList());
		String extra = getExtra(targetId, conversationType, "[" + HandIM.getString(R.string.base_conversation_history) + "]");
		if(extra != null) message.setExtra(extra);
		
		RongIMClient.getInstance().sendMessage(type, targetId, message, null, null, new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(io.rong.imlib.model.Message message1) {
				multiMessage.setSenderId(message1.getSenderUserId());
				multiMessage.setMessageId(String.valueOf(message1.getMessageId()));
				multiMessage.setSendStatus(MessageType.SentStatus.SENDING);
				multiMessage.setSendTime(message1.getSentTime());
				HandIM.getInstance().onNewMessageReceive(multiMessage);
			}
			
			@Override
			public void onSuccess(io.rong.imlib.model.Message message1) {
				multiMessage.setSendStatus(MessageType.SentStatus.SENT);
				multiMessage.setUid(message1.getUId());
				if (conversationType == 2) {
					multiMessage.setReadNum(0);
					multiMessage.setNeedReceipt(true);
				}
				multiMessage.setSendTime(message1.getSentTime());
				HandIM.getInstance().onNewMessageReceive(multiMessage);
				sendReadReceiptRequest(message1,conversationType);
			}
			
			@Override
			public void onError(io.rong.imlib.model.Message message1, RongIMClient.ErrorCode e) {
				multiMessage.setSendStatus(MessageType.SentStatus.FAIL);
				HandIM.getInstance().onNewMessageReceive(multiMessage);
			}
		});
	}
	
	private void saveMsgToLocal(String targetId, final io.rong.imlib.model.Conversation.ConversationType conversationType,
			HipsFileMessage fileMessage, final HFileMessage message) {
		// The message is inserted as outgoing and already marked SENT. On error the message is
		// marked FAIL and reported through onNewMessageReceive.
		RongIMClient.getInstance().insertOutgoingMessage(conversationType, targetId, io.rong.imlib.model.Message.SentStatus.SENT, fileMessage, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
			// The stored id from the SDK is what sendRemoteFileMessage later deletes.
			// onMessageSaveToLocal is used here instead of onNewMessageReceive.
			@Override
			public void onSuccess(io.rong.imlib.model.Message message1) {
				// The group receipt fields are set on the placeholder as well, ahead of any
				// network send.
				if (conversationType == io.rong.imlib.model.Conversation.ConversationType.GROUP) {
					message.setReadNum(0);
					message.setNeedReceipt(true);
				}
				message.setMessageId(String.valueOf(message1.getMessageId()));
				HandIM.getInstance().onMessageSaveToLocal(message);
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode e) {
				message.setSendStatus(MessageType.SentStatus.FAIL);
				HandIM.getInstance().onNewMessageReceive(message);
			}
		});
	}
	
	/**
	 * 已读回执请求（仅群聊）
	 */
	private void sendReadReceiptRequest(io.rong.imlib.model.Message message,int conversationType) {
		// Only type 1 is skipped, so every other value, not just 2, sends a receipt request.
		// Errors from the request are ignored.
		if (conversationType == 1) {
			return;
		}
		RongIMClient.getInstance().sendReadReceiptRequest(message, new RongIMClient.OperationCallback() {
			@Override
			public void onSuccess() {
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode e) {
			}
		});
	}
	
	@Override
	public void setConversationNotificationStatus(int conversationType, String targetId, boolean isNotify) {
		io.rong.imlib.model.Conversation.ConversationType type = conversationType == 1 ?
				io.rong.imlib.model.Conversation.ConversationType.PRIVATE : io.rong.imlib.model.Conversation.ConversationType.GROUP;
		
		io.rong.imlib.model.Conversation.ConversationNotificationStatus status = isNotify ?
				io.rong.imlib.model.Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
				: io.rong.imlib.model.Conversation.ConversationNotificationStatus.NOTIFY;
		// Success is only logged; errors are ignored and nothing is reported to the caller.
		RongIMClient.getInstance().setConversationNotificationStatus(type, targetId,
				status, new RongIMClient.ResultCallback<io.rong.imlib.model.Conversation.ConversationNotificationStatus>() {
					@Override
					public void onSuccess(io.rong.imlib.model.Conversation.ConversationNotificationStatus status) {
						Log.e(TAG, "设置消息免打扰成功-" + status.name() );
					}
					
					@Override
					public void onError(RongIMClient.ErrorCode e) {
					}
				});
	}
	
	@Override
	public void getConversationNotificationStatus(int conversationType, String targetId, final ResultCallback<Boolean> callback) {
		io.rong.imlib.model.Conversation.ConversationType type = conversationType == 1 ?
				io.rong.imlib.model.Conversation.ConversationType.PRIVATE : io.rong.imlib.model.Conversation.ConversationType.GROUP;
		
		RongIMClient.getInstance().getConversationNotificationStatus(type,
				targetId, new RongIMClient.ResultCallback<io.rong.imlib.model.Conversation.ConversationNotificationStatus>() {
					// Reports true only for DO_NOT_DISTURB; any other status, such as NOTIFY,
					// gives false, always with code 1.
					@Override
					public void onSuccess(io.rong.imlib.model.Conversation.ConversationNotificationStatus status) {
						if( status == io.rong.imlib.model.Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)
							callback.onSuccess(1,true);
						else
							callback.onSuccess(1,false);
					}
					
					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						callback.onError(-1,errorCode.getMessage());
					}
				});
	}
	
	@Override
	public void deleteMessage(final String messageId) {
		// Ids that Utils.isInteger rejects are dropped without any SDK call. deleteMessages takes
		// an int array, so a one-element array wraps the single id.
		if (!Utils.isInteger(messageId)) return;
		int[] ids = new int[1];
		ids[0] = Integer.valueOf(messageId);
		RongIMClient.getInstance().deleteMessages(ids,
				new RongIMClient.ResultCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean aBoolean) {
					}
					
					@Override
					public void onError(RongIMClient.ErrorCode e) {
					}
				});
	}
	
	/**
	 * The extra argument is not passed to the SDK. Only the type, target and sentTime reach
	 * sendReadReceiptMessage, and the outcome is only logged.
	 */
	@Override
	public void sendReadReceiptMessage(int conversationType, String targetId, long sentTime, String extra) {
		io.rong.imlib.model.Conversation.ConversationType type = conversationType == 1 ?
				io.rong.imlib.model.Conversation.ConversationType.PRIVATE : io.rong.imlib.model.Conversation.ConversationType.GROUP;
		
		RongIMClient.getInstance().sendReadReceiptMessage(type, targetId, sentTime, new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(io.rong.imlib.model.Message message) {
			}
			
			@Override
			public void onSuccess(io.rong.imlib.model.Message message) {
				Log.e(TAG,"已读回执发送成功");
			}
			
			@Override
			public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode e) {
				Log.e(TAG,"已读回执发送失败");
			}
		});
	}
	
	@Override
	public void sendGroupReceiptMessage(String targetId, ArrayList<MessageType> sendTimes) {
		ArrayList<io.rong.imlib.model.Message> msgList = new ArrayList<>();
		for (MessageType msg : sendTimes) {
			io.rong.imlib.model.Message message = new io.rong.imlib.model.Message();
			message.setUId(msg.getUid());
			message.setTargetId(targetId);
			message.setSenderUserId(msg.getSenderId());
			message.setSentTime(msg.getSendTime());
			message.setConversationType(io.rong.imlib.model.Conversation.ConversationType.GROUP);
			msgList.add(message);
		}
		RongIMClient.getInstance().sendReadReceiptResponse(io.rong.imlib.model.Conversation.ConversationType.GROUP,
				targetId, msgList, new RongIMClient.OperationCallback() {
					@Override
					public void onSuccess() {
						Log.e(TAG,"群消息已读回执发送成功！");
					}
					
					@Override
					public void onError(RongIMClient.ErrorCode e) {
						Log.e(TAG,"群消息已读回执发送失败！");
					}
				});
	}
	
	/**
	 * Answers at once from the read list the message already holds, with code 1 and no SDK call;
	 * targetId is not used.
	 */
	@Override
	public void getGroupMsgReadList(String targetId, MessageType msg, ResultCallback<ArrayList<String>> callback) {
		callback.onSuccess(1,msg.getReadList());
	}
	
	@Override
	public void recallMessage(String targetId, int conversationType,final MessageType msg) {
		RongIMClient.getInstance().getMessage(Integer.valueOf(msg.getMessageId()), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
			@Override
			public void onSuccess(io.rong.imlib.model.Message message) {
				if(message!= null) recallMessage(message);
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode e) {
			}
		});
	}
	
	/**
	 * The notification object gets the local id before the request. HandIM.onRecallMessage is
	 * called only on success, so a failed recall reaches no listener.
	 */
	private void recallMessage(final io.rong.imlib.model.Message message1) {
		final HRecallNtfMessage hRecallNtfMessage = new HRecallNtfMessage();
		hRecallNtfMessage.setMessageId(String.valueOf(message1.getMessageId()));
		RongIMClient.getInstance().recallMessage(message1, null, new RongIMClient.ResultCallback<RecallNotificationMessage>() {
			@Override
			public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
				hRecallNtfMessage.setSuccess(true);
				hRecallNtfMessage.setOperatorId(recallNotificationMessage.getOperatorId());
				hRecallNtfMessage.setRecallTime(recallNotificationMessage.getRecallTime());
				hRecallNtfMessage.setOriginObjectName(recallNotificationMessage.getOriginalObjectName());
				HandIM.getInstance().onRecallMessage(hRecallNtfMessage);
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				hRecallNtfMessage.setSuccess(false);
			}
		});
	}
	
	@Override
	public void getConversationList(final ResultCallback<List<ConversationInfo>> callback) {
		// The query is limited to PRIVATE and GROUP conversations through the trailing type
		// arguments.
		RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<io.rong.imlib.model.Conversation>>() {
			@Override
			public void onSuccess(List<io.rong.imlib.model.Conversation> conversations) {
				onConversationList(conversations, callback);
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				callback.onError(errorCode.getValue(),errorCode.getMessage());
			}
		}, io.rong.imlib.model.Conversation.ConversationType.PRIVATE, io.rong.imlib.model.Conversation.ConversationType.GROUP);
	}
	
	/**
	 * A null list is reported through onError with code 1; otherwise the list is converted by
	 * Utils.ryConversations2HConversations.
	 */
	private void onConversationList(List<io.rong.imlib.model.Conversation> conversations, ResultCallback<List<ConversationInfo>> callback) {
		if(conversations!=null){
			callback.onSuccess(1,Utils.ryConversations2HConversations(conversations));
		}else{
			callback.onError(1,"no");
		}
		
	}
	
	@Override
	public void removeConversation(int conversationType, String targetId) {
		io.rong.imlib.model.Conversation.ConversationType type = conversationType == 1 ?
				io.rong.imlib.model.Conversation.ConversationType.PRIVATE : io.rong.imlib.model.Conversation.ConversationType.GROUP;
		
		RongIMClient.getInstance().removeConversation(type, targetId,
				new RongIMClient.ResultCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean aBoolean) {
					}
					
					@Override
					public void onError(RongIMClient.ErrorCode e) {
					}
				});
	}
	
	@Override
	public void connect(Object config, final ResultCallback<String> callback) {
		if(config != null && config instanceof ConnectInfo){
			ConnectInfo info = (ConnectInfo)config;
			RongIMClient.connect(info.getIMToken(), new RongIMClient.ConnectCallback() {
				@Override
				public void onTokenIncorrect() {
					// An incorrect token is reported with code 0, kept apart from the SDK error
					// codes passed on in onError.
					callback.onError(0,"token error");
					
				}
				
				@Override
				public void onSuccess(String s) {
					callback.onSuccess(1,s);
				}
				
				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					callback.onError(errorCode.getValue(),errorCode.getMessage());
				}
			});
		}
	}
	
	@Override
	public void setVoiceMessageListened(final HVoiceMessage message) {
		RongIMClient.getInstance().getMessage(Integer.valueOf(message.getMessageId()), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
			
			@Override
			public void onSuccess(io.rong.imlib.model.Message msg) {
				if(msg!= null){
					setVoiceMessageListened(msg);
				}
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
	}
	
	/**
	 * The received status object is changed in place and then written back by id, with no callback
	 * for the result.
	 */
	private void setVoiceMessageListened(io.rong.imlib.model.Message message) {
		message.getReceivedStatus().setListened();
		RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(),null);
	}
	
	@Override
	public void getConversationUnReadNum(String targetId, int conversationType, final ResultCallback<Integer> callback) {
		
		io.rong.imlib.model.Conversation.ConversationType type = conversationType == 1 ?
				io.rong.imlib.model.Conversation.ConversationType.PRIVATE : io.rong.imlib.model.Conversation.ConversationType.GROUP;
		
		// The callback fires only for a non-null conversation; a null result or an error never
		// calls it, so callers must not rely on a reply.
		RongIMClient.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback<io.rong.imlib.model.Conversation>() {
			@Override
			public void onSuccess(io.rong.imlib.model.Conversation conversation) {
				if(conversation!= null){
					int num = conversation.getUnreadMessageCount();
					callback.onSuccess(1,num);
				}
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				
			}
		});
		
	}
	
	@Override
	public void logout() {
		RongIMClient.getInstance().logout();
	}
	
	@Override
	public void clearThumpCache() {
	
	}
}
