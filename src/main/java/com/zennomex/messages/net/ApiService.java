/*
 * Declares the Retrofit endpoints the messages module calls, each returning an RxJava Observable
 * that performs the HTTP request when subscribed. Paths under hipsmsg cover app message groups,
 * favourites, IM groups and search, while paths under smbl take the organization id as a path
 * segment and cover channels, channel messages and read flags. Methods whose result type is
 * Response<...> let the caller read the HTTP status directly; the others emit the decoded body
 * and, through the RxJava adapter, signal an error for a non-2xx status.
 */
package com.zennomex.messages.net;

import com.zennomex.baselibrary.bean.BaseResponseDTO;
import com.zennomex.baselibrary.bean.ChannelDTO;
import com.zennomex.baselibrary.bean.GroupMsgMenus;
import com.zennomex.baselibrary.bean.GroupSearch;
import com.zennomex.baselibrary.bean.JiKeRoom;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MessageChannelDTO;
import com.zennomex.baselibrary.bean.MessageDTO;
import com.zennomex.baselibrary.bean.MessageReadFlagDTO;
import com.zennomex.baselibrary.bean.MsgGroupDnd;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.MsgSearch;
import com.zennomex.baselibrary.bean.SrmChannelMessage;
import com.zennomex.baselibrary.bean.TenantMsgGroup;
import com.zennomex.baselibrary.bean.UserMessage;
import com.zennomex.baselibrary.dto.AdMessage;
import com.zennomex.baselibrary.dto.CollectionMessage;
import com.zennomex.baselibrary.dto.CollectionMessageRequest;
import com.zennomex.baselibrary.dto.GroupCreateInfo;
import com.zennomex.baselibrary.dto.MenuClickMsg;
import com.zennomex.baselibrary.dto.MsgOp;
import com.zennomex.baselibrary.dto.PageCollection;
import com.zennomex.baselibrary.dto.PageSearch;
import com.zennomex.im.model.IMGroupInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Older favourite call keyed by message id in the path; the collected flag is sent as a query
     * parameter next to a MsgOp body, and only the HTTP status comes back.
     */
    @Deprecated
    @POST("hipsmsg/v1/appMessages/user/{messageId}/collect")
    Observable<Response<Void>> collectMessage(@Path("messageId") String messageId, @Query("collected") boolean collected, @Body MsgOp msgOp);

    @Deprecated
    @POST("hipsmsg/v1/appMessages/user/myCollect")
    Observable<ArrayList<AdMessage>> myCollection(@Body PageCollection pageCollection);

    /**
     * Overload of collectMessage told apart by its parameter list: it posts one IM message id with
     * type and send time as query parameters and no body.
     */
    @Deprecated
    @POST("hipsmsg/v1/im/message_collect/{message_id}")
    Observable<Response<ResponseBody>> collectMessage(@Path("message_id") String messageId, @Query("type") String type, @Query("sendTimeStamp") long sendTimeStamp);

    /**
     * Batch form: the whole list is serialized as the JSON request body of one POST.
     */
    @POST("hipsmsg/v1/im/message_collect")
    Observable<Response<ResponseBody>> collectMessage(@Body ArrayList<CollectionMessageRequest> collectionMessageRequest);

    @GET("hipsmsg/v1/im/message_collect")
    Observable<ArrayList<CollectionMessage>> getCollections(@Query("type") String type, @Query("page") int page, @Query("size") int size,@Query("platform") String platform);


    /**
     * Removes one favourite; the id travels as a query parameter rather than as a path segment.
     */
    @DELETE("hipsmsg/v1/im/message_collect")
    Observable<Response<ResponseBody>> deleteCollectMsg(@Query("collectMessageId") String messageId);


    @GET("hipsmsg/v1/appMessages/user/revertMessages")
    Observable<ArrayList<Long>> getRevertList();


    /**
     * 消息
     */
    @GET("hipsmsg/v1/appMessages/user/group?onlyUnread=true")
    Observable<ArrayList<TenantMsgGroup>> getMessageGroups();

    /**
     * The group id is substituted into the path; ChannelDetailActPresenter checks the result's
     * failed flag before handing it to the view.
     */
    @GET("hipsmsg/v1/appMessages/user/group/{groupId}")
    Observable<MsgGroupInfo> queryMessageGroupDetail(@Path("groupId") String groupId);

    @POST("hipsmsg/v1/appMessages/user/send")
    Observable<com.zennomex.baselibrary.bean.Message> sendTextMsg(@Body UserMessage message);

    /**
     * Loads messages relative to the message named in baseOnMsgId; the Java parameter size is sent
     * under the query name count, and every argument becomes a query parameter.
     */
    @GET("hipsmsg/v1/appMessages/user/lazyload")
    Observable<ArrayList<com.zennomex.baselibrary.bean.Message>> getMessageList(@Query("direction") String direction,
                                                                            @Query("count") int size,
                                                                            @Query("groupId") String groupId,
                                                                            @Query("baseOnMsgId") String baseOnMsgId,
                                                                            @Query("ignoreBase") boolean ignoreBase);
    /**
     * Deletion reports only the HTTP status, since the Void body is not decoded.
     */
    @DELETE("hipsmsg/v1/appMessages/user/{messageId}")
    Observable<Response<Void>> deleteGroupMessage(@Path("messageId") String messageId);

    /**
     * 获取群组菜单
     */
    @GET("hipsmsg/v1/appGroupMenu/getGroupMenu")
    Observable<GroupMsgMenus> getGroupMsgMenus(@Query("groupId") String groupId);


    /**
     * 点击自定义菜单,发送消息给后台
     */
    @POST("hipsmsg/v1/appGroupMenu/sendGroupMenuMsg")
    Observable<com.zennomex.baselibrary.dto.Response> getMenuMsg(@Body MenuClickMsg menuClickMsg);

    //企业通道所有
    @GET("hipsmsg/v1/message/group/self/all")
    Observable<LinkedHashMap<String, ArrayList<MsgGroupInfo>>> getAllChannel();
    //企业通道订阅
    @GET("hipsmsg/v1/message/group/self/me")
    Observable<LinkedHashMap<String, ArrayList<MsgGroupInfo>>> getSubscribedChannel(@Query("param") String param);

    /**
     * Channel history is paged by the PageSearch body rather than by query parameters.
     */
    @POST("hipsmsg/v1/message/group/self/queryHistoryMessage")
    Observable<ArrayList<com.zennomex.baselibrary.bean.Message>> queryHistoryMessage(@Body PageSearch pageSearch);

    /**
     * Shares its path with getMessage but decodes to SrmChannelMessage and takes primitive page
     * and size, so both are always sent.
     */
    @GET("smbl/v1/{organizationId}/message/group")
    Observable<com.zennomex.baselibrary.bean.SrmChannelMessage> querySrmHistoryMessage(@Path("organizationId") String organizationId,
                                                                                   @Query("groupId") String groupId,
                                                                                   @Query("messageType") String messageType,
                                                                                   @Query("page") int page,
                                                                                   @Query("size") int size);

    /**
     * Boxed page and size may be null, in which case Retrofit leaves those parameters out of the
     * request.
     */
    @GET("smbl/v1/{organizationId}/message/group")
    Observable<BaseResponseDTO<MessageDTO>> getMessage(@Path("organizationId") String organizationId,
                                                       @Query("groupId") String groupId,
                                                       @Query("page") Integer page,
                                                       @Query("size") Integer size,
                                                       @Query("messageType") String messageType);

    /**
     * The subscribeFlag string is passed through as the query value; a null value drops the
     * parameter, giving the same request as getSrmAllChannel.
     */
    @GET("smbl/v1/{organizationId}/message-channel")
    Observable<List<ChannelDTO>> getMessageChannel(@Path("organizationId") String organizationId,
                                                   @Query("subscribeFlag") String subscribeFlag);

    /**
     * The message tab's channels: the same listing read with the unread count and last message.
     */
    @GET("smbl/v1/{organizationId}/message-channel")
    Observable<List<MessageChannelDTO>> getSubscribedMessageChannels(@Path("organizationId") String organizationId,
                                                                     @Query("subscribeFlag") int subscribeFlag);

    /**
     * The ChannelDTO goes as the JSON body; ChannelDetailActPresenter checks the returned
     * Response's failed flag before storing the channel locally.
     */
    @POST("smbl/v1/{organizationId}/message-channel/subscribe")
    Observable<com.zennomex.baselibrary.dto.Response> subscribeChannel(@Path("organizationId") String organizationId, @Body ChannelDTO channelDTO);

    @HTTP(method = "DELETE", path = "smbl/v1/{organizationId}/message-channel/unsubscribe", hasBody = true)
    Observable<com.zennomex.baselibrary.dto.Response> unSubscribeChannel(@Path("organizationId") String organizationId, @Body ChannelDTO channelDTO);

    //设置免打扰
    @POST("hipsmsg/v1/push/setting/dnd")
    Observable<MsgGroupDnd> setGroupDnd(@Body MsgGroupDnd msgGroupDnd);

    /**
     * Subscribes through a GET with the group id as a query parameter.
     */
    @GET("hipsmsg/v1/message/group/self/subscribe")
    Observable<com.zennomex.baselibrary.dto.Response> setChannelSubscribe(@Query("groupId") String groupId);

    @GET("smbl/v1/chat-online/room/list")
    Observable<List<JiKeRoom>> getJiKeRoom();

    @GET("smbl/v1/chat-online/room/display-flag")
    Observable<Boolean> getJiKeRoomFlag();


    /**
     * 查询企业通道列表
     */
    @GET("smbl/v1/{organizationId}/message-channel")
    Observable<ArrayList<ChannelDTO>> getSrmAllChannel(@Path("organizationId") String organizationId);

    /**
     * 查询订阅企业通道列表
     *
     * @param flag           0:取消订阅 1:订阅
     */
    @GET("smbl/v1/{organizationId}/message-channel")
    Observable<ArrayList<ChannelDTO>> getSrmSubscribedChannel(@Path("organizationId") String organizationId, @Query("subscribeFlag") int flag);

    /**
     * Marks several messages read in one POST; only the HTTP status comes back.
     */
    @POST("smbl/v1/{organizationId}/message-read-flag")
    Observable<Response<Void>> setMessagesRead(@Path("organizationId") String organizationId, @Body List<MessageReadFlagDTO> messageReadFlags);

    /**
     * 创建群组
     */
    @POST("hipsmsg/v1/im/groups?platform=RC")
    Observable<IMGroupInfo> createGroup(@Body GroupCreateInfo createInfo);

    //搜索群组
    @GET("hipsmsg/v1/im/groups/search?platform=RC")
    Observable<ArrayList<GroupSearch>> searchGroup(@Query("param") String param, @Query("page") int page, @Query("size") int size);
    /**
     * A POST that carries its search terms only in the query string and sends no body; the fixed
     * platform=RC stays in the path as with the other IM group calls.
     */
    @POST("hipsmsg/v1/im/histories/main?platform=RC")
    Observable<ArrayList<MsgSearch>> searchMsg(@Query("param") String param,  @Query("page") int page, @Query("size") int size);
}
