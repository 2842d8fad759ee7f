// Stand-in for RongCloud push (io.rong.push): keeps the vendor push configuration. There are no
// vendor push channels here; messages reach the app through RongIMClient's connection.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static PushConfig pushConfig;

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }
}
