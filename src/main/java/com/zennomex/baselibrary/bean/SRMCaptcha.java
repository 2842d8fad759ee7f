package com.zennomex.baselibrary.bean;

/**
 * Send-captcha answer of the SRM endpoints, which report success rather than failure.
 */
public class SRMCaptcha extends Captcha {

    /**
     * A missing success flag counts as failure.
     */
    public boolean isSuccess() {
        return Boolean.TRUE.equals(getSuccess());
    }
}
