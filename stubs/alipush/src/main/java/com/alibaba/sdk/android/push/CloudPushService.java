/*
 * Stand-in for Alibaba cloud push's CloudPushService (com.alibaba.sdk.android.push), written from
 * this app's callers: registering this device with the push channel gives it a device id.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    int LOG_ERROR = 0;
    int LOG_INFO = 1;
    int LOG_DEBUG = 2;

    void setLogLevel(int logLevel);

    /** Registers the device; the callback gets the device id, or an error when push isn't set up. */
    void register(Context context, CommonCallback callback);

    /** The device id once registered, else null. */
    String getDeviceId();
}
