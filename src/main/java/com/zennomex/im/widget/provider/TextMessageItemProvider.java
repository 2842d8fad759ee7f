/*
 * Draws a text message as a single TextView. The text is copied into a spannable builder and
 * passed through AndroidEmoji before it is shown. Web addresses become tappable, and tapping the
 * bubble elsewhere opens the full text in its own activity.
 */
package com.zennomex.im.widget.provider;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.im.activity.TextContentActivity;
import com.zennomex.im.emoticon.AndroidEmoji;
import com.zennomex.im.message.HTextMessage;

/**
 * A text bubble; links are clickable, emoji drawn larger.
 */
public class TextMessageItemProvider implements IContainerItemProvider<HTextMessage> {
    @Override
    public Class<HTextMessage> getMessageClass() {
        return HTextMessage.class;
    }

    @Override
    public boolean isCenter() {
        return false;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView textView = new TextView(context);
        textView.setTextSize(15);
        // Only web addresses are turned into links, not phone numbers or emails.
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        return textView;
    }

    @Override
    public void bindView(View view, int position, HTextMessage message) {
        // Null text is shown as empty, so the builder and the emoji pass never see null.
        SpannableStringBuilder text = new SpannableStringBuilder(message.getText() == null ? "" : message.getText());
        AndroidEmoji.ensure(text);
        ((TextView) view).setText(text);
    }

    @Override
    public void onItemClick(View view, int position, HTextMessage message) {
        // The raw text is passed, not the spanned version shown in the bubble.
        TextContentActivity.startActivity(view.getContext(), message.getText());
    }
}
