package com.zennomex.im.model;

/**
 * Paging direction of the picture history: FRONT older, BEHIND newer.
 */
public class HistoryDirection {
    public static final int FRONT = 0;
    public static final int BEHIND = 1;
}
