/*
 * Holds push-service settings as plain fields: a push flag, app and vendor key/secret pairs, a
 * failure flag and a trace id, each read back through its getter.
 */
package com.zennomex.baselibrary.bean;

public class EMASConfig {

    private int pushFlag;
    private String appKey;
    private String appSecret;
    private String oppoKey;
    private String oppoSecret;
    private String miKey;
    private String miSecret;
    /**
     * A fresh instance reads as not failed until setFailed(true) is called, because a boolean
     * field defaults to false.
     */
    private boolean failed;
    private String traceId;

    /**
     * setAppKey leaves this field untouched, so on an instance filled only through setters this
     * returns null.
     */
    public String getAppKey() {
        return appKey;
    }

    // The value is intentionally not stored.
    public void setAppKey(String appKey) {
    }

    /**
     * setAppSecret leaves this field untouched, so this returns null unless the field was filled
     * by another route.
     */
    public String getAppSecret() {
        return appSecret;
    }

    // The value is intentionally not stored.
    public void setAppSecret(String appSecret) {
    }

    public String getOppoKey() {
        return oppoKey;
    }

    public void setOppoKey(String oppoKey) {
        this.oppoKey = oppoKey;
    }

    public String getOppoSecret() {
        return oppoSecret;
    }

    public void setOppoSecret(String oppoSecret) {
        this.oppoSecret = oppoSecret;
    }

    public String getMiKey() {
        return miKey;
    }

    public void setMiKey(String miKey) {
        this.miKey = miKey;
    }

    public String getMiSecret() {
        return miSecret;
    }

    public void setMiSecret(String miSecret) {
        this.miSecret = miSecret;
    }


    public int getPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(int pushFlag) {
        this.pushFlag = pushFlag;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
