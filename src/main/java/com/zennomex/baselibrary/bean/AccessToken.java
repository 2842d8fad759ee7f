package com.zennomex.baselibrary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth token returned by oauth/oauth/token.
 */
public class AccessToken {

    @SerializedName(value = "access_token", alternate = {"accessToken"})
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The token itself, or "" when the server sent none, so callers can test it for emptiness.
     */
    @Override
    public String toString() {
        return accessToken == null ? "" : accessToken;
    }
}
