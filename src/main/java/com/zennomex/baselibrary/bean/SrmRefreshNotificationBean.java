package com.zennomex.baselibrary.bean;

/**
 * Sticky event asking the tabs to fetch the notice count again.
 */
public class SrmRefreshNotificationBean {

    private boolean refresh;

    public SrmRefreshNotificationBean(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
