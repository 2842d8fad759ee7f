package com.zennomex.baselibrary.bean;

/**
 * Sticky event with the number of unread chat messages.
 */
public class UnReadCountBean {

    private int count;

    public UnReadCountBean(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
