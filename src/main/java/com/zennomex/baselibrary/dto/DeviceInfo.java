package com.zennomex.baselibrary.dto;

/**
 * Request body of hipsdv/hippius/v1/device/collectDevice; nothing in the app fills it yet.
 */
public class DeviceInfo {
}
