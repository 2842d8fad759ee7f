package com.zennomex.im.model;

/**
 * What HandIM.connect needs: the account and the IM token login fetched.
 */
public class ConnectInfo {
    private String account;
    private String IMToken;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIMToken() {
        return IMToken;
    }

    public void setIMToken(String IMToken) {
        this.IMToken = IMToken;
    }
}
