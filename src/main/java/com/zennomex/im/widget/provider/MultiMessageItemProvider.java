/*
 * Draws a merged-messages card as a title over a summary line that gives the number of messages
 * inside. A tap opens the merged messages in their own activity. bindView finds both TextViews by
 * child index, so it relies on the order they are added in newView.
 */
package com.zennomex.im.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.activity.MultiMsgActivity;
import com.zennomex.im.message.HMultiMessage;

/**
 * Merged messages: the title and how many messages it holds.
 */
public class MultiMessageItemProvider implements IContainerItemProvider<HMultiMessage> {
    @Override
    public Class<HMultiMessage> getMessageClass() {
        return HMultiMessage.class;
    }

    @Override
    public boolean isCenter() {
        return false;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setTextSize(15);
        layout.addView(title);
        TextView summary = new TextView(context);
        summary.setTextSize(12);
        layout.addView(summary);
        return layout;
    }

    @Override
    public void bindView(View view, int position, HMultiMessage message) {
        // Child 0 is the title and child 1 the summary; a null message list is counted as 0, so
        // the summary never fails.
        LinearLayout layout = (LinearLayout) view;
        ((TextView) layout.getChildAt(0)).setText(message.getTitle());
        ((TextView) layout.getChildAt(1)).setText("[" + HandIM.getString(R.string.base_conversation_history) + "] "
                + (message.getMsgList() == null ? 0 : message.getMsgList().size()));
    }

    @Override
    public void onItemClick(View view, int position, HMultiMessage message) {
        // The whole message is handed over, so the activity gets the inner list without reloading
        // it.
        MultiMsgActivity.startActivity(view.getContext(), message);
    }
}
