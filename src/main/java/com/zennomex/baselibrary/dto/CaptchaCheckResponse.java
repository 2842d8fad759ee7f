package com.zennomex.baselibrary.dto;

/**
 * Answer to a captcha check. The pre-validate endpoint returns lastCheckKey; the password
 * check-captcha endpoints return the account's names in data.
 */
public class CaptchaCheckResponse extends Response {

    private String lastCheckKey;
    private DataDetail data;

    public String getLastCheckKey() {
        return lastCheckKey;
    }

    /**
     * null when the server sent no data.
     */
    public DataDetail getData() {
        return data;
    }

    /**
     * Never null: creates empty data on first use, so callers can fill in names the server left
     * out and read them back through getData.
     */
    public DataDetail getDataDetail() {
        if (data == null) {
            data = new DataDetail();
        }
        return data;
    }

    public static class DataDetail {
        private String loginName;
        private String realName;

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
