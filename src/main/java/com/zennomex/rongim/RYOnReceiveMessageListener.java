/*
 * Handles each incoming Rong IM message. In SYSTEM conversations, a HipsNotificationMessage is
 * shown as a local notification and forwarded to the push library as a NotificationMessage, and
 * the method then returns at once. A HipsPassThroughMessage has its JSON content split into body,
 * extra and type, which are forwarded as a PassThroughMessage. Every other message, pass-through
 * ones included, is then converted by Utils.ryMessage2HMessage and handed to HandIM when a model
 * comes back. Both paths return false.
 */
package com.zennomex.rongim;

import android.util.Log;

import com.zennomex.baselibrary.R;
import com.zennomex.im.HandIM;
import com.zennomex.im.model.MessageType;
import com.zennomex.pushlibrary.HPushClient;
import com.zennomex.pushlibrary.NotificationMessage;
import com.zennomex.pushlibrary.PassThroughMessage;
import com.zennomex.rongim.message.HipsNotificationMessage;
import com.zennomex.rongim.message.HipsPassThroughMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class RYOnReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    private static final String TAG = "RYOnReceiveMessageListe";

    @Override
    public boolean onReceived(Message message, int i) {
        Log.e(TAG, message.getConversationType().getName() + "=======");
        if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
            if (message.getContent() instanceof HipsNotificationMessage) {
                //push notification message
                HipsNotificationMessage msg = (HipsNotificationMessage) message.getContent();
                // The local message id doubles as the notification id.
                int id = message.getMessageId();
                String title = HandIM.getString(R.string.base_new_msg);
                String text = msg.getContent();
                HandIM.getInstance().notification(id, title, text);
                //透传给pushlibrary的回调
                NotificationMessage notificationMessage = new NotificationMessage();
                notificationMessage.setTitle(title);
                notificationMessage.setContent(text);
                HPushClient.getInstance().onNotificationMsgReceived(notificationMessage);
                // Returning here means notification messages are never converted or passed to
                // onNewMessageReceive.
                return false;
            } else if (message.getContent() instanceof HipsPassThroughMessage) {
                //透传消息
                HipsPassThroughMessage msg = (HipsPassThroughMessage) message.getContent();
                try {
                    // Content must be a JSON object holding string keys extra, type and body. If
                    // parsing fails or any key is missing, getString throws and nothing is
                    // forwarded, but the message still falls through to the conversion below.
                    JSONObject object = new JSONObject(msg.getContent());
                    String extra = object.getString("extra");
                    String type = object.getString("type");
                    String body = object.getString("body");
                    //透传给pushlibrary的回调
                    PassThroughMessage passThroughMessage = new PassThroughMessage();
                    passThroughMessage.setBody(body);
                    passThroughMessage.setExtra(extra);
                    passThroughMessage.setType(type);
                    HPushClient.getInstance().onPassThroughMsgReceived(passThroughMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null means Utils has no model for this content type, so the message is dropped.
        MessageType msg = Utils.ryMessage2HMessage(message);
        if (msg != null) {
            HandIM.getInstance().onNewMessageReceive(msg);
        }
        return false;
    }
}
