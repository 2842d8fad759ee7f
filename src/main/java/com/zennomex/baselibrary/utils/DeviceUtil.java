package com.zennomex.baselibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.provider.Settings;
import android.view.WindowManager;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;

import java.util.UUID;

/**
 * Facts about the app and the device.
 */
public class DeviceUtil {
    private static final String SP_DEVICE_UUID = "sp_device_uuid";

    /**
     * versionName of the installed package, "" if it cannot be read.
     */
    public static String getAppVersion() {
        Context context = Hippius.getApplicationContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        Context context = Hippius.getApplicationContext();
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * A stable id of this install: ANDROID_ID, or a random id kept in the preferences when the
     * system gives none.
     */
    public static String getDeviceID() {
        String id = Settings.Secure.getString(Hippius.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isEmpty(id)) {
            return id;
        }
        id = SPConfig.getString(SP_DEVICE_UUID, null);
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SPConfig.putString(SP_DEVICE_UUID, id);
        }
        return id;
    }

    /**
     * Screen size in pixels: x width, y height.
     */
    public static Point getScreenSize() {
        WindowManager windowManager = (WindowManager) Hippius.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point;
    }
}
