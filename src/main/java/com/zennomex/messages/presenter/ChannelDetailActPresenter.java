/*
 * Backs the channel detail screen: subscribing and unsubscribing channels on the server and
 * mirroring the result in local greenDAO tables, pinning subscribed channels, loading group
 * details and reading or writing a group's do-not-disturb flag. Local rows are looked up by
 * channel code or group id together with the user id read from SPConfig, so each user touches only
 * their own rows. Server calls run on the io scheduler and report to the view on the Android main
 * thread through onChannelSubscribe or onMsgGroupInfoAccept.
 */
package com.zennomex.messages.presenter;

import cn.hutool.core.bean.BeanUtil;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.ChannelDTO;
import com.zennomex.baselibrary.bean.MsgGroupDnd;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TMessageGroup;
import com.zennomex.baselibrary.greendao.bean.TSrmChannel;
import com.zennomex.baselibrary.greendao.gen.TMessageGroupDao;
import com.zennomex.baselibrary.greendao.gen.TSrmChannelDao;
import com.zennomex.baselibrary.greendao.utils.SrmUserInfoUtil;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.messages.R;
import com.zennomex.messages.activity.IChannelDetailActivity;
import com.zennomex.messages.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChannelDetailActPresenter extends BasePresenter<IChannelDetailActivity> {
    private static final String TAG = "ChannelDetailActPresent";
    /**
     * Organization id path segment for the smbl channel calls, taken once in the constructor.
     */
    private String organizationId = "";

    private ApiService apiService;
    private TMessageGroupDao tMessageGroupDao;
    private TSrmChannelDao tSrmChannelDao;
    /**
     * Owner key for every local query and insert here; read when the presenter is built, with an
     * empty string as the fallback.
     */
    private String mOwnerId = SPConfig.getString("sp_userid", "");

    public ChannelDetailActPresenter() {
        organizationId = SrmUserInfoUtil.getOrganizationId();
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        tMessageGroupDao=GreenDaoManager.getInstance().getDaoSession().getTMessageGroupDao();
        tSrmChannelDao=GreenDaoManager.getInstance().getDaoSession().getTSrmChannelDao();
    }

    /**
     * Pins or unpins the local copy of a subscribed channel; a flag of 1 pins and any other value
     * unpins. Without a local row for this code and owner, the view gets the please-subscribe
     * error and nothing is stored.
     */
    public void setToTop(ChannelDTO channelDTO, int flag){
        TSrmChannel tSrmChannel=tSrmChannelDao.queryBuilder().where(TSrmChannelDao.Properties.ChannelCode.eq(channelDTO.getChannelCode())
                ,TSrmChannelDao.Properties.OwnerId.eq(mOwnerId))
                .unique();
        if(BeanUtil.isEmpty(tSrmChannel)){
            getView().onError(Utils.getString(R.string.base_please_subscribe));
            return;
        }
        // Pinning stores the current time in milliseconds, so a channel pinned later holds a
        // larger topNum than one pinned earlier; 0 marks unpinned, which isToTop reads as not
        // pinned.
        if(flag==1){
            //置顶
            tSrmChannel.setTopNum(System.currentTimeMillis());
        }else {
            tSrmChannel.setTopNum(0L);
        }
        // Writes only the local row; no server call is made for pinning.
        tSrmChannelDao.update(tSrmChannel);
    }

    /**
     * Holds the channel whose reply is being handled. Each reply callback sets it to its own
     * call's channel before reading it, so overlapping calls act on their own channels.
     */
    private ChannelDTO channelDTO;
    /**
     * Stores the channel first, then runs onChannelSubscribeAccept on a server reply; transport
     * failures go to onChannelSubscribeError, which does not read the field.
     */
    public void subscribeChannel(ChannelDTO channelDTO) {
        this.channelDTO=channelDTO;
        apiService.subscribeChannel(organizationId, channelDTO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            this.channelDTO = channelDTO;
                            onChannelSubscribeAccept(response);
                        },
                        this::onChannelSubscribeError
                );
    }

    /**
     * A reply not marked failed creates the local channel row, copied from the DTO with this owner
     * and topNum 0, unless one already exists for this code and owner, so repeated subscriptions
     * insert no duplicate. Either way the view gets true with the localized success text; a failed
     * reply passes the server's message with false.
     */
    private void onChannelSubscribeAccept(Response response) {
        if (!response.isFailed()) {
            //订阅成功,写入数据库
            TSrmChannel tSrmChannel = tSrmChannelDao.queryBuilder().where(TSrmChannelDao.Properties.ChannelCode.eq(channelDTO.getChannelCode()),TSrmChannelDao.Properties.OwnerId.eq(mOwnerId)).unique();
            if (BeanUtil.isEmpty(tSrmChannel)) {
                tSrmChannel=BeanUtil.copyProperties(channelDTO,TSrmChannel.class);
                //设置owner
                tSrmChannel.setOwnerId(mOwnerId);
                tSrmChannel.setTopNum(0l);
                tSrmChannelDao.insert(tSrmChannel);
            }
            String s=Utils.getString(R.string.base_subscribe_success);
            getView().onChannelSubscribe(true,s);
        } else {
            getView().onChannelSubscribe(false, response.getMessage());
        }
    }

    /**
     * Mirror of subscribeChannel for unsubscribing, sharing the same error handler.
     */
    public void unSubscribeChannel(ChannelDTO channelDTO) {
        this.channelDTO=channelDTO;
        apiService.unSubscribeChannel(organizationId, channelDTO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            this.channelDTO = channelDTO;
                            onChannelUnSubscribeAccept(response);
                        },
                       this::onChannelSubscribeError
                );
    }

    /**
     * On success deletes this owner's local row for the channel if present, then reports true
     * through the same onChannelSubscribe callback as subscribing, told apart only by the message
     * text.
     */
    private void onChannelUnSubscribeAccept(Response response) {
        if (!response.isFailed()) {
            //删除订阅
            TSrmChannel tSrmChannel = tSrmChannelDao.queryBuilder().where(TSrmChannelDao.Properties.ChannelCode.eq(channelDTO.getChannelCode()),TSrmChannelDao.Properties.OwnerId.eq(mOwnerId)).unique();
            if (tSrmChannel != null) tSrmChannelDao.delete(tSrmChannel);
            String s=Utils.getString(R.string.base_unsubscribe_success);
            getView().onChannelSubscribe(true,s);
        } else {
            getView().onChannelSubscribe(false, response.getMessage());
        }
    }

    /**
     * Shared by both subscription calls; the view gets false and the second entry of the array
     * from getError as the message.
     */
    private void onChannelSubscribeError(Throwable error) {
        String[] message = getError(error);
        getView().onChannelSubscribe(false, message[1]);
    }

    /**
     * The result reaches the view through onMsgGroupInfoAccept: the info with true, or null with
     * false on a failed reply or a transport error.
     */
    public void getGroupInfoDetail(String groupId) {
        apiService.queryMessageGroupDetail(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMsgGroupInfoAccept,
                        this::onMsgGroupInfoError);
    }

    private void onMsgGroupInfoAccept(MsgGroupInfo msgGroupInfo) {
        if (!msgGroupInfo.isFailed()) {
            getView().onMsgGroupInfoAccept(true, msgGroupInfo);
        } else {
            getView().onMsgGroupInfoAccept(false, null);
        }
    }

    private void onMsgGroupInfoError(Throwable throwable) {
        getView().onMsgGroupInfoAccept(false, null);
    }

    /**
     * Only changes an existing local group row for this owner; with none, nothing is written.
     */
    public void setLocalDnd(String groupId,boolean isDnd){
        TMessageGroup tMessageGroup=tMessageGroupDao.queryBuilder().where(TMessageGroupDao.Properties.GroupId.eq(groupId),TMessageGroupDao.Properties.OwnerId.eq(mOwnerId)).unique();
        if(tMessageGroup!=null){
            tMessageGroup.setDnd(isDnd);
            tMessageGroupDao.insertOrReplace(tMessageGroup);
        }
    }


    /**
     * Pinned means topNum is set and non-zero, the value setToTop writes when pinning.
     */
    public boolean isToTop(ChannelDTO channelDTO){
        return  channelDTO.getTopNum()!=null&&channelDTO.getTopNum()!=0L;
    }

    /**
     * Only a subscribeFlag of exactly 1 counts as subscribed.
     */
    public boolean isSubscribe(ChannelDTO channelDTO){
       return channelDTO.getSubscribeFlag()==1;
    }

    /**
     * True only when a local row exists for this group and owner and its dnd flag is true; a
     * missing row or a null flag reads as false.
     */
    public boolean isDnd(MsgGroupInfo msgGroupInfo) {
        TMessageGroup tMessageGroup=tMessageGroupDao.queryBuilder().where(TMessageGroupDao.Properties.GroupId.eq(msgGroupInfo.getGroupId()),TMessageGroupDao.Properties.OwnerId.eq(mOwnerId)).unique();
        return tMessageGroup!=null&&tMessageGroup.getDnd()!=null&&tMessageGroup.getDnd();
    }

    /**
     * Changes only the local group row for this owner, via update, and does nothing without one.
     */
    public void setDnd(MsgGroupInfo msgGroupInfo, boolean isDnd) {
        MsgGroupDnd msgGroupDnd = new MsgGroupDnd();
        msgGroupDnd.setGroupId(msgGroupInfo.getGroupId());
        msgGroupDnd.setDnd(isDnd);
        TMessageGroup tMessageGroup=tMessageGroupDao.queryBuilder().where(TMessageGroupDao.Properties.GroupId.eq(msgGroupInfo.getGroupId()),TMessageGroupDao.Properties.OwnerId.eq(mOwnerId)).unique();
        if(tMessageGroup!=null){
            tMessageGroup.setDnd(isDnd);
            tMessageGroupDao.update(tMessageGroup);
        }
    }

    /**
     * Shows the server's result, then copies its dnd flag into the local row; a failed reply gives
     * the view null.
     */
    private void onGroupDndAccept(MsgGroupDnd msgGroupDnd) {
        if (!msgGroupDnd.isFailed()) {
            getView().onMsgGroupDnd(msgGroupDnd);
            //同步到本地
            setLocalDnd(msgGroupDnd.getGroupId(),msgGroupDnd.isDnd());
        } else {
            getView().onMsgGroupDnd(null);
        }
    }

    /**
     * Any transport error reports null to the view's dnd callback.
     */
    private void onError(Throwable throwable) {
        getView().onMsgGroupDnd(null);
    }


}
