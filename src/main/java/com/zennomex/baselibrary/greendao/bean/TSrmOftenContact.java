package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(nameInDb = "T_SRM_CONTACT")
public class TSrmOftenContact {

    @Id
    private Long id;
    /**
     * 该字段用于保存该常用联系人是哪个用户的偏好
     */
    @Property(nameInDb = "BODY_OWNER_INFO")
    private String bodyOwnerInfo;

    @Property(nameInDb = "USER_ID")
    private String userId;

    @Property(nameInDb = "TENANT_ID")
    private String tenantId;

    @Property(nameInDb = "REAL_NAME")
    private String realName;

    @Property(nameInDb = "IMAGE_URL")
    private String imageUrl;

    @Property(nameInDb = "TENANT_NAME")
    private String tenantName;

    @Property(nameInDb = "POSITION_NAME")
    private String positionName;

    @Property(nameInDb = "LAST_OPEN_TIME")

    private Long lastOpenTime;

    @Property(nameInDb = "OPEN_TIMES")

    private Long openTimes;

    @Property(nameInDb = "ADDRESS_BOOK_TYPE")

    private String addressBookType;

    @Generated(hash = 1557312555)
    public TSrmOftenContact(Long id, String bodyOwnerInfo, String userId,
                            String tenantId, String realName, String imageUrl, String tenantName,
                            String positionName, Long lastOpenTime, Long openTimes,
                            String addressBookType) {
        this.id = id;
        this.bodyOwnerInfo = bodyOwnerInfo;
        this.userId = userId;
        this.tenantId = tenantId;
        this.realName = realName;
        this.imageUrl = imageUrl;
        this.tenantName = tenantName;
        this.positionName = positionName;
        this.lastOpenTime = lastOpenTime;
        this.openTimes = openTimes;
        this.addressBookType = addressBookType;
    }

    @Generated(hash = 457505688)
    public TSrmOftenContact() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getBodyOwnerInfo() {
        return this.bodyOwnerInfo;
    }

    public void setBodyOwnerInfo(String bodyOwnerInfo) {
        this.bodyOwnerInfo = bodyOwnerInfo;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getRealName() {
        return this.realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTenantName() {
        return this.tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getPositionName() {
        return this.positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public Long getLastOpenTime() {
        return this.lastOpenTime;
    }

    public void setLastOpenTime(Long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

    public Long getOpenTimes() {
        return this.openTimes;
    }

    public void setOpenTimes(Long openTimes) {
        this.openTimes = openTimes;
    }

    public String getAddressBookType() {
        return this.addressBookType;
    }

    public void setAddressBookType(String addressBookType) {
        this.addressBookType = addressBookType;
    }

}
