package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 用户绑定的推送设备
 */
@Entity(nameInDb = "PUSH_DEVICE")
public class PushDevice {

    @Id(autoincrement = true)
    private Long id;

    @Property(nameInDb = "USER_ID")
    private String userId;

    @Property(nameInDb = "DEVICE_ID")
    private String deviceId;

    @Generated(hash = 1701197887)
    public PushDevice(Long id, String userId, String deviceId) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    @Generated(hash = 1295281359)
    public PushDevice() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
