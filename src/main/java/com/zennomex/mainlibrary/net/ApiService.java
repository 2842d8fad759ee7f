/*
 * Declares the Retrofit endpoints the main module calls. Each returns an RxJava Observable that
 * performs the HTTP GET when subscribed, and paths are relative to the client's base URL.
 */
package com.zennomex.mainlibrary.net;

import com.zennomex.baselibrary.bean.AppTheme;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.greendao.bean.Banner;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    @GET("smbl/v1/{organizationId}/banner/mobile")
    Observable<ArrayList<Banner>> getBanner(@Path("organizationId") Long organizationId, @Query("type") String type);

    @GET("hipspfm/hippius/v1/contact/detail")
    Observable<ArrayList<TenantUserInfo>> getTenantUserInfos(@Query("employeeId") String userId, @Query("organizationId") String tenantId);

    @GET("iam/hzero/v1/users/{userId}/info")
    Observable<UserInfo> getUserInfo(@Path("userId") String userId);

    @GET("iam/hzero/v1/users/self")
    Observable<SRMUserInfo> getSRMUserInfo();

    /**
     * All four query values are sent as strings, including the version number.
     */
    @GET("smbl/v1/app-versions/checkUpdate")
    Observable<AppVersionResponse> checkAppUpdate(
            @Query("appCode") String appCode,
            @Query("platform") String platform,
            @Query("appVersionNum") String appVersionNum,
            @Query("lang") String lang
    );

    /**
     * The applicationCode query is fixed in the path, so only the organization id varies per call.
     */
    @GET("smbl/v1/{organizationId}/component/customizes/query-for-mobile?applicationCode=SRM")
    Observable<Object> getCustomizesInfo(@Path("organizationId") String organizationId);

    /**
     * The result is wrapped in Response with a Void body, so callers see only the HTTP status and
     * headers.
     */
    @GET("hipsst/hippius/v1/userSurvey/collectUserSurvey")
    Observable<Response<Void>> collectUserSurvey();


    @GET("hipsam/hippius/v1/themes/checkStatus")
    Observable<AppTheme> getAppTheme(
            @Query("organizationId") String organizationId
    );
}
