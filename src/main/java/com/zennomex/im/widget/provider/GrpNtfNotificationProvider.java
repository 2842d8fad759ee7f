/*
 * Draws a group notice as one small TextView showing the message text, placed by the adapter in
 * the centred tip frame because isCenter is true. Tapping it does nothing outside select mode.
 */
package com.zennomex.im.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.im.message.HGrpNtfMessage;

/**
 * A group notice as a centred tip.
 */
public class GrpNtfNotificationProvider implements IContainerItemProvider<HGrpNtfMessage> {
    @Override
    public Class<HGrpNtfMessage> getMessageClass() {
        return HGrpNtfMessage.class;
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
    public void bindView(View view, int position, HGrpNtfMessage message) {
        ((TextView) view).setText(message.getText());
    }

    /**
     * Empty on purpose: a notice has nothing to open, though in select mode the adapter still
     * toggles it.
     */
    @Override
    public void onItemClick(View view, int position, HGrpNtfMessage message) {
    }
}
