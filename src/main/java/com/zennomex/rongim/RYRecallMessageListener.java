/*
 * Turns a Rong recall callback into an HRecallNtfMessage and passes it to HandIM. The message is
 * marked successful and carries the local message id as a string, plus the recall operator, time
 * and original object name; the method always returns false.
 */
package com.zennomex.rongim;

import com.zennomex.im.HandIM;
import com.zennomex.im.message.HRecallNtfMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

public class RYRecallMessageListener implements RongIMClient.OnRecallMessageListener {
    @Override
    public boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage) {
        HRecallNtfMessage ntf = new HRecallNtfMessage();
        ntf.setSuccess(true);
        ntf.setMessageId(String.valueOf(message.getMessageId()));
        ntf.setOperatorId(recallNotificationMessage.getOperatorId());
        ntf.setRecallTime(recallNotificationMessage.getRecallTime());
        ntf.setOriginObjectName(recallNotificationMessage.getOriginalObjectName());
        HandIM.getInstance().onRecallMessage(ntf);
        return false;
    }
}
