package com.zennomex.messages;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zennomex.baselibrary.ResultCallback;
import com.zennomex.baselibrary.communication.IMessageProvider;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TMessageGroup;
import com.zennomex.baselibrary.greendao.bean.TSrmMessage;
import com.zennomex.baselibrary.greendao.gen.TMessageGroupDao;
import com.zennomex.baselibrary.greendao.gen.TSrmMessageDao;
import com.zennomex.im.HandIM;
import com.zennomex.im.model.ConnectInfo;
import com.zennomex.im.model.ConversationInfo;
import com.zennomex.messages.fragment.MessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:对外提供消息模块可用功能的接口
 **/
@Route(path = "/srmmessage/provider")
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

    /**
     * Unread messages of the groups and channels cached for this user, plus the IM conversations;
     * muted groups and conversations are left out.
     */
    @Override
    public void getUnReadCount(ResultCallback<Integer> resultCallback) {
        String ownerId = SPConfig.getString("sp_userid", "");
        int count = 0;
        for (TMessageGroup group : GreenDaoManager.getInstance().getDaoSession().getTMessageGroupDao().queryBuilder()
                .where(TMessageGroupDao.Properties.OwnerId.eq(ownerId)).list()) {
            if (group.getDnd() == null || !group.getDnd()) {
                count += group.getUnreadMessageCount();
            }
        }
        for (TSrmMessage channel : GreenDaoManager.getInstance().getDaoSession().getTSrmMessageDao().queryBuilder()
                .where(TSrmMessageDao.Properties.OwnerId.eq(ownerId)).list()) {
            count += channel.getUnreadMessageCount();
        }
        final int appCount = count;
        HandIM.getConversationList(new com.zennomex.im.ResultCallback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(int code, List<ConversationInfo> conversations) {
                int imCount = 0;
                for (ConversationInfo conversation : conversations == null ? new ArrayList<ConversationInfo>() : conversations) {
                    if (!"Y".equals(conversation.getDnd())) {
                        imCount += conversation.getUnReadNum();
                    }
                }
                resultCallback.onSuccess(appCount + imCount);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                resultCallback.onSuccess(appCount);
            }
        });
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
