/*
 * Stand-in for Alibaba cloud push's VivoRegister (com.alibaba.sdk.android.push.register), written
 * from this app's callers: the Vivo vendor push channel, which this device doesn't have, so
 * registering does nothing and says so.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class VivoRegister {
    public static boolean register(Context context) {
        return false;
    }
}
