package com.zennomex.im.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zennomex.im.model.MessageType;

/**
 * Draws one message type in the message list: the content of the bubble, or a centred tip.
 */
public interface IContainerItemProvider<T extends MessageType> {
    Class<T> getMessageClass();

    /**
     * True for notices shown as a centred tip, with no avatar or bubble.
     */
    boolean isCenter();

    View newView(Context context, ViewGroup group);

    void bindView(View view, int position, T message);

    void onItemClick(View view, int position, T message);
}
