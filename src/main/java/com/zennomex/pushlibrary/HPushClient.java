package com.zennomex.pushlibrary;

import android.app.Application;

import com.zennomex.baselibrary.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The push channels of the app, and where their pushes go: each push is posted sticky on RxBus,
 * so a screen that registers later still gets the last one.
 */
public class HPushClient {
    private static final HPushClient INSTANCE = new HPushClient();
    private final List<IPush> pushes = new ArrayList<>();

    public static HPushClient getInstance() {
        return INSTANCE;
    }

    public void registerPush(Application application, IPush push) {
        pushes.remove(findPush(push.getPushName()));
        pushes.add(push);
        push.init(application);
    }

    public IPush findPush(String name) {
        for (IPush push : pushes) {
            if (push.getPushName().equals(name)) {
                return push;
            }
        }
        return null;
    }

    public void onNotificationMsgReceived(NotificationMessage message) {
        RxBus.get().postSticky(message);
    }

    public void onPassThroughMsgReceived(PassThroughMessage message) {
        RxBus.get().postSticky(message);
    }
}
