package com.zennomex.baselibrary.net;

import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.bean.ContactSearch;
import com.zennomex.baselibrary.bean.EMASConfig;
import com.zennomex.baselibrary.bean.Option;
import com.zennomex.baselibrary.bean.SrmAuthCode;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.dto.Hotfix;
import com.zennomex.baselibrary.dto.HotfixResponse;
import com.zennomex.baselibrary.dto.MenuId;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * description: Retrofit the Interface
 */
public interface ApiService {

    /**
     * bind the device
     *
     * @return
     */
    @POST("smbl/v1/mobile/device/bind")
    Observable<Object> bindDevice(@Query("deviceType") String deviceType,
                                  @Query("deviceId") String deviceId,
                                  @Body HashMap<String, String> map);

    /**
     * unbind the device
     *
     * @return
     */
    @POST("smbl/v1/mobile/device/unbind")
    Observable<Object> unBindDevice(@Query("deviceId") String deviceId);

    /**
     * get contact list
     *
     * @return
     */
    @GET("hipspfm/hippius/v1/contact/mailList")
    Observable<ArrayList<ContactMain>> getContactMainList();

    /**
     * contact search
     *
     * @param search         the search content
     * @param page           the current page
     * @param size           the size of one page
     * @param organizationId the permissionCode organization id
     * @return
     */
    @GET("hipspfm/hippius/v1/contact/search")
    Observable<ContactSearch<ContactSearch.Employee>> searchContact(@Query("key") String search,
                                                                    @Query("page") int page,
                                                                    @Query("size") int size,
                                                                    @Query("organizationId") String organizationId);

    /**
     * contact search under organization
     *
     * @param search         the search content
     * @param page           the current page
     * @param size           the size of one page
     * @param organizationId the permissionCode organization id
     * @return
     */
    @GET("hipspfm/hippius/v1/contact/0/search")
    Observable<ContactSearch<ContactSearch.Employee>> searchContactOrg(@Query("key") String search,
                                                                       @Query("page") int page,
                                                                       @Query("size") int size,
                                                                       @Query("organizationId") String organizationId);

    /**
     * get the contact option
     *
     * @return
     */
    @GET("hipsam/hippius/v1/option/0")
    Observable<ArrayList<Option>> getOptions();

    /**
     * get the contact units and employees
     *
     * @param orgId contact organization code
     * @param unitId contact unit id
     * @return
     */
    @GET("hipspfm/hippius/v1/contact/permission/units/")
    Observable<UnitInfo> getUnitsInfo(@Query("organizationId") String orgId,
                                      @Query("unitId") String unitId);

    /**
     * get the list of units and employees
     *
     * @param unitLists json string array of units
     * @return
     */
    @GET("hipspfm/hippius/v1/contact/employeesByUnitIds")
    Observable<ArrayList<UnitInfo.Employee>> getUnitsEmps(@Query("unitLists") String unitLists);

    /**
     * unit search
     *
     * @param search the search content
     * @param page   the current page
     * @param size   the size of one page
     * @return
     */
    @GET("hipspfm/hippius/v1/contact/searchUnits")
    Observable<ContactSearch<ContactSearch.Unit>> searchUnit(@Query("key") String search,
                                                             @Query("page") int page,
                                                             @Query("size") int size);

    /**
     * 下载文件
     *
     * @return
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

    /**
     * 按Range下载文件
     *
     * @return the answer with its status: 206 for the asked range, 200 for the whole file
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> download(@Header("Range") String range, @Url String url);

    @POST("hipsst/hippius/v1/subMenuHotfixSurvey/collectHotfixSurvey")
    Observable<HotfixResponse> collectHotfixSurvey(@Body Hotfix object);

    /**
     * 收集功能的使用次数
     *
     * @param menuId
     * @return
     */
    @POST("hipsst/hippius/v1/subMenuUsageSurvey/collectSubMenuSurvey")
    Observable<Response<Void>> collectSubMenuSurvey(@Body MenuId menuId);

    /**
     * 获取推送配置
     *
     * @return
     */
    @GET("smbl/v1/mobile/push/metadata")
    Observable<EMASConfig> getEmasConfig(@Query("deviceType") String deviceType);

    /**
     * 获取srm跳转auth code
     * @return
     */
    @GET("smbl/v1/third-party-oauth/getAuthCode")
    Observable<SrmAuthCode> getSrmAuthCode();

    /**
     * 更新默认语言
     * @param language
     * @return
     */
    @PUT("iam/hzero/v1/users/default-language")
    Observable<Response<ResponseBody>> updateLanguage(@Query("language") String language);
}
