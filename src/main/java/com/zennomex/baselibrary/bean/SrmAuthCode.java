package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

/**
 * One-time code from GET smbl/v1/third-party-oauth/getAuthCode, appended to the url of an outer
 * web application.
 */
public class SrmAuthCode extends Response {
    private String authCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
