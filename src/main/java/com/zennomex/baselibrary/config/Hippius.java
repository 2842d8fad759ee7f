/*
 * Keeps the application context and forwards configuration reads and writes to the Configurator
 * singleton. init must run first: getApplicationContext throws until it has, and SPConfig reads
 * that context when its class is first loaded. The shared access token is held both in
 * Configurator memory and in SPConfig storage, and reads check memory first.
 */
package com.zennomex.baselibrary.config;

import android.app.Activity;
import android.content.Context;

import com.zennomex.baselibrary.BaseApplication;

public final class Hippius {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void putConfig(String key, Object value) {
        Configurator.getInstance()
                .putConfig(key, value);
    }

    public static <T> T getConfig(String key) {
        return Configurator.getInstance().getConfig(key);
    }

    public static void setAccessToken(String token) {
        Configurator.getInstance().putConfig("access_token", token);
        SPConfig.putString("access_token", token);
    }

    public static String getAccessToken() {
        String accessToken = Configurator.getInstance().getConfig("access_token");
        if(accessToken == null) {
            return SPConfig.getString("access_token", null);
        }
        return accessToken;
    }

    /**
     * This token is kept only in memory, so unlike the shared token it is lost when the process
     * ends.
     */
    public static void setMyAccessToken(String token) {
        Configurator.getInstance().putConfig("my_access_token", token);
    }

    public static String getMyAccessToken() {
        String accessToken = Configurator.getInstance().getConfig("my_access_token");
        if(accessToken == null) {
            return null;
        }
        return accessToken;
    }

    public static Context getApplicationContext() {
        if (mContext == null)
            throw new RuntimeException("ApplicationContext has not been init! ");
        return mContext;
    }
    public static Activity getCurrentActivity() {
        // The application object must be a BaseApplication, or the cast fails. Before init,
        // mContext is null.
        return ((BaseApplication)(mContext)).getCurrentActivity();
    }
}
