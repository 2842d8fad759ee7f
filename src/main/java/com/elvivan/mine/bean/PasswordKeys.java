package com.elvivan.mine.bean;

/**
 * Body of the password change (PUT iam/hzero/v1/users/password). The code fields are set only
 * when the password policy forces an SMS check; Gson leaves the unset ones out.
 */
public class PasswordKeys {
    private String originalPassword;
    private String password;
    private String businessScope;
    private String captchaKey;
    private String phone;
    private String captcha;

    public void setOriginalPassword(String originalPassword) {
        this.originalPassword = originalPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public void setCaptchaKey(String captchaKey) {
        this.captchaKey = captchaKey;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
