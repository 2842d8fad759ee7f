/*
 * Declares the REST endpoints the mine module calls: password-grant token, user profile and
 * detail, password policies and change, captcha send and check for phone rebinding, time-zone
 * lookup and update, region lookup and avatar upload. Every method returns an RxJava Observable,
 * which the presenters subscribe to on the io scheduler and observe on the main thread. Methods
 * returning Response<ResponseBody> hand back the raw status code and body, so callers decide
 * success themselves. In practice a 204 counts as success; other codes have their message read
 * from body or errorBody.
 */
package com.elvivan.mine.net;

import com.zennomex.baselibrary.bean.AccessToken;
import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.bean.PasswordPoliciesInfo;
import com.zennomex.baselibrary.bean.Region;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmLovInfo;
import com.zennomex.baselibrary.bean.SrmMineInfo;
import com.zennomex.baselibrary.dto.LastCheckKey;
import com.elvivan.mine.bean.PasswordKeys;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * @param username 用户名
     * @param password 密码
     */
    @POST("oauth/oauth/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=password")
    Observable<AccessToken> checkAccessToken(@Query("username") String username, @Query("password") String password);

    /**
     * 获取SRM用户信息
     */
    @GET("iam/hzero/v1/users/self")
    Observable<SRMUserInfo> getSRMUserInfo();


    /**
     * 获取SRM用户详情
     */
    @GET("iam/hzero/v1/users/self/detail")
    Observable<SRMUserInfo> getSrmInfoDetail(@Query("organizationId") String organizationId);

    /**
     * 获取密码复杂度
     */
    @GET("iam/v1/{organizationId}/password-policies/query")
    Observable<PasswordPoliciesInfo> getPasswordPoliciesInfo(@Path("organizationId") String organizationId);

    /**
     * 获取SRM移动端我的用户信息
     */
    @GET("smbl/v1/{organizationId}/mobile-contact/detail/{userId}")
    Observable<SrmMineInfo> getSrmMineInfoById(@Path("organizationId") String organizationId, @Path("userId") String userId);

    /**
     * 判断旧密码是否合法
     */
    @GET("iam/hzero/v1/users/password/pre-validate")
    Observable<LastCheckKey> checkPassword(@Query("businessScope") String businessScope, @Query("password") String originalPassword);

    /**
     * 修改密码
     */
    @PUT("iam/hzero/v1/users/password")
    Observable<Response<ResponseBody>> updatePassword(@Body PasswordKeys passwordKeys);

    /**
     * get CAPTCHA
     */
    @GET("iam/hzero/v1/users/phone-new/send-captcha")
    Observable<Captcha> getCaptcha(@Query("phone") String phone, @Query("lastCheckKey") String lastCheckKey, @Query("businessScope") String businessScope);

    /**
     * get certify CAPTCHA
     */
    @GET("iam/hzero/v1/users/phone/send-captcha")
    Observable<Captcha> getCertifyCaptcha(@Query("phone") String phone, @Query("businessScope") String businessScope);

    /**
     * bind new phone
     */
    @GET("iam/hzero/v1/users/phone-new/validate-captcha")
    Observable<Response<ResponseBody>> bindNewPhone(@Query("lastCheckKey") String lastCheckKey,
                                                    @Query("captchaKey") String captchaKey, @Query("captcha") String captcha, @Query("phone") String phone, @Query("businessScope") String businessScope);

    /**
     * 判断绑定手机密码是否正确
     */
    @GET("iam/hzero/v1/users/self/captcha/pre-validate")
    Observable<LastCheckKey> preValidate(@Query("businessScope") String businessScope, @Query("captcha") String captcha, @Query("captchaKey") String captchaKey);

    /**
     * 更新图片
     */
    @PUT("iam/hzero/v1/users/avatar")
    Observable<Response<ResponseBody>> updateUserHeadImage(@Query("avatar") String avatar);

    /**
     * 验证口令
     */
    @PUT("iam/hzero/v1/users/phone/authenticate")
    Observable<Response<ResponseBody>> authenticate(@Query("businessScope") String businessScope, @Query("captcha") String captcha, @Query("captchaKey") String captchaKey);

    /**
     * 获取默认时区
     */
    @GET("hpfm/v1/lovs/value/page")
    Observable<SrmLovInfo> getSrmTimeZoneInfo(@Query("lovCode") String lovCode,
                                               @Query("page") String page,
                                               @Query("size") String size);

    /**
     * 设置默认时区
     */
    @PUT("iam/hzero/v1/users/time-zone")
    Observable<Response<ResponseBody>> setSrmTimeZone(@Query("timeZone") String timeZone);

    /**
     * 根据id获取地址详情
     */
    @GET("hpfm/v1/0/country/region")
    Observable<Region> getRegion(
            @Query("countryId") String countryId,
            @Query("regionId") String regionId
    );

    @Multipart
    @POST("hfle/v1/files/multipart?bucketName=public")
    Observable<String> uploadImage(@Part MultipartBody.Part file);
}
