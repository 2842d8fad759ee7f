/*
 * Immutable holder of one message id and two picture uris, all fixed by the constructor and only
 * read afterwards.
 */
package com.zennomex.im.model;

import android.net.Uri;

/**
 * One page of the picture pager.
 */
public class ImageInfo {
    private final String messageId;
    /**
     * Neither uri is checked for null when the object is built.
     */
    private final Uri thumbUri;
    private final Uri largeImageUri;

    public ImageInfo(String messageId, Uri thumbUri, Uri largeImageUri) {
        this.messageId = messageId;
        this.thumbUri = thumbUri;
        this.largeImageUri = largeImageUri;
    }

    public String getMessageId() {
        return messageId;
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public Uri getLargeImageUri() {
        return largeImageUri;
    }
}
