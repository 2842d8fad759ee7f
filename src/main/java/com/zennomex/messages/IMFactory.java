package com.zennomex.messages;

import com.zennomex.im.IM;

public class IMFactory {

    //现在正在用rongIM
    public static boolean isRongIM = true;

    public static boolean isNetIM = false;


    /**
     * Always returns null, and that null is what MessageAppLogic passes to HandIM.init.
     */
    public static IM getIMClient() {
        return null;
    }
}
