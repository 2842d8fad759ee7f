package com.zennomex.pushlibrary;

import android.app.Application;

/**
 * A push channel the app registers with HPushClient.
 */
public interface IPush {
    void init(Application application);

    void logout();

    String getPushToken();

    String getPushName();
}
