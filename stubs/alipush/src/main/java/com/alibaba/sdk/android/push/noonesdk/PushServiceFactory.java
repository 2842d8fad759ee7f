/*
 * Stand-in for Alibaba cloud push's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk),
 * written from this app's callers. There is no push server here: init() keeps the config, and
 * register() succeeds once it has an app key and secret, giving this install a device id made on
 * first use and kept in the app's preferences. Callbacks come on the main thread.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

/**
 * Registering never reaches a push server here, unlike Alibaba cloud push. register() only checks
 * that init() was given a non-empty app key and secret. It then reports a random 32-hex-digit id,
 * made once and kept in the "cloud_push" preferences, and posts the result to the main thread.
 */
public class PushServiceFactory {
    private static final String PREFS = "cloud_push";
    private static final String KEY_DEVICE_ID = "device_id";
    private static PushInitConfig sConfig;
    private static final LocalPushService sService = new LocalPushService();

    public static void init(PushInitConfig config) {
        sConfig = config;
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }

    private static class LocalPushService implements CloudPushService {
        private int logLevel = LOG_ERROR;
        private String deviceId;

        @Override
        public void setLogLevel(int logLevel) {
            this.logLevel = logLevel;
        }

        @Override
        public void register(Context context, final CommonCallback callback) {
            final String errorCode;
            final String errorMessage;
            if (sConfig == null || TextUtils.isEmpty(sConfig.getAppKey()) || TextUtils.isEmpty(sConfig.getAppSecret())) {
                errorCode = "10001";
                errorMessage = "push is not initialised with an app key and secret";
            } else {
                errorCode = null;
                errorMessage = null;
                SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String id = prefs.getString(KEY_DEVICE_ID, null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString(KEY_DEVICE_ID, id).apply();
                }
                deviceId = id;
            }
            if (logLevel >= LOG_INFO) {
                Log.i("CloudPush", errorCode == null ? "registered, device id " + deviceId : errorMessage);
            }
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (errorCode == null) {
                        callback.onSuccess(deviceId);
                    } else {
                        callback.onFailed(errorCode, errorMessage);
                    }
                }
            });
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }
    }
}
