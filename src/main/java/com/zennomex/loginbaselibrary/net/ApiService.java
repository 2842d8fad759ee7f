/*
 * Retrofit interface for the login, registration, captcha, password-reset, token and device
 * endpoints. The presenters obtain an implementation from RetrofitClient, and each call returns an
 * RxJava Observable that performs the request when it is subscribed. Paths are relative, so they
 * resolve against the client's base URL. Methods whose type is wrapped in retrofit2 Response emit
 * the status and error body for any HTTP status. The others deliver a non-2xx reply to the
 * subscriber as an error.
 */
package com.zennomex.loginbaselibrary.net;

import com.zennomex.baselibrary.bean.AccessToken;
import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.bean.IMToken;
import com.zennomex.baselibrary.bean.SRMCaptcha;
import com.zennomex.baselibrary.bean.SRMNoPasswordLoginResult;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmSetPasswordBean;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.dto.DeviceInfo;
import com.zennomex.baselibrary.dto.DeviceResponse;
import com.zennomex.baselibrary.dto.RegisterInfo;
import com.zennomex.baselibrary.dto.RegisterResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Deprecated, along with checkCaptcha and register. The presenters here call getPhoneCaptcha,
     * getEmailCaptcha, srmCheckCaptcha and registerUser instead.
     */
    @Deprecated
    @GET("iam/hippius/v1/users/public/mobile/phone-email/send-captcha")
    Observable<Captcha> getCaptcha(@Query("account") String phone);

    @Deprecated
    @GET("iam/hippius/v1/users/public/mobile/phone-email/check-captcha")
    Observable<CaptchaCheckResponse> checkCaptcha(@Query("account") String phone, @Query("captchaKey") String captchaValue, @Query("captcha") String captcha);

    /**
     * 注册
     */
    @Deprecated
    @POST("iam/hippius/v1/users/public/mobile/register-user")
    Observable<RegisterResponse> register(@Query("captchaKey") String captchaValue, @Body RegisterInfo registerInfo);

    /**
     * The type query selects the captcha's purpose: BasePasswordFindPresenter passes "password"
     * and BaseRegisterPresenter passes "register", and they do the same for getEmailCaptcha and
     * srmCheckCaptcha.
     */
    @GET("hipspfm/hippius/v1/users/register-phone/send-captcha")
    Observable<Captcha> getPhoneCaptcha(@Query("phone") String phone, @Query("internationalTelCode") String internationalTelCode, @Query("type") String type);

    @GET("hipspfm/hippius/v1/users/register-email/send-captcha")
    Observable<Captcha> getEmailCaptcha(@Query("email") String email, @Query("type") String type);

    /**
     * Wrapped in Response, so a non-2xx reply arrives as a value to inspect rather than as a
     * stream error.
     */
    @GET("iam/hzero/v1/users/validation/phone")
    Observable<Response<com.zennomex.baselibrary.dto.Response>> checkPhoneNum(@Query("phone") String phoneNum);

    /**
     * lastCheckKey is the key returned by srmCheckCaptcha after a register-type check, and
     * registerInfo is serialized into the body by the converter.
     */
    @POST("hipspfm/hippius/v1/users/register")
    Observable<RegisterResponse> registerUser(@Query("lastCheckKey") String lastCheckKey, @Body RegisterInfo registerInfo);

    @GET("smbl/v1/rong/cloud/register")
    Observable<IMToken> getIMToken(@Query("platform") String platForm);

    @GET("hipsam/hippius/v1/apps/checkUpdate")
    Observable<AppVersionResponse> checkAppUpdate(@Query("appName") String appName, @Query("edition") String edition, @Query("platform") String platform);

    /**
     * Retrofit appends device_id to the query string already fixed in the path, while username and
     * password go in the form-encoded body.
     */
    @FormUrlEncoded
    @POST("oauth/oauth/token?source_type=app&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=password")
    Observable<AccessToken> getAccessToken(@Field("username") String userName, @Field("password") String password, @Query("device_id") String deviceId);

    @GET("iam/hzero/v1/users/self")
    Observable<UserInfo> getUserInfo();

    /**
     * Same PUT endpoint as srmSetNewPassword. This variant keeps the raw Response so
     * BasePasswordResetPresenter can read non-2xx error bodies, and the captchaKey query carries
     * the lastCheckKey from the captcha check.
     */
    @FormUrlEncoded
    @PUT("iam/hzero/v1/users/reset-password/by-account")
    Observable<Response<com.zennomex.baselibrary.dto.Response>> resetPassword(@Field("account") String phoneNum, @Field("password") String newPassword, @Query("captchaKey") String lastCheckKey, @Query("captcha") String captcha);

    /**
     * organizationId is substituted into the path while applicationCode stays fixed, and Object
     * leaves the shape of the body to the converter.
     */
    @GET("smbl/v1/{organizationId}/component/customizes/query-for-mobile?applicationCode=SRM")
    Observable<Object> getCustomizesInfo(@Path("organizationId") String organizationId);

    /**
     * Shared by registration and password recovery, which the type query tells apart. A passing
     * check returns a lastCheckKey for registerUser or resetPassword.
     */
    @GET("hipspfm/hippius/v1/users/captcha/pre-validate")
    Observable<CaptchaCheckResponse> srmCheckCaptcha(@Query("captchaKey") String lastCheckKey, @Query("captcha") String captcha, @Query("type") String type);

    /**
     * Same path as getPhoneCaptcha, parsed into SRMCaptcha instead of Captcha.
     */
    @GET("hipspfm/hippius/v1/users/register-phone/send-captcha")
    Observable<SRMCaptcha> getSRMPhoneCaptcha(@Query("phone") String phone, @Query("internationalTelCode") String internationalTelCode, @Query("type") String type);

    /**
     * Unlike resetPassword, the reply is parsed into SrmSetPasswordBean, and a non-2xx status
     * surfaces as an error.
     */
    @FormUrlEncoded
    @PUT("iam/hzero/v1/users/reset-password/by-account")
    Observable<SrmSetPasswordBean> srmSetNewPassword(@Field("account") String phoneNum, @Field("password") String newPassword, @Query("captchaKey") String lastCheckKey, @Query("captcha") String captcha);

    // SRM ***********************************************************************************

    @GET("iam/hzero/v1/users/self")
    Observable<SRMUserInfo> getSRMUserInfo();

    /**
     * Differs from getAccessToken in leaving source_type out of the fixed query and sending the
     * device code under the ime parameter.
     */
    @FormUrlEncoded
    @POST("oauth/oauth/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=password")
    Observable<AccessToken> getSRMAccessToken(@Field("username") String userName, @Field("password") String password, @Query("ime") String imeCode);

    @GET("oauth/public/send-phone-captcha")
    Observable<SRMCaptcha> getSRMCaptcha(@Query("phone") String phone);

    /**
     * Every parameter, including the client id and secret, is sent as a query parameter on a POST
     * that has no body.
     */
    @POST("oauth/token/mobile")
    Observable<SRMNoPasswordLoginResult> startSRMNoPasswordLogin(@Query("grant_type") String grantType,
                                                                 @Query("client_id") String clientId,
                                                                 @Query("client_secret") String clientSecret,
                                                                 @Query("phone") String phone,
                                                                 @Query("source_type") String sourceType,
                                                                 @Query("device_id") String deviceId,
                                                                 @Query("captcha") String captcha,
                                                                 @Query("captchaKey") String captchaKey);

    @POST("hipsdv/hippius/v1/device/collectDevice")
    Observable<DeviceResponse> collectDevice(@Body DeviceInfo deviceInfo);

}
