/*
 * Draws a link card as a vertical title over a summary, both found again in bindView by child
 * index. A tap opens the message's address in the web container, but only when there is one. The
 * card is placed in the bubble, since isCenter is false.
 */
package com.zennomex.im.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.im.message.HRichTextMessage;
import com.zennomex.webview.WebActivity;

/**
 * A link card: title and summary; a tap opens the address in the web container.
 */
public class RichTextMessageItemProvider implements IContainerItemProvider<HRichTextMessage> {
    @Override
    public Class<HRichTextMessage> getMessageClass() {
        return HRichTextMessage.class;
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
    public void bindView(View view, int position, HRichTextMessage message) {
        // The children are read in the order newView adds them, so child 0 is the title and child
        // 1 the summary.
        LinearLayout layout = (LinearLayout) view;
        ((TextView) layout.getChildAt(0)).setText(message.getTitle());
        ((TextView) layout.getChildAt(1)).setText(message.getSummary());
    }

    @Override
    public void onItemClick(View view, int position, HRichTextMessage message) {
        // A message without an address is ignored, so the tap does nothing.
        if (message.getMsgUrl() != null) {
            WebActivity.startActivity(view.getContext(), message.getMsgUrl());
        }
    }
}
