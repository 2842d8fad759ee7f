package com.zennomex.baselibrary.dto;

/**
 * Answer to a password send-captcha request: data is the captcha key, message says where the
 * code went.
 */
public class CaptchaResponse extends Response {

    private String data;

    public String getData() {
        return data;
    }
}
