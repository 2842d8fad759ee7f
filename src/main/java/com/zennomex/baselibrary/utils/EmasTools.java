/*
 * Sets up EMAS cloud push for the signed-in user and keeps a local record of the device id for
 * later unbinding. registerPush fetches the push config from the server, decodes the credentials,
 * initialises the SDK and notification channel, and registers the configured vendor channels. It
 * then calls registerEMAS, which registers with the cloud push service and retries on failure; on
 * success bindUser stores the device id locally and reports it to the server. unBindDevice reads
 * that stored row on logout. The static userId and initFlag are shared by all instances, so repeat
 * calls for one user are skipped.
 */
package com.zennomex.baselibrary.utils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushInitConfig;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.PushDevice;
import com.zennomex.baselibrary.greendao.gen.PushDeviceDao;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

public class EmasTools {
    private final PushDeviceDao pushDeviceDao;
    private final Context applicationContext;
    private ApiService apiService;
    /**
     * Static so the last user attempted survives across instances; registerPush compares against
     * it, and the error path clears it to allow a retry.
     */
    private static String userId;
    /**
     * Set to 1 once SDK registration succeeds; from then on registerEMAS goes straight to
     * bindUser.
     */
    private static int initFlag = 0;

    public EmasTools() {
        pushDeviceDao = GreenDaoManager.getInstance().getDaoSession().getPushDeviceDao();
        // registerPush and initCloudChannel cast this context to Application, so it must be one.
        this.applicationContext = Hippius.getApplicationContext();
        apiService = RetrofitClient.getInstance().getService(ApiService.class);

    }

    public void registerPush() {
        String spUserId = SPConfig.getString("sp_userid", "");
        // Same user as the last attempt: nothing to do. userId is set before the async fetch, so a
        // second call for the same user while the fetch is in flight also returns here.
        if (userId != null && userId.equals(spUserId)) return;
        userId = spUserId;
        apiService.getEmasConfig("Android").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(emasConfig -> {
                    // A failed response that has a trace id only shows that id in a toast; no push
                    // setup happens.
                    if (emasConfig.isFailed() && !StringUtils.isEmpty(emasConfig.getTraceId())) {
                        Toast.makeText(Hippius.getApplicationContext(), "traceId: " + emasConfig.getTraceId(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Push disabled (flag 0) or missing credentials: stop quietly. userId
                        // stays set, so a later call for the same user will not refetch.
                        if (emasConfig.getPushFlag() == 0 || emasConfig.getAppKey() == null || emasConfig.getAppSecret() == null) {
                            return;
                        }
                        Log.i("EMAS", "isEnabled");
                        // Key and secret arrive Base64-encoded and are decoded to UTF-8 text
                        // before use.
                        String appKey = new String(Base64.decode(emasConfig.getAppKey(), Base64.DEFAULT), StandardCharsets.UTF_8);
                        String appSecret = new String(Base64.decode(emasConfig.getAppSecret(), Base64.DEFAULT), StandardCharsets.UTF_8);
                        // Initialises the SDK and notification channel before any vendor channel
                        // or registerEMAS call.
                        initCloudChannel(new PushInitConfig.Builder().application((Application) applicationContext)
                                .appKey(appKey)
                                .appSecret(appSecret)
                                .build());
                        PackageManager packageManager = applicationContext.getPackageManager();
                        ApplicationInfo info = packageManager.getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
                        // These initial values equal the literals compared below, so with no
                        // manifest meta-data neither Huawei nor Vivo registers; if meta-data
                        // exists but a key is missing, getString gives null, which differs from
                        // the literal and lets registration run.
                        String HUAWEI_KEY = "#HUAWEI_KEY#";
                        String VIVO_APPID = "#VIVO_APPID#";
                        String VIVO_APPKEY = "#VIVO_APPKEY#";
                        if (info.metaData != null) {
                            HUAWEI_KEY = info.metaData.getString("com.huawei.hms.client.appid");
                            VIVO_APPID = info.metaData.getString("com.vivo.push.app_id");
                            VIVO_APPKEY = info.metaData.getString("com.vivo.push.api_key");
                        }
                        if (!"#HUAWEI_KEY#".equals(HUAWEI_KEY)) {
                            HuaWeiRegister.register((Application) applicationContext);
                        }
                        // Vivo needs both id and key; either one equal to its literal skips it.
                        if (!("#VIVO_APPKEY#".equals(VIVO_APPKEY) || "#VIVO_APPID#".equals(VIVO_APPID))) {
                            VivoRegister.register(applicationContext);
                        }
                        // Oppo and Xiaomi credentials come from the server config rather than the
                        // manifest, and both key and secret must be non-empty.
                        if (!StringUtils.isEmpty(emasConfig.getOppoKey()) && !StringUtils.isEmpty(emasConfig.getOppoSecret())) {
                            OppoRegister.register(applicationContext, emasConfig.getOppoKey(), emasConfig.getOppoSecret());
                        }
                        if (!StringUtils.isEmpty(emasConfig.getMiKey()) && !StringUtils.isEmpty(emasConfig.getMiSecret())) {
                            MiPushRegister.register(applicationContext, emasConfig.getMiKey(), emasConfig.getMiSecret());
                        }
                        registerEMAS(0);
                    }
                }, e -> {
                    Log.e("EMAS", "Error", e);
                    // Clear userId only if no newer user replaced it meanwhile, so the next
                    // registerPush for this user tries again.
                    if (spUserId.equals(userId)) userId = null;
                });

    }

    /**
     * Attempts run with times 0 to 9, ten in all; a failure at times 9 schedules times 10, which
     * returns here. Once initFlag is 1 no SDK call is made.
     */
    private void registerEMAS(int times) {
        if (times >= 10) return;
        if (initFlag == 1) {
            bindUser();
        } else {
            CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
            cloudPushService.setLogLevel(1);
            cloudPushService.register(applicationContext, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    bindUser();
                    initFlag = 1;
                }

                @Override
                public void onFailed(String s, String s1) {
                    Log.e("Init", "init cloudchannel failed -- errorcode:" + s + " -- errorMessage:" + s1);
                    // Delay grows linearly with the attempt: failure at times 0 retries at once,
                    // at times 3 after 6000 ms, at times 9 after 18000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            registerEMAS(times + 1);
                        }
                    }, times * 2000L);
                }
            });
        }
    }

    /**
     * Initialises the push SDK and, on Android 8.0 and later where notifications need a channel,
     * creates a high-importance channel whose id also serves as its visible name.
     */
    public void initCloudChannel(PushInitConfig config) {
        PushServiceFactory.init(config);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "srm-notification-push";
            // 用户可以看到的通知渠道的名字.
            CharSequence name = id;
            String description = "SRM通知推送";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
// 配置通知渠道的属性
            mChannel.setDescription(description);
// 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
// 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // Android reads this as alternating off/on durations in ms, starting with a 100 ms
            // wait before the first vibration.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
//最后在notificationmanager中创建该通知渠道
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }
    }


    /**
     * Replaces the stored PushDevice rows for the current userId with one row holding the SDK
     * device id, then reports that id to the server.
     */
    private void bindUser() {
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        List<PushDevice> pushDevices = pushDeviceDao.queryBuilder().where(PushDeviceDao.Properties.UserId.eq(userId)).list();
        PushDevice pushDevice = new PushDevice();
        pushDevice.setUserId(userId);
        pushDevice.setDeviceId(cloudPushService.getDeviceId());
        // Removing old rows first leaves the new row as the one unBindDevice finds for this user.
        pushDeviceDao.deleteInTx(pushDevices);
        pushDeviceDao.insertInTx(pushDevice);
        // Sent empty; the request carries only the platform and device id.
        HashMap<String, String> param = new HashMap<>();
        apiService.bindDevice("Android", cloudPushService.getDeviceId(), param)
                .subscribeOn(Schedulers.io())
                .subscribe(bindUser -> {
                    Log.d("EMAS", "bind success: " + userId);
                }, e -> {
                    // The error arrives on an io thread, so the toast is moved to the main thread.
                    Observable.just(1).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                        Toast.makeText(Hippius.getApplicationContext(), Utils.getString(R.string.noti_bind_failed), Toast.LENGTH_SHORT).show();
                    });
                });
        // Logged right away, without waiting for the bind request to finish.
        Log.i("EMAS", "init cloudchannel success: " + cloudPushService.getDeviceId());

    }

    /**
     * Calls callback once on each path: no user id, no stored row, server success or server
     * failure.
     */
    public void unBindDevice(UnBindDeviceCallback callback) {
        String spUserId = SPConfig.getString("sp_userid", "");
        if (StringUtils.isEmpty(spUserId)) {
            callback.callback();
            return;
        }
        List<PushDevice> pushDevices = pushDeviceDao.queryBuilder().where(PushDeviceDao.Properties.UserId.eq(spUserId)).list();
        if (pushDevices.size() == 0 ) {
            callback.callback();
            return;
        }
        // Only the first stored row's device id is sent, and the local row is left in place.
        apiService.unBindDevice(pushDevices.get(0).getDeviceId())
                .subscribeOn(Schedulers.io()).subscribe(bindUser -> {
                    // Runs on the io scheduler thread, not the main thread.
                    callback.callback();
                    Log.d("EMAS", "unbind success: " + spUserId);
                }, e -> {
                    callback.callback();
                    Observable.just(1).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                        Toast.makeText(Hippius.getApplicationContext(), Utils.getString(R.string.noti_unbind_failed), Toast.LENGTH_SHORT).show();
                    });
                });
    }

    /**
     * Completion hook with no result, so callers carry on the same way after success or failure.
     */
    @FunctionalInterface
    public interface UnBindDeviceCallback {
        void callback();
    }
}
