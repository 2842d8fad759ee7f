package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(nameInDb = "T_ADS_INFO")
public class TAdsInfo {
    @Id
    private Long id;
    @Property(nameInDb = "LAST_UPDATE_DATE")
    private String lastUpdateDate;
    @Property(nameInDb = "PIC_URL")
    private String picUrl;
    @Property(nameInDb = "VALIDDATEFROM")
    private String validDateFrom;
    @Property(nameInDb = "VALIDDATETO")
    private String validDateTo;
    @Property(nameInDb = "SHOWICONFLAG")
    private int showIconFlag;
    @Property(nameInDb = "NOTSHOWFLAG")
    private int notShowFlag;
    @Property(nameInDb = "REDIRECTURL")
    private String redirectUrl;
    @Property(nameInDb = "SHOWTIME")
    private int showTime;
    @Property(nameInDb = "FILENAME")
    private String fileName;

    @Generated(hash = 308072682)
    public TAdsInfo(Long id, String lastUpdateDate, String picUrl,
            String validDateFrom, String validDateTo, int showIconFlag,
            int notShowFlag, String redirectUrl, int showTime, String fileName) {
        this.id = id;
        this.lastUpdateDate = lastUpdateDate;
        this.picUrl = picUrl;
        this.validDateFrom = validDateFrom;
        this.validDateTo = validDateTo;
        this.showIconFlag = showIconFlag;
        this.notShowFlag = notShowFlag;
        this.redirectUrl = redirectUrl;
        this.showTime = showTime;
        this.fileName = fileName;
    }

    @Generated(hash = 435014180)
    public TAdsInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getValidDateFrom() {
        return validDateFrom;
    }

    public void setValidDateFrom(String validDateFrom) {
        this.validDateFrom = validDateFrom;
    }

    public String getValidDateTo() {
        return validDateTo;
    }

    public void setValidDateTo(String validDateTo) {
        this.validDateTo = validDateTo;
    }

    public int getNotShowFlag() {
        return notShowFlag;
    }

    public void setNotShowFlag(int notShowFlag) {
        this.notShowFlag = notShowFlag;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getShowIconFlag() {
        return this.showIconFlag;
    }

    public void setShowIconFlag(int showIconFlag) {
        this.showIconFlag = showIconFlag;
    }
}
