/*
 * Holds the fields of a login request that uses a phone number and a captcha with client
 * credentials. It declares no constructor and no accessors.
 */
package com.zennomex.baselibrary.dto;

public class SRMNoPasswordLoginRequest {

    private String grantType;
    private String clientId;
    private String clientSecret;
    private String phone;
    private String deviceId;
    private String sourceType;
    private String captchaKey;
    private String captcha;
}
