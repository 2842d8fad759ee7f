/*
 * Extends IBaseActivity with home-screen hooks: fragment result forwarding, two badge-count
 * setters, tab bar visibility and theme updates.
 */
package com.zennomex.baselibrary.activity;

import android.support.v4.app.Fragment;

public interface IBaseHomeActivity extends IBaseActivity {
    void requestResult(int i, Fragment fragment);

    void setBadgeViewCount(int i, int i2);

    void setBadgeViewCount(String str, String str2);

    void setTabBarVisible(boolean z);

    void updateAppTheme(String str);
}
