package com.zennomex.baselibrary.bean;

/**
 * RxBus event: the user's phone number changed or was verified. A null check flag leaves the
 * trust state as it was.
 */
public class BindPhoneBean {
    private String phoneNum;
    private String phoneCheckFlag;

    public BindPhoneBean(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public BindPhoneBean(String phoneNum, String phoneCheckFlag) {
        this.phoneNum = phoneNum;
        this.phoneCheckFlag = phoneCheckFlag;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getPhoneCheckFlag() {
        return phoneCheckFlag;
    }
}
