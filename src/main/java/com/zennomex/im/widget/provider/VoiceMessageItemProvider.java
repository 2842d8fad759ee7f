/*
 * Draws a voice message as one TextView holding a play or stop symbol and the duration. The symbol
 * depends on whether AudioPlayManager is playing this message's URI, and received clips not yet
 * listened to are red. A tap stops the clip if it is the one playing, or else starts it with a
 * listener that rebinds the view on start, stop and completion. The first play of a received clip
 * marks it listened, both on the object and through HandIM.
 */
package com.zennomex.im.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.im.HandIM;
import com.zennomex.im.manager.AudioPlayManager;
import com.zennomex.im.manager.IAudioPlayListener;
import com.zennomex.im.message.HVoiceMessage;
import com.zennomex.im.model.MessageType;

/**
 * A voice bubble: its length, a red mark until a received clip was played; a tap plays or stops
 * it.
 */
public class VoiceMessageItemProvider implements IContainerItemProvider<HVoiceMessage> {
    @Override
    public Class<HVoiceMessage> getMessageClass() {
        return HVoiceMessage.class;
    }

    @Override
    public boolean isCenter() {
        return false;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView textView = new TextView(context);
        textView.setTextSize(15);
        return textView;
    }

    @Override
    public void bindView(View view, int position, HVoiceMessage message) {
        TextView textView = (TextView) view;
        // A message with no URI never counts as playing.
        boolean playing = getUri(message) != null && getUri(message).equals(AudioPlayManager.getInstance().getPlayingUri());
        // Example: with a duration of 7 the text is the play symbol followed by 7 and a double
        // quote.
        textView.setText((playing ? "\u25A0 " : "\u25B6 ") + message.getDuration() + "\"");
        boolean unheard = message.getMessageDirection() == MessageType.MessageDirection.RECEIVE && !message.isListened();
        textView.setTextColor(unheard ? Color.RED : Color.DKGRAY);
    }

    @Override
    public void onItemClick(View view, int position, HVoiceMessage message) {
        Uri uri = getUri(message);
        if (uri == null) {
            return;
        }
        // Tapping the clip that is playing stops it instead of starting it again.
        if (uri.equals(AudioPlayManager.getInstance().getPlayingUri())) {
            AudioPlayManager.getInstance().stopPlay();
            return;
        }
        // Each playback event rebinds this same view, so the symbol follows the player's state.
        AudioPlayManager.getInstance().startPlay(view.getContext(), uri, new IAudioPlayListener() {
            @Override
            public void onStart(Uri uri) {
                bindView(view, position, message);
            }

            @Override
            public void onStop(Uri uri) {
                bindView(view, position, message);
            }

            @Override
            public void onComplete(Uri uri) {
                bindView(view, position, message);
            }
        });
        // Only received clips are marked, and only once; HandIM is told so the listened state is
        // kept beyond this object.
        if (message.getMessageDirection() == MessageType.MessageDirection.RECEIVE && !message.isListened()) {
            message.setListened(true);
            HandIM.getInstance().setVoiceMessageListened(message);
        }
        // Rebinds at once so the red mark clears without waiting for a playback callback.
        bindView(view, position, message);
    }

    private static Uri getUri(HVoiceMessage message) {
        // The local file is preferred; the remote URI is used only when no local copy is known.
        return message.getLocalUri() != null ? message.getLocalUri() : message.getRemoteUri();
    }
}
