package com.zennomex.messages;

import android.content.Context;
import android.os.Bundle;

import com.zennomex.baselibrary.ResultCallback;
import com.zennomex.baselibrary.communication.IMessageProvider;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.im.HandIM;
import com.zennomex.im.model.ConnectInfo;
import com.zennomex.messages.fragment.MessageFragment;

/**
 * @Description:对外提供消息模块可用功能的接口
 **/
public class MsgProvider implements IMessageProvider {
    @Override
    public boolean isConnected() {
        // Delegates straight to HandIM's connection state.
        return HandIM.isConnected();
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public BaseFragment getMSGFragment() {
        return MessageFragment.newInstance();
    }

    @Override
    public void connectIM(String userAccount, String IMToken, ResultCallback resultCallback) {
        // Account and token are passed through unchanged.
        ConnectInfo connectInfo = new ConnectInfo();
        connectInfo.setAccount(userAccount);
        connectInfo.setIMToken(IMToken);

        // Any result from HandIM is dropped: the caller always gets onSuccess(null). On error, the
        // code and message are forwarded as is.
        HandIM.connect(connectInfo, new com.zennomex.im.ResultCallback() {
            @Override
            public void onSuccess(int code, Object o) {
                resultCallback.onSuccess(null);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                resultCallback.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getUnReadCount(ResultCallback<Integer> resultCallback) {

    }

    @Override
    public void startConversation(final Context context, String robotId, String msgGroupName, int limit, Bundle bundle) {
        // Pure pass-through to the HandIM instance.
        HandIM.getInstance().startConversation(context, robotId, msgGroupName, limit, bundle);
    }

    /**
     * 刷新用户信息
     * @param userId
     */
    @Override
    public void refreshUserInfo(String userId) {
        HandIM.getInstance().refreshUserInfo(userId, null);
    }

    /**
     * 推送设备
     *
     * @param channelId
     */
    @Override
    public void registerDevice(String channelId) {
    }
}
