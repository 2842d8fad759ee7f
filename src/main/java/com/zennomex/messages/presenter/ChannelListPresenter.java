/*
 * Loads message channels from the server, tags each with an initial letter and a pin value kept in
 * the local channel table, and gives the view a flat list in which each letter's header entry is
 * followed by that letter's channels. Both list requests end in the same handler, which rebuilds
 * one shared list each time. Subscribe and unsubscribe report either success or the server's
 * message through the view's single subscribe callback. A confirmed unsubscribe is also posted as
 * a sticky bus event.
 */
package com.zennomex.messages.presenter;

import cn.hutool.core.bean.BeanUtil;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.ChannelDTO;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TSrmChannel;
import com.zennomex.baselibrary.greendao.gen.TSrmChannelDao;
import com.zennomex.baselibrary.greendao.utils.SrmUserInfoUtil;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.rxbus.ChannelUnsubscribeEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.ListUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.messages.R;
import com.zennomex.messages.activity.IChannelListActivity;
import com.zennomex.messages.net.ApiService;
import com.zennomex.messages.utils.LetterUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ChannelListPresenter extends BasePresenter<IChannelListActivity> {
    private ArrayList<MsgGroupInfo> msgGroupInfoList = new ArrayList<>();
    private ArrayList<ChannelDTO> channelDTOArrayList = new ArrayList<>();
    /**
     * Organization id read once at construction and sent with every server request made here.
     */
    private String orgId = "";
    private ApiService apiService;
    private TSrmChannelDao tSrmChannelDao;
    /**
     * Current user id from shared preferences, empty when unset; it scopes the local channel rows
     * to this user.
     */
    private String mOwnerId;
    /**
     * 构造函数
     */
    public ChannelListPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        orgId = SrmUserInfoUtil.getOrganizationId();
        tSrmChannelDao = GreenDaoManager.getInstance().getDaoSession().getTSrmChannelDao();
        mOwnerId = SPConfig.getString("sp_userid", "");
    }

    /**
     * 获取全部订阅渠道
     */
    public void getAllChannelList(){
        // The all-channels and subscribed-channels requests differ only in endpoint and flag, and
        // both deliver to onChannelListAccept on the main thread.
        apiService.getMessageChannel(orgId, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChannelListAccept, this::onError);
    }

    /**
     * 获取订阅渠道
     */
    public void getSubscribedChannelList(){
        apiService.getSrmSubscribedChannel(orgId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChannelListAccept, this::onError);
    }

    private void onChannelListAccept(List<ChannelDTO> channelDTOList) {
        // Cleared first so each response replaces the previous list; a null or empty response
        // still reaches the view as an empty list.
        channelDTOArrayList.clear();
        if (ListUtils.isNotEmpty(channelDTOList)){
            for (ChannelDTO dto : channelDTOList){
                // The name is trimmed so leading spaces do not decide the letter group.
                dto.setLetter(LetterUtil.getFirstLetter(dto.getChannelName().trim()));
                // unique() expects at most one stored row per channel code and owner.
                TSrmChannel channel = tSrmChannelDao.queryBuilder()
                        .where(TSrmChannelDao.Properties.ChannelCode.eq(dto.getChannelCode()),
                                TSrmChannelDao.Properties.OwnerId.eq(mOwnerId)).unique();
                // No stored row means the channel was never pinned by this user, so its pin value
                // is 0.
                if (BeanUtil.isEmpty(channel)){
                    dto.setTopNum(0L);
                }else {
                    dto.setTopNum(channel.getTopNum());
                }
            }
            // A blank ChannelDTO is passed as the comparator, so the sort rules are those
            // ChannelDTO defines.
            Collections.sort(channelDTOList, new ChannelDTO());
            // groupingBy keeps the sorted order inside each letter's list.
            Map<String, List<ChannelDTO>> map = channelDTOList.stream().collect(Collectors.groupingBy( s -> s.getLetter()));

            Set<String> set = map.keySet();
            for (String s : set) {
                // Header entry carrying only the letter; for example, channels Alpha and Apex
                // under A become header A, Alpha, Apex.
                ChannelDTO dto = new ChannelDTO();
                dto.setLetter(s);
                channelDTOArrayList.add(dto);
                List<ChannelDTO> dtoList = map.get(s);
                for (ChannelDTO channelDTO : dtoList){
                    channelDTO.setLetter(s);
                }
                channelDTOArrayList.addAll(dtoList);
            }
        }

        getView().onChannelList(channelDTOArrayList);
    }

    private void onError(Throwable throwable) {
        // getError yields a string array whose element 1 is the text shown to the user.
        String[] strings = getError(throwable);
        throwable.printStackTrace();
        getView().onError(strings[1]);
    }

    /**
     * 订阅渠道
     * @param channelDTO
     */
    public void subscribeChannel(ChannelDTO channelDTO){
        apiService.subscribeChannel(orgId, channelDTO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChannelSubscribeAccept, this::onChannelSubscribeError);
    }

    private void onChannelSubscribeAccept(Response response) {
        if (!response.isFailed()){
            // On success a fixed localized string is shown; on failure the server's own message is
            // passed on.
            String  subscribedChannel = Utils.getString(R.string.base_subscribed_channel);
            getView().onChannelSubscribe(true, subscribedChannel);
        } else {
            getView().onChannelSubscribe(false, response.getMessage());
        }
    }

    /**
     * 取消订阅渠道
     * @param channelDTO
     */
    public void unSubscribeChannel(ChannelDTO channelDTO){
        apiService.unSubscribeChannel(orgId, channelDTO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The sticky event is posted only once the server confirms the unsubscribe.
                    if (!response.isFailed()){
                        RxBus.get().postSticky(new ChannelUnsubscribeEvent(channelDTO));
                    }
                    onChannelUnSubscribeAccept(response);
                }, this::onChannelSubscribeError);
    }

    private void onChannelUnSubscribeAccept(Response response) {
        if (!response.isFailed()){
            // Uses the same view callback as subscribing, told apart only by the text.
            String  subscribedChannel = Utils.getString(R.string.base_cancel_subscribed);
            getView().onChannelSubscribe(true, subscribedChannel);
        } else {
            getView().onChannelSubscribe(false, response.getMessage());
        }
    }

    /**
     * Shared by subscribe and unsubscribe, so a network failure in either reports false with the
     * error text.
     */
    private void onChannelSubscribeError(Throwable throwable) {
        String [] res = getError(throwable);
        getView().onChannelSubscribe(false, res[1]);
    }
}
