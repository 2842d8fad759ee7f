package com.zennomex.rongim.message;

import com.zennomex.im.HandIM;

import io.rong.imlib.RongIMClient;

/**
 * Signs the user out when another device logs in with the same account.
 */
public class RYConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
    @Override
    public void onChanged(ConnectionStatus status) {
        if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            HandIM.getInstance().kickByOthers();
        }
    }
}
