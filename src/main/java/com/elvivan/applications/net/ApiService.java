/*
 * Declares the HTTP endpoints the applications module calls: menu and sub-application lists,
 * common-menu saving and sorting, roles and tenant switching, user status, to-do counts, notices,
 * surveys, maintenance lists, banners and group creation. Retrofit generates the implementation at
 * runtime, and BaseAppActivityPresenter obtains one through RetrofitClient. Each method returns an
 * RxJava Observable that sends its request only when subscribed and emits the converted response
 * body. putSelectRole and putSelectTenant instead emit a Response wrapper, so callers read the
 * status code rather than a body.
 */
package com.elvivan.applications.net;

import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Menus;
import com.zennomex.baselibrary.bean.SRMMenus;
import com.zennomex.baselibrary.bean.SRMRolesInfo;
import com.zennomex.baselibrary.bean.SrmAnnouncementList;
import com.zennomex.baselibrary.bean.SrmAuthCode;
import com.zennomex.baselibrary.bean.SrmNoticeList;
import com.zennomex.baselibrary.bean.SrmTodoInfo;
import com.zennomex.baselibrary.bean.SubApplication;
import com.zennomex.baselibrary.bean.SurveyInfoDTO;
import com.zennomex.baselibrary.bean.UserStatusDTO;
import com.zennomex.baselibrary.dto.GroupCreateInfo;
import com.zennomex.baselibrary.dto.SortMenuInfo;
import com.zennomex.baselibrary.greendao.bean.Banner;
import com.zennomex.im.model.IMGroupInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * 获取后台给出的默认我的应用列表
     *
     * @param roleId
     * @param organizationId
     */
    @GET("hipssm/hippius/v1/srmSubmenu/appUpdateSceForOneToMany")
    Observable<SRMMenus> getSrmApplications(@Query("roleId") String roleId, @Query("organizationId") String organizationId);

    /**
     * 获取应用菜单列表
     *
     * @return
     */
    @GET("hipssm/hippius/v1/submenu/appUpdateSceForOneToMany?lang=zh_CN")
public Observable<Menus> getMenus();

    /**
     * 获取用户状态
     * @return
     **/
    @GET("iam/v1/{organizationId}/user-status")
    public Observable<UserStatusDTO> getUserStatus(@Path("organizationId") String organizationId);

    /**
     * 获取第三方授权码
     * @return
     */
    @GET("smbl/v1/third-party-oauth/getAuthCode")
    public Observable<SrmAuthCode> getSrmAuthCode();

    /**
     * 异步请求srm应用列表
     */
    @GET("smbl/v1/{organizationId}/sub-application")
    Observable<LinkedHashMap<String, ArrayList<SubApplication>>> getSrmSubApplications(@Path("organizationId") String organizationId, @Query("applicationCode") String applicationCode);

    /**
     * @param organizationId
     * @return
     */
    @GET("smbl/v1/{organizationId}/sub-application/query-common")
    Observable<ArrayList<SubApplication>> getSrmCommonApplications(@Path("organizationId") String organizationId, @Query("applicationCode") String applicationCode);

    /**
     * @param organizationId
     * @param applications
     * @return
     */
    @PUT("smbl/v1/{organizationId}/sub-application/save-common")
    Observable<ArrayList<SubApplication>> saveSrmCommonMenu(@Path("organizationId") String organizationId, @Body ArrayList<SubApplication> applications);

    /**
     * 获取R角色列表
     *
     * @param userid
     * @return
     */
    @GET("iam/v1/user-roles/{userId}")
    Observable<SRMRolesInfo> getUserRoleInfos(@Path("userId") String userid);

    /**
     * R角色切换，调用这个接口
     *
     * @param roleID
     * @return
     */
    @PUT("iam/v1/users/roles")
    Observable<Response<Void>> putSelectRole(@Query("roleId") String roleID);

    /**
     * 常用应用排序
     *
     * @param sortMenuInfo
     * @return
     */
    @POST("hipssm/hippius/v1/srmSubmenuAttach/sortCommonMenu")
    Observable<com.zennomex.baselibrary.dto.Response> sortSrmCommonMenu(@Body SortMenuInfo sortMenuInfo);

    /**
     * 待办数量
     * @param organizationId
     * @param search_name
     * @param body
     * @return
     */
    @POST("/hwfp/v1/{organizationId}/activiti/task/query/page")
    Observable<SrmTodoInfo> getTodoNumber(@Path("organizationId") String organizationId, @Query("mobFilterHideRecord")String search_name, @Body Object body);

    /**
     * The applicationCode is fixed to SRM in the path, and the result is typed as Object, so the
     * converter's default mapping decides its shape. Callers must cast or inspect the emitted
     * value themselves.
     */
    @GET("smbl/v1/{organizationId}/component/customizes/query-for-mobile?applicationCode=SRM")
    Observable<Object> getCustomizesInfo(@Path("organizationId") String organizationId);

    //标准版-公告信息列表
    @GET("spfm/v1/platform-notices-work?pageStatusCode=EXHIBITING")
    Observable<SrmAnnouncementList> getPlatformNotices(@Query("page")Integer page, @Query("size") Integer size);

    //租户级公告信息
    @GET("spfm/v1/{organizationId}/platform-notices-work?pageStatusCode=EXHIBITING")
    Observable<SrmAnnouncementList> getCorporateNotices(@Path("organizationId")String organizationId, @Query("page")Integer page, @Query("size") Integer size);

    // 调研接口
    @GET("marmot/v1/{organizationId}/marmot-organization-api/INFORMATION_OPERATION_SURVEY_FETCH")
    Observable<SurveyInfoDTO> getSurveyInfo(@Path("organizationId")String organizationId, @Query("userEnd")String userEnd);


    //获取应用维护列表
    @GET("hipssm/hippius/v1/menuMaintenance/getMenuMaintenance")
    Observable<ArrayList<AppMaintenanceList>> getMaintenanceList();

    //获取通知消息
    @GET("hipsmsg/hippius/v1/pushMessage/getMainUserMessage")
    Observable<SrmNoticeList> getSrmNotice();


    //获取最新的三条消息
    @GET("/hipsmsg/hippius/v1/message-send/{organizationId}/query-top-three")
    Observable<ArrayList<String>> getSrmMsgNotice( @Path("organizationId") String organizationId, @Query("userId") String userId);

    //更新用户状态
    @POST("iam/v1/{organizationId}/user-status")
    Observable<Object> updateUserStatus(@Path("organizationId") String organizationId, @Query("statusCode")String statusCode, @Query("fromValue") String fromValue, @Query("toValue") String toValue);


    //组织切换，调用这个接口
    @PUT("iam/v1/users/tenant-id")
    Observable<Response<Void>> putSelectTenant(@Query("tenantId") String tenantId);


    //banner 请求
    @GET("smbl/v1/{organizationId}/banner/mobile")
    Observable<ArrayList<Banner>> getBanner(@Path("organizationId") Long organizationId, @Query("type") String type);
    //organizationId 为 String 的 banner 请求
    @GET("smbl/v1/{organizationId}/banner/mobile")
    Observable<ArrayList<Banner>> getBannerOrSplash(@Path("organizationId") String organizationId, @Query("type") String type);



    //创建一个群组
    @POST("hipsmsg/v1/im/groups?platform=RC")
    Observable<IMGroupInfo> createGroup(@Body GroupCreateInfo groupCreateInfo);
}
