package com.zennomex.baselibrary.bean;

import com.google.gson.annotations.SerializedName;
import com.zennomex.baselibrary.dto.Response;

/**
 * Answer to the SMS-code login (oauth/token/mobile).
 */
public class SRMNoPasswordLoginResult extends Response {

    @SerializedName(value = "access_token", alternate = {"accessToken"})
    private String accessToken;

    /**
     * A missing success flag counts as failure.
     */
    public boolean isSuccess() {
        return Boolean.TRUE.equals(getSuccess());
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Logged by the login presenters; the token is left out.
     */
    @Override
    public String toString() {
        return "SRMNoPasswordLoginResult{success=" + getSuccess() + ", message=" + getMessage() + "}";
    }
}
