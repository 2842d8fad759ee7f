/*
 * Keeps one shared MediaPlayer together with the uri playing and its listener. startPlay first
 * stops any current clip, which fires that clip's onStop, then prepares synchronously and starts.
 * Completion resets and then calls onComplete; errors and setup failures go through stopPlay.
 * reset releases the player and clears all three fields.
 */
package com.zennomex.im.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one voice clip at a time; starting another stops the one playing.
 */
public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private MediaPlayer mediaPlayer;
    private Uri playingUri;
    private IAudioPlayListener listener;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public Uri getPlayingUri() {
        return playingUri;
    }

    public void startPlay(Context context, Uri uri, IAudioPlayListener playListener) {
        stopPlay();
        listener = playListener;
        playingUri = uri;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(mp -> {
            // Both values are read before reset, which nulls them, so the listener still learns
            // which clip finished.
            Uri done = playingUri;
            IAudioPlayListener l = listener;
            reset();
            if (l != null) {
                l.onComplete(done);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error handled; stopPlay has already released the player and
            // sent onStop.
            stopPlay();
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
            mediaPlayer.start();
            if (listener != null) {
                listener.onStart(uri);
            }
        } catch (Exception e) {
            // A clip that fails to load or start gets onStop without ever getting onStart.
            stopPlay();
        }
    }

    public void stopPlay() {
        Uri stopped = playingUri;
        IAudioPlayListener l = listener;
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException when the player was never prepared; it is
                // ignored so that release in reset still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        reset();
        // onStop fires only when a clip was set, so calling stopPlay with nothing playing stays
        // silent.
        if (l != null && stopped != null) {
            l.onStop(stopped);
        }
    }

    private void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingUri = null;
        listener = null;
    }
}
