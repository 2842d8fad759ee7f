package com.zennomex.baselibrary.modules;

import android.app.Application;

/**
 * A module's start-up logic, run by the Application once the base (config, database, router) is
 * set up.
 */
public class BaseAppLogic {
    protected Application mApplication;

    public void setApplication(Application application) {
        mApplication = application;
    }

    public void onCreate() {
    }
}
