package com.zennomex.baselibrary.net.upload;

/**
 * Upload progress listener of FileRequestBody. Override onLoading to follow the bytes written.
 */
public abstract class RetrofitCallback<T> {

    /**
     * Called on the uploading thread after each chunk.
     */
    public void onLoading(long totalLength, long currentLength) {
    }
}
