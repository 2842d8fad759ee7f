/*
 * Wraps one private SharedPreferences file named config with typed getters and setters, plus
 * Gson-based object storage. Only the srm_user_info entry is stored AES-encrypted: putString
 * encrypts it and getString decrypts it. Because putObject, getObject and getSrmUserInfo go
 * through those two methods, they follow the same path. Every write uses apply, so changes are
 * queued to disk asynchronously.
 */
package com.zennomex.baselibrary.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.utils.EncryptionUtils;
import com.zennomex.baselibrary.utils.StringUtils;

public class SPConfig {

    /**
     * Resolved once when the class loads, so Hippius.init must have run before any SPConfig member
     * is first used; otherwise class loading fails.
     */
    private static final SharedPreferences PREFERENCES = Hippius.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);

    public static SharedPreferences getPreferences() {
        return PREFERENCES;
    }

    public static void putString(String key, String value) {
        if("srm_user_info".equals(key)) {
            // getString must decrypt with this same key. Changing it leaves previously saved
            // values unreadable.
            String encryptString = EncryptionUtils.AES.encrypt(value, "YOUR_AES_KEY_16B");
            getPreferences().edit().putString(key, encryptString).apply();
        } else {
            getPreferences().edit().putString(key, value).apply();
        }
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void removeKey(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public static String getString(String key, String defaultValue) {
        if("srm_user_info".equals(key)) {
            String data = getPreferences().getString(key, defaultValue);

            // plain JSON is returned as is, anything else is stored encrypted
            if(!StringUtils.isEmpty(data) && data.startsWith("{")) {
                return data;
            } else {
                String decryptString = EncryptionUtils.AES.decrypt(data, "YOUR_AES_KEY_16B");

                return decryptString;
            }
        } else {
            return getPreferences().getString(key, defaultValue);
        }
    }
    public static <T> T getObject(String key, Class<T> clazz) {
        Gson gson = new Gson();
        // For ordinary keys, a missing entry makes getString return null, and Gson returns null
        // for a null string. The result is null rather than an exception.
        return gson.fromJson(getString(key, null), clazz);
    }
    public static void putObject(String key,Object o) {
        Gson gson = new Gson();
        putString(key,gson.toJson(o));
    }
    public static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static SRMUserInfo getSrmUserInfo() {
        return getObject("srm_user_info", SRMUserInfo.class);
    }
}
