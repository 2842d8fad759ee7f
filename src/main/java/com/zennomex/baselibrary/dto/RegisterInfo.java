package com.zennomex.baselibrary.dto;

/**
 * Request body of the registration endpoints.
 */
public class RegisterInfo {

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
