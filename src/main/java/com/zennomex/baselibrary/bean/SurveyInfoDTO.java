package com.zennomex.baselibrary.bean;

/**
 * The current survey: its code and the link that opens it.
 */
public class SurveyInfoDTO {
    private String code;
    private String link;

    public String getCode() {
        return code;
    }

    public String getLink() {
        return link;
    }
}
