/*
 * Adds to IBaseActivity a callback for successful device collection.
 */
package com.zennomex.baselibrary.activity;

public interface ISplashActivity extends IBaseActivity {
    void onCollectDeviceSuccess();
}
