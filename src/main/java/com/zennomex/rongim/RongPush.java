/*
 * Push provider entry for Rong Cloud. Init and logout do nothing, and the token is the current
 * HandIM user id, or the fixed string rong when that id is null or empty.
 */
package com.zennomex.rongim;

import android.app.Application;

import com.zennomex.im.HandIM;
import com.zennomex.pushlibrary.IPush;

public class RongPush implements IPush {
    @Override
    public void init(Application application) {

    }

    @Override
    public void logout() {

    }

    @Override
    public String getPushToken() {
        String userId = HandIM.getInstance().getUserId();
        if (userId == null || userId.length() == 0) {
            return "rong";
        }
        return userId;
    }

    @Override
    public String getPushName() {
        return "RONG_CLOUD";
    }
}
