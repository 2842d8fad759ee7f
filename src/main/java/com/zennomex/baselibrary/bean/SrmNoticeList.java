package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

import java.util.ArrayList;

/**
 * The user's latest push notices and whether all of them are read (allReadFlag 1).
 */
public class SrmNoticeList extends Response {
    private int allReadFlag;
    private ArrayList<SrmNotice> content;

    public int getAllReadFlag() {
        return allReadFlag;
    }

    public ArrayList<SrmNotice> getContent() {
        return content;
    }
}
