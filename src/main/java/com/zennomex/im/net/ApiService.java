/*
 * Declares the Retrofit endpoints the chat module uses for groups, group muting, members,
 * bulletins, message history, file upload, message favourites and token checks. Retrofit generates
 * the implementation, and each method returns an RxJava Observable that sends its HTTP request
 * when subscribed. Group endpoints put the group id into the path and fix platform=RC in the query
 * string. Methods returning Response<ResponseBody> give the caller the status and raw body. The
 * others are converted into model types by the converter registered on the Retrofit instance that
 * creates this interface.
 */
package com.zennomex.im.net;

import com.zennomex.baselibrary.dto.CollectionMessageRequest;
import com.zennomex.baselibrary.dto.GroupCreateInfo;
import com.zennomex.im.model.BanStatus;
import com.zennomex.im.model.Bullet;
import com.zennomex.im.model.GroupBanInfo;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.IMHistory;
import com.zennomex.im.model.IMHistoryContext;
import com.zennomex.im.model.ImHistoryDate;
import com.zennomex.im.model.MessageReadList;
import com.zennomex.im.model.SearchMessage;
import com.zennomex.im.model.SimpleUserInfo;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Holds only abstract request declarations. With Retrofit's RxJava adapter, each subscription to a
 * returned Observable sends a fresh request, so subscribing twice calls the server twice.
 */
public interface ApiService {

    /**
     * 获取我的群列表
     */
    @GET("hipsmsg/v1/im/groups/save_groups?platform=RC")
    Observable<ArrayList<IMGroupInfo>> getMyGroupList();

    /**
     * 获取所有群列表
     */
    @GET("hipsmsg/v1/im/groups?platform=RC")
    Observable<ArrayList<IMGroupInfo>> getAllGroupList();

    /**
     * 保存到通讯录
     */
    @POST("hipsmsg/v1/im/groups/{group_id}/save_groups?platform=RC")
    Observable<Response<ResponseBody>> saveToContact(@Path("group_id") String id);

    /**
     * Uses the same path as saveToContact but with DELETE, so it undoes that save for the given
     * group.
     */
    @DELETE("hipsmsg/v1/im/groups/{group_id}/save_groups?platform=RC")
    Observable<Response<ResponseBody>> deleteFromContact(@Path("group_id") String id);

    /**
     * 群禁言
     */
    @POST("hipsmsg/v1/im/groups/{group_id}/ban_group?platform=RC")
    Observable<Response<ResponseBody>> banGroup(@Path("group_id") String id);

    /**
     * Unmuting uses its own not_ban_group path with POST rather than a DELETE on ban_group.
     */
    @POST("hipsmsg/v1/im/groups/{group_id}/not_ban_group?platform=RC")
    Observable<Response<ResponseBody>> unBanGroup(@Path("group_id") String id);

    /**
     * A GET on the same ban_group path that banGroup POSTs to, parsed into GroupBanInfo instead of
     * a raw response.
     */
    @GET("hipsmsg/v1/im/groups/{group_id}/ban_group?platform=RC")
    Observable<GroupBanInfo> queryBanList(@Path("group_id") String id);

    /**
     * The reply is a plain list of strings with no other per-group fields.
     */
    @GET("hipsmsg/v1/im/groups/all_ban_group?platform=RC")
    Observable<ArrayList<String>> getBanGroupList();

    /**
     * 群成员禁言
     */
    @POST("hipsmsg/v1/im/groups/{group_id}/ban_member?platform=RC")
    Observable<Response<ResponseBody>> banGroupMember(@Path("group_id") String groupId, @Query("userIds") String[] memberIds);

    /**
     * Retrofit repeats an array query parameter once per element, so {"a","b"} becomes
     * userIds=a&userIds=b, and an empty array adds no userIds parameter at all.
     */
    @POST("hipsmsg/v1/im/groups/{group_id}/not_ban_member?platform=RC")
    Observable<Response<ResponseBody>> unBanGroupMember(@Path("group_id") String groupId, @Query("userIds") String[] memberIds);

    /**
     * 转让群主
     */
    @PUT("hipsmsg/v1/im/groups/{group_id}/changeOwner?platform=RC")
    Observable<Response<ResponseBody>> transferGroupOwner(@Path("group_id") String groupId, @Query("userId") String onJobNumber);

    /**
     * 获取群基本信息
     */
    @GET("hipsmsg/v1/im/groups/{groupId}?platform=RC")
    Observable<IMGroupInfo> getGroupInfo(@Path("groupId") String groupId);

    /**
     * 拉人入群
     */
    @POST("hipsmsg/v1/im/groups/{group_id}/join?platform=RC")
    Observable<Response<ResponseBody>> inviteGroup(@Path("group_id") String id, @Body GroupCreateInfo info);

    /**
     * 踢人出群
     */
    @POST("hipsmsg/v1/im/groups/{group_id}/quit?platform=RC")
    Observable<Response<ResponseBody>> quitGroup(@Path("group_id") String id, @Body GroupCreateInfo info);

    /**
     * Unlike quitGroup, this takes no GroupCreateInfo body and names only the group in the path.
     */
    @POST("hipsmsg/v1/im/groups/{group_id}/quit_self?platform=RC")
    Observable<Response<ResponseBody>> quitGroupSelf(@Path("group_id") String id);

    /**
     * 修改群信息
     */
    @PUT("hipsmsg/v1/im/groups/{group_id}?platform=RC")
    Observable<Response<ResponseBody>> updateGroupInfo(@Path("group_id") String id, @Body IMGroupInfo info);

    /**
     * 创建群聊
     */
    @POST("hipsmsg/v1/im/groups?platform=RC")
    Observable<IMGroupInfo> createGroup(@Body GroupCreateInfo info);

    /**
     * 解散群组
     */
    @POST("hipsmsg/v1/im/groups/{group_id}/dismiss?platform=RC")
    Observable<Response<ResponseBody>> dismissGroup(@Path("group_id") String groupId);

    /**
     * 获取群组禁言状态
     */
    @GET("hipsmsg/v1/im/groups/{group_id}/ban_status?platform=RC")
    Observable<BanStatus> getBanStatus(@Path("group_id") String groupId);

    /**
     * 获取指定用户信息
     */
    @GET("hipspfm/hippius/v1/contact/simple_detail")
    Observable<SimpleUserInfo> getSimpleUserInfo(@Query("employeeId") String employeeId, @Query("userId") String userId, @Query("groupId") String groupId);

    /**
     * Sends one multipart part to the file service with the bucket fixed in the query string, and
     * returns the server's reply as a String rather than a model.
     */
    @Multipart
    @POST("hfle/v1/files/multipart?bucketName=hipsmsg")
    Observable<String> uploadImage(@Part MultipartBody.Part file);

    /**
     * Identical to uploadImage except for the fixed bucketName, so images and other files are
     * stored in separate buckets.
     */
    @Multipart
    @POST("hfle/v1/files/multipart?bucketName=hipsimfile")
    Observable<String> uploadFile(@Part MultipartBody.Part file);

    /**
     * Sends every CollectionMessageRequest in the list in a single request body.
     */
    @POST("hipsmsg/v1/im/message_collect")
    Observable<Response<ResponseBody>> collectMessage(@Body ArrayList<CollectionMessageRequest> collectList);

    /**
     * Older single-message overload that sends the message id in the path and the type and send
     * timestamp as query parameters. The list overload above can cover several messages in one
     * call.
     */
    @Deprecated
    @POST("hipsmsg/v1/im/message_collect/{message_id}")
    Observable<Response<ResponseBody>> collectMessage(@Path("message_id") String messageId, @Query("type") String type, @Query("sendTimeStamp") long timeStamp);

    /**
     * 添加公告
     */
    @POST("hipsmsg/v1/im/groups/{group_id}/bulletins?platform=RC")
    Observable<Bullet> createBullet(@Path("group_id") String id, @Body Bullet bullet);

    /**
     * 删除公告
     */
    @DELETE("hipsmsg/v1/im/groups/{group_id}/bulletins/{bulletin_id}?platform=RC")
    Observable<Response<ResponseBody>> deleteBullet(@Path("group_id") String id, @Path("bulletin_id") String bulletId);

    /**
     * 获取公告列表
     */
    @GET("hipsmsg/v1/im/groups/{group_id}/bulletins?platform=RC")
    Observable<ArrayList<Bullet>> getBulletList(@Path("group_id") String id, @Query("page") int page, @Query("size") int size);

    /**
     * 获取公告阅读情况
     */
    @GET("hipsmsg/v1/im/groups/{group_id}/bulletins/{bulletin_id}/read_list?platform=RC")
    Observable<MessageReadList> getBulletList(@Path("group_id") String id, @Path("bulletin_id") String bulletId);

    /**
     * 获取最新公告
     */
    @GET("hipsmsg/v1/im/groups/{group_id}/bulletins/latest?platform=RC")
    Observable<Bullet> getLatestBullet(@Path("group_id") String id);

    /**
     * 标记公告已读
     */
    @POST("hipsmsg/v1/im/groups/{group_id}/bulletins/{bulletin_id}/read?platform=RC")
    Observable<Response<ResponseBody>> setBulletRead(@Path("group_id") String id, @Path("bulletin_id") String bulletId);

    /**
     * POST is used so that the search criteria travel as an IMHistory JSON body rather than as
     * query parameters.
     */
    @POST("hipsmsg/v1/im/histories?platform=RC")
    Observable<ArrayList<SearchMessage>> getHistories(@Body IMHistory info);

    /**
     * Takes an ImHistoryDate body and returns bare strings instead of SearchMessage objects.
     */
    @POST("hipsmsg/v1/im/histories/date?platform=RC")
    Observable<ArrayList<String>> getHistoriesDate(@Body ImHistoryDate info);

    /**
     * Returns the same SearchMessage type as getHistories, but selects messages with an
     * IMHistoryContext body.
     */
    @POST("hipsmsg/v1/im/histories/context?platform=RC")
    Observable<ArrayList<SearchMessage>> getHistoriesContext(@Body IMHistoryContext info);

    /**
     * The return type is fully qualified because the retrofit2.Response import already takes the
     * simple name Response in this file.
     */
    @POST("hipsmsg/v1/im/checkToken?platform=RC")
    Observable<com.zennomex.baselibrary.dto.Response> checkToken(@Query("userId") String userId);
}
