/*
 * Draws a recall notice as a centred tip made of a name followed by the recall text. The name is
 * the string for "you" unless someone other than the current user did the recall. A tap does
 * nothing.
 */
package com.zennomex.im.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.message.HRecallNtfMessage;

/**
 * A recalled message as a centred tip: "you" or the one who recalled it, and base_recall_msg_tip.
 */
public class RecallMsgNotificationProvider implements IContainerItemProvider<HRecallNtfMessage> {
    @Override
    public Class<HRecallNtfMessage> getMessageClass() {
        return HRecallNtfMessage.class;
    }

    @Override
    public boolean isCenter() {
        return true;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView textView = new TextView(context);
        textView.setTextSize(12);
        return textView;
    }

    @Override
    public void bindView(View view, int position, HRecallNtfMessage message) {
        String name = HandIM.getString(R.string.base_you);
        // A null operator id, or one equal to the current user's id, keeps the "you" string.
        if (message.getOperatorId() != null && !message.getOperatorId().equals(HandIM.getInstance().getUserId())) {
            name = HandIM.getInstance().getUserName(message.getOperatorId());
            // If HandIM cannot resolve a name, the raw operator id is shown instead of the word
            // null.
            if (name == null) {
                name = message.getOperatorId();
            }
        }
        ((TextView) view).setText(name + HandIM.getString(R.string.base_recall_msg_tip));
    }

    /**
     * Tips have no tap action; in select mode the adapter still toggles the row.
     */
    @Override
    public void onItemClick(View view, int position, HRecallNtfMessage message) {
    }
}
