package com.zennomex.messages;

import android.app.ActivityManager;
import android.content.Context;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.modules.BaseAppLogic;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.im.HandIM;
import com.zennomex.pushlibrary.HPushClient;
import com.zennomex.pushlibrary.IPush;

import java.util.List;

public class MessageAppLogic extends BaseAppLogic {
    private static final String TAG = "MessageAppLogic";

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the push channel is limited to the main process; HandIM.init below runs in every
        // process.
        if (shouldInit()) {
            LogUtils.e(TAG, "init push here!");
            IPush push = IMFactory.getPushClient();
            if (push != null) {
                HPushClient.getInstance().registerPush(mApplication, push);
            }
        }
        HandIM.init(Hippius.getApplicationContext(), IMFactory.getIMClient());
    }

    /**
     * 判断当前进程是否为应用主进程
     */
    private boolean shouldInit() {
        Context mContext = Hippius.getApplicationContext();
        ActivityManager am = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
        // Matches this pid against running processes named after the package, which is the default
        // main process name. No match returns false.
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = mContext.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
