/*
 * Relays Rong read-receipt callbacks to HandIM. A single read receipt becomes an
 * HReadReceiptMessage for its target, and a group receipt response becomes a list of responding
 * user ids. Receipt requests are ignored.
 */
package com.zennomex.rongim;

import android.util.Log;

import com.zennomex.im.HandIM;
import com.zennomex.im.model.HReadReceiptMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ReadReceiptMessage;

import java.util.ArrayList;
import java.util.HashMap;

public class RYReadReceiptListener implements RongIMClient.ReadReceiptListener {
    @Override
    public void onReadReceiptReceived(Message message) {
        // Content is cast without a check, so this callback expects only ReadReceiptMessage
        // content.
        ReadReceiptMessage msg = (ReadReceiptMessage) message.getContent();
        Log.e("RONG_READ", msg.getLastMessageSendTime() + "---");
        HReadReceiptMessage hmsg = new HReadReceiptMessage();
        hmsg.setTargetId(message.getTargetId());
        hmsg.setLastReadTime(msg.getLastMessageSendTime());
        HandIM.getInstance().onReadReceiptReceive(hmsg);
    }

    @Override
    public void onMessageReceiptRequest(Conversation.ConversationType conversationType, String s, String s1) {

    }

    @Override
    public void onMessageReceiptResponse(Conversation.ConversationType conversationType, String targetId, String uid, HashMap<String, Long> map) {
        // Only the map's keys, the responding user ids, are used; the values are ignored.
        ArrayList<String> receivers = new ArrayList<>();
        for (String key : map.keySet()) {
            receivers.add(key);
        }
        // Responses for non-group conversations are dropped, and the count passed always equals
        // the list size.
        if (conversationType == Conversation.ConversationType.GROUP) {
            HandIM.getInstance().onGroupReadReceiptReceive(targetId, null, uid, receivers.size(), receivers);
        }
    }
}
