/*
 * Stand-in for Alibaba cloud push's HuaWeiRegister (com.alibaba.sdk.android.push.huawei), written
 * from this app's callers: the Huawei vendor push channel, which this device doesn't have, so
 * registering does nothing and says so.
 */
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static boolean register(Application application) {
        return false;
    }
}
