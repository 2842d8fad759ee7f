package com.zennomex.im;

import com.zennomex.im.model.MessageType;

/**
 * Stages of sending a text message: stored (onSend), on its way (onSending), delivered to the
 * server (onSent), failed (onError).
 */
public interface MessageCallback {
    void onSend(MessageType message);

    void onSending(MessageType message);

    void onSent(MessageType message);

    void onError(MessageType message);
}
