package com.zennomex.baselibrary.dto;

/**
 * Body of collectHotfixSurvey: one record per mini-app download. The first post (successFlag "0")
 * opens a record; the server's id is sent back with the outcome ("1" success, "0" failure).
 */
public class Hotfix {
    private String id;
    private String menuId;
    private String deviceId;
    private String successFlag;
    private String menuVersionId;
    private String errorMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(String successFlag) {
        this.successFlag = successFlag;
    }

    public String getMenuVersionId() {
        return menuVersionId;
    }

    public void setMenuVersionId(String menuVersionId) {
        this.menuVersionId = menuVersionId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
