package com.zennomex.messages;

import com.zennomex.im.IM;
import com.zennomex.pushlibrary.IPush;
import com.zennomex.rongim.RongIMImpl;
import com.zennomex.rongim.RongPush;

public class IMFactory {

    //现在正在用rongIM
    public static boolean isRongIM = true;

    public static boolean isNetIM = false;


    /**
     * The IM backend MessageAppLogic hands HandIM.init: RongCloud while isRongIM.
     */
    public static IM getIMClient() {
        if (isRongIM) {
            return new RongIMImpl();
        }
        return null;
    }

    /**
     * The push channel of the IM backend.
     */
    public static IPush getPushClient() {
        if (isRongIM) {
            return new RongPush();
        }
        return null;
    }
}
