/*
 * Bus event for one app download, identified by its URL, with one of the four STATUS constants;
 * the progress value is set only by the three-argument constructor.
 */
package com.zennomex.baselibrary.rxbus;

public class AppDownloadEvent {
    public static final int STATUS_PROGRESS = 0;
    public static final int STATUS_PAUSE = 1;
    public static final int STATUS_COMPLETE = 2;
    public static final int STATUS_ERROR = 3;

    /**
     * Stays 0 when the event is built with the two-argument constructor.
     */
    private int progress;
    private int status;
    private String url;

    public AppDownloadEvent(int status, String url) {
        this.status = status;
        this.url = url;
    }

    public AppDownloadEvent(int status, String url, int progress) {
        this.status = status;
        this.url = url;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public int getProgress() {
        return progress;
    }
}
