/*
 * Stand-in for Alibaba cloud push's OppoRegister (com.alibaba.sdk.android.push.register), written
 * from this app's callers: the Oppo vendor push channel, which this device doesn't have, so
 * registering does nothing and says so.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {
    public static boolean register(Context context, String appKey, String appSecret) {
        return false;
    }
}
