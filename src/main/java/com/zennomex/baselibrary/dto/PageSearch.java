/*
 * Carries the filter for one page of a channel's keyword search as plain fields, with no checks or
 * conversions on set or get.
 */
package com.zennomex.baselibrary.dto;

/**
 * A page of a channel's message history, searched by keyword from the time the screen was entered.
 */
public class PageSearch {
    private String groupId;
    private String enterDate;
    private String param;
    /**
     * page and size are primitive ints, so they hold 0 until their setters run, while the String
     * fields stay null.
     */
    private int page;
    private int size;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getEnterDate() {
        return enterDate;
    }

    public void setEnterDate(String enterDate) {
        this.enterDate = enterDate;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
