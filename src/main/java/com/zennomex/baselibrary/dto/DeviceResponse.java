package com.zennomex.baselibrary.dto;

/**
 * Answer to collectDevice: the id the server gave this device.
 */
public class DeviceResponse extends Response {

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
