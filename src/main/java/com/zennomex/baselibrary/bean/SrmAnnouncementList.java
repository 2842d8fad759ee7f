/*
 * Wraps one page of announcements. getContent never returns null: it hands back a new empty list
 * when the page has none.
 */
package com.zennomex.baselibrary.bean;

import java.util.ArrayList;

/**
 * One page of announcements (spfm platform-notices-work).
 */
public class SrmAnnouncementList {
    private ArrayList<SrmAnnouncement> content;

    public ArrayList<SrmAnnouncement> getContent() {
        return content == null ? new ArrayList<>() : content;
    }
}
