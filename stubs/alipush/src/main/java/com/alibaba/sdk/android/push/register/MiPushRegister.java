/*
 * Stand-in for Alibaba cloud push's MiPushRegister (com.alibaba.sdk.android.push.register),
 * written from this app's callers: the Xiaomi vendor push channel, which this device doesn't have,
 * so registering does nothing and says so.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    public static boolean register(Context context, String appId, String appKey) {
        return false;
    }
}
