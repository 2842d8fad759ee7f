package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 开机图片
 */
@Entity(nameInDb = "BANNER")
public class Banner {

    @Id(autoincrement = true)
    private Long id;

    /**
     * 唯一, insertOrReplace 按 bannerId 覆盖旧记录
     */
    @Property(nameInDb = "BANNER_ID")
    @Unique
    private String bannerId;

    @Property(nameInDb = "LAST_UPDATE_DATE")
    private String lastUpdateDate;

    @Property(nameInDb = "PIC_URL")
    private String picUrl;

    @Property(nameInDb = "VALID_DATE_FROM")
    private String validDateFrom;

    @Property(nameInDb = "VALID_DATE_TO")
    private String validDateTo;

    @Property(nameInDb = "NOT_SHOW_FLAG")
    private int notShowFlag;

    @Property(nameInDb = "REDIRECT_URL")
    private String redirectUrl;

    @Property(nameInDb = "SHOW_TIME")
    private int showTime;

    /**
     * 下载到本地的文件名
     */
    @Property(nameInDb = "FILE_NAME")
    private String fileName;

    @Property(nameInDb = "TYPE")
    private String type;

    @Property(nameInDb = "TENANT_ID")
    private String tenantId;

    @Property(nameInDb = "SEQUENCE")
    private int sequence;

    @Generated(hash = 773254316)
    public Banner(Long id, String bannerId, String lastUpdateDate,
            String picUrl, String validDateFrom, String validDateTo,
            int notShowFlag, String redirectUrl, int showTime, String fileName,
            String type, String tenantId, int sequence) {
        this.id = id;
        this.bannerId = bannerId;
        this.lastUpdateDate = lastUpdateDate;
        this.picUrl = picUrl;
        this.validDateFrom = validDateFrom;
        this.validDateTo = validDateTo;
        this.notShowFlag = notShowFlag;
        this.redirectUrl = redirectUrl;
        this.showTime = showTime;
        this.fileName = fileName;
        this.type = type;
        this.tenantId = tenantId;
        this.sequence = sequence;
    }

    @Generated(hash = 1791177395)
    public Banner() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBannerId() {
        return this.bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getLastUpdateDate() {
        return this.lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getValidDateFrom() {
        return this.validDateFrom;
    }

    public void setValidDateFrom(String validDateFrom) {
        this.validDateFrom = validDateFrom;
    }

    public String getValidDateTo() {
        return this.validDateTo;
    }

    public void setValidDateTo(String validDateTo) {
        this.validDateTo = validDateTo;
    }

    public int getNotShowFlag() {
        return this.notShowFlag;
    }

    public void setNotShowFlag(int notShowFlag) {
        this.notShowFlag = notShowFlag;
    }

    public String getRedirectUrl() {
        return this.redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public int getShowTime() {
        return this.showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public int getSequence() {
        return this.sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

}
