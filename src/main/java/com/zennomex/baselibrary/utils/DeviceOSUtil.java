/*
 * Reports a push-channel type code and detects Huawei and Xiaomi devices. getDeviceOS ignores the
 * device and returns a fixed code. isHuawei checks for an installed package. isXIAOMI probes a
 * system property once and caches the Y/N answer in shared preferences, so later calls skip the
 * probe.
 */
package com.zennomex.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zennomex.baselibrary.config.SPConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceOSUtil {
    /**
     * Integer codes for push channel kinds; getDeviceOS returns one of them.
     */
    public static final int OTHER = 0;
    public static final int HUAWEI = 1;
    public static final int XIAOMI = 2;
    public static final int RONG_CLOUD = 3;
    public static final int NET_EASE = 4;

    public static int getDeviceOS(Context context) {
        // Context is unused: every call yields RONG_CLOUD (3).
        return RONG_CLOUD;
    }

    public static boolean isHuawei(Context context) {
        PackageInfo packageInfo;
        PackageManager pm = context.getPackageManager();
        try {
            // An installed package with this name counts as Huawei; NameNotFoundException means it
            // is absent and leads to false.
            packageInfo = pm.getPackageInfo("com.huawei.hwid", 0);
            if (packageInfo != null) {
                int huaweiVerCode = packageInfo.versionCode;
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isXIAOMI() {
        BufferedReader bufferedReader = null;
        // A cached answer from an earlier successful probe avoids spawning the getprop process
        // again.
        String informations = SPConfig.getString("MIUI", null);
        if (informations != null)
            return "Y".equals(informations);
        try {

            Process proces = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            bufferedReader = new BufferedReader(new InputStreamReader(proces.getInputStream()), 1024);
            informations = bufferedReader.readLine();
            bufferedReader.close();

        } catch (IOException ex) {
            return false;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        // Any non-empty first line of getprop output is taken as a MIUI device.
        boolean XIAOMI = !StringUtils.isEmpty(informations);
        // Cached only on this path; an IOException returns before caching, so a failed probe is
        // retried on the next call.
        SPConfig.putString("MIUI", XIAOMI ? "Y" : "N");
        return XIAOMI;
    }
}
