package com.zennomex.baselibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.modules.BaseAppLogic;
import com.zennomex.messages.MessageAppLogic;

/**
 * The app's Application: sets up the config store, the database and the router, starts the
 * modules' logic, and keeps the activity in front for Hippius.getCurrentActivity.
 */
public class BaseApplication extends Application {
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // SPConfig reads its preferences through Hippius, so this comes first.
        Hippius.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        GreenDaoManager.getInstance().init();
        ARouter.init(this);
        // the modules' start-up logic
        for (BaseAppLogic logic : new BaseAppLogic[]{new MessageAppLogic()}) {
            logic.setApplication(this);
            logic.onCreate();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
