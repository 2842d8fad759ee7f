package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

/**
 * Answer to a send-captcha request: the key the entered code is later checked against.
 */
public class Captcha extends Response {

    private String captchaKey;

    public String getCaptchaKey() {
        return captchaKey;
    }
}
