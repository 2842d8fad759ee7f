package com.zennomex.baselibrary.dto;

/**
 * Answer of collectHotfixSurvey: the id of the survey record.
 */
public class HotfixResponse extends Response {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
