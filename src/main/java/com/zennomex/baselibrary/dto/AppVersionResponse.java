package com.zennomex.baselibrary.dto;

/**
 * Answer to the app update check. versionUpdateFlag: 0 up to date, 1 update offered, -1 update
 * forced.
 */
public class AppVersionResponse extends Response {

    private String latestVersion;
    private String remark;
    private String url;
    private Integer versionUpdateFlag;

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrl() {
        return url;
    }

    public Integer getVersionUpdateFlag() {
        return versionUpdateFlag;
    }
}
