package com.zennomex.baselibrary.net.download;

/**
 * Progress of a file download, reported on the main thread by RetrofitDownloadClient. Each call
 * names the download url it belongs to.
 */
public interface DownloadCallback {
    void onProgress(String url, int progress);

    void onCompleted(String url, String path);

    void onError(String url, String message);

    void onPause(String url);
}
