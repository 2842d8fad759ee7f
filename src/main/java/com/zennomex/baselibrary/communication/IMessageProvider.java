/*
 * Declares an ARouter provider for the messaging module: a message list fragment, connecting with
 * a token and user id, an unread count returned through a callback, opening conversations and
 * registering a device push token.
 */
package com.zennomex.baselibrary.communication;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zennomex.baselibrary.ResultCallback;
import com.zennomex.baselibrary.fragment.BaseFragment;

public interface IMessageProvider extends IProvider {
    BaseFragment getMSGFragment();
    void connectIM(String imToken,String userId, ResultCallback callback);
    boolean isConnected();
    void getUnReadCount(ResultCallback<Integer> callback);
    void refreshUserInfo(String userImId);
    void startConversation(Context context, String targetId, String title, int conversationType, Bundle extras);

    void registerDevice(String token);
}
