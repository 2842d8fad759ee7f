package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(nameInDb = "T_SRM_DEPARTMENT")
public class TSrmOftenDepartment {

    @Id
    private Long id;
    /**
     * 该字段用于保存该常用部门是哪个用户的偏好
     */
    @Property(nameInDb = "BODY_USER_INFO")
    private String bodyUserInfo;

    @Property(nameInDb = "UNIT_ID")
    private String unitId;

    @Property(nameInDb = "UNIT_NAME")
    private String unitName;

    @Property(nameInDb = "UNIT_PATH")
    private String unitPath;

    @Property(nameInDb = "TENANT_ID")
    private String tenantId;

    @Property(nameInDb = "TOTAL_STAFF_NUMBER")
    private int totalStaffNumber;

    @Property(nameInDb = "LAST_OPEN_TIME")

    private Long lastOpenTime;

    @Property(nameInDb = "OPEN_TIMES")

    private Long openTimes;

    @Generated(hash = 1337909010)
    public TSrmOftenDepartment(Long id, String bodyUserInfo, String unitId,
                               String unitName, String unitPath, String tenantId, int totalStaffNumber,
                               Long lastOpenTime, Long openTimes) {
        this.id = id;
        this.bodyUserInfo = bodyUserInfo;
        this.unitId = unitId;
        this.unitName = unitName;
        this.unitPath = unitPath;
        this.tenantId = tenantId;
        this.totalStaffNumber = totalStaffNumber;
        this.lastOpenTime = lastOpenTime;
        this.openTimes = openTimes;
    }

    @Generated(hash = 1744341022)
    public TSrmOftenDepartment() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBodyUserInfo() {
        return bodyUserInfo;
    }

    public void setBodyUserInfo(String bodyUserInfo) {
        this.bodyUserInfo = bodyUserInfo;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitPath() {
        return unitPath;
    }

    public void setUnitPath(String unitPath) {
        this.unitPath = unitPath;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public int getTotalStaffNumber() {
        return this.totalStaffNumber;
    }

    public void setTotalStaffNumber(int totalStaffNumber) {
        this.totalStaffNumber = totalStaffNumber;
    }

    public Long getLastOpenTime() {
        return lastOpenTime;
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
}
