package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

import java.util.List;

/**
 * One page of a list of values (hpfm lovs/value/page).
 */
public class SrmLovInfo extends Response {
    private List<LovItem> content;

    public List<LovItem> getContent() {
        return content;
    }
}
