package com.zennomex.im.manager;

import android.net.Uri;

/**
 * Stages of playing a voice clip.
 */
public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
