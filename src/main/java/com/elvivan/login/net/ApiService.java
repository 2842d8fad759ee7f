/*
 * Declares the Retrofit endpoints the login module calls: token grants, profile lookup,
 * registration, device collection, sending and checking captchas, changing or resetting passwords,
 * and update checks. Each method returns an RxJava Observable, so no request goes out until a
 * caller subscribes, and the caller picks its own schedulers. The presenters get an implementation
 * from RetrofitClient.getService. Query parameters written into a path string go with every call,
 * and @Query arguments are appended after them. Retrofit leaves out any @Query whose argument is
 * null.
 */
package com.elvivan.login.net;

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
import com.zennomex.baselibrary.dto.CaptchaResponse;
import com.zennomex.baselibrary.dto.DeviceInfo;
import com.zennomex.baselibrary.dto.DeviceResponse;
import com.zennomex.baselibrary.dto.PasswordModifyInfo;
import com.zennomex.baselibrary.dto.RegisterInfo;
import com.zennomex.baselibrary.dto.RegisterResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Password grant. The fixed query carries the client credentials, grant_type=password and
     * source_type=app. SRMLoginPresenter passes the password already RSA-encrypted, plus the
     * device id.
     */
    @POST("oauth/oauth/token?source_type=app&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=password")
    Observable<AccessToken> getAccessToken(@Query("username") String name, @Query("password") String password, @Query("device_id") String deviceId);

    /**
     * Uses the same token path but drops source_type, and sends the third argument under the name
     * ime rather than device_id.
     */
    @POST("oauth/oauth/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=password")
    Observable<AccessToken> getSRMAccessToken(@Query("username") String name, @Query("password") String password,@Query("ime") String ime);

    /**
     * Hits the same self endpoint as getUserInfo. Gson maps the one JSON reply onto whichever bean
     * the called method declares.
     */
    @GET("iam/hzero/v1/users/self")
    Observable<SRMUserInfo> getSRMUserInfo();

    @GET("iam/hzero/v1/users/self")
    Observable<UserInfo> getUserInfo();

    /**
     * Declared as Object, so Gson yields an untyped tree of maps and lists. The login presenter
     * turns that tree back into a JsonObject before storing it.
     */
    @GET("smbl/v1/{organizationId}/component/customizes/query-for-mobile?applicationCode=SRM")
    Observable<Object> getCustomizesInfo(@Path("organizationId") String organzationId);

    /**
     * The login presenter passes "RC" as the platform and saves the returned token for the IM
     * connection.
     */
    @GET("smbl/v1/rong/cloud/register")
    Observable<IMToken> getIMToken(@Query("platform") String platform);

    /**
     * lastCheckKey is the key a successful captcha pre-validation hands back.
     */
    @POST("hipspfm/hippius/v1/users/register")
    Observable<RegisterResponse> registerUser(@Query("lastCheckKey") String checkKey, @Body RegisterInfo registerInfo);

    @POST("hipsdv/hippius/v1/device/collectDevice")
    Observable<DeviceResponse> collectDevice(@Body DeviceInfo deviceInfo);

    /**
     * Shares its path with getSRMPhoneCaptcha. Only the bean the reply is decoded into differs.
     */
    @GET("hipspfm/hippius/v1/users/register-phone/send-captcha")
    Observable<Captcha> getPhoneCaptcha(@Query("phone") String phone, @Query("internationalTelCode") String code, @Query("type") String type);

    @Deprecated
    @GET("iam/hippius/v1/users/public/mobile/phone-email/send-captcha")
    Observable<Captcha> getCaptcha(@Query("account") String phone);

    @GET("hipspfm/hippius/v1/users/register-phone/send-captcha")
    Observable<SRMCaptcha> getSRMPhoneCaptcha(@Query("phone") String phone, @Query("internationalTelCode") String code, @Query("type") String type);

    /**
     * captchaKey is the key returned when the captcha was sent. This checks the code before the
     * final registration or reset call.
     */
    @GET("hipspfm/hippius/v1/users/captcha/pre-validate")
    Observable<CaptchaCheckResponse> srmCheckCaptcha(@Query("captchaKey") String captchaKey, @Query("captcha") String code, @Query("type") String type);

    @Deprecated
    @POST("iam/hippius/v1/users/public/mobile/register-user")
    Observable<RegisterResponse> register(@Query("captchaKey") String checkKey, @Body RegisterInfo registerInfo);

    /**
     * The reply is wrapped in retrofit2.Response, so a non-2xx status arrives as a value with its
     * status code rather than as a stream error.
     */
    @GET("iam/hzero/v1/users/validation/phone")
    Observable<Response<com.zennomex.baselibrary.dto.Response>> checkPhoneNum(@Query("phone") String phone);

    @Deprecated
    @GET("iam/hippius/v1/users/public/mobile/phone-email/check-captcha")
    Observable<CaptchaCheckResponse> checkCaptcha(@Query("account") String account, @Query("captchaKey") String captchaKey, @Query("captcha") String code);

    @GET("oauth/v2/password/mobile/modify-info")
    Observable<PasswordModifyInfo> getModifyPasswordInfo(@Query("loginName") String loginName);

    @GET("oauth/v2/password/modify/mobile/send-captcha")
    Observable<CaptchaResponse> getModifyPasswordCaptcha(@Query("loginName") String loginName, @Query("supportType") String supportType);

    /**
     * This two-string overload sends its first argument as captcha and its second as account. The
     * three-argument getPhoneCaptcha above is the registration variant.
     */
    @GET("oauth/v2/password/send-captcha")
    Observable<CaptchaResponse> getPhoneCaptcha(@Query("captcha") String phone, @Query("account") String account);

    /**
     * loginName and supportType go in the query. The captcha fields travel in the JSON body map.
     */
    @POST("oauth/v2/password/modify/mobile/check-captcha")
    Observable<CaptchaCheckResponse> checkPasswordCaptcha(@Query("loginName") String loginName, @Query("supportType") String supportType, @Body Map<String, String> body);

    @POST("oauth/v2/password/check-captcha")
    Observable<CaptchaCheckResponse> checkPhoneCaptcha(@Body Map<String, String> body);

    /**
     * A forced change for a named user. The one-argument overload below posts only a body map, to
     * a different path.
     */
    @POST("oauth/v2/password/mobile/force-modify")
    Observable<com.zennomex.baselibrary.dto.Response> modifyPassword(@Query("loginName") String loginName, @Query("supportType") String supportType, @Body Map<String, String> body);

    @POST("oauth/v2/password/modify")
    Observable<com.zennomex.baselibrary.dto.Response> modifyPassword(@Body Map<String, String> body);

    @GET("hipspfm/hippius/v1/users/register-email/send-captcha")
    Observable<Captcha> getEmailCaptcha(@Query("email") String email, @Query("type") String type);

    /**
     * The raw ResponseBody is kept inside Response, so the caller can read the status code and the
     * unparsed body.
     */
    @PUT("iam/hzero/v1/users/password")
    Observable<Response<ResponseBody>> updatePassword(@Body Map<String, String> body);

    /**
     * Same PUT path as resetPassword. Account, new password, captcha key and captcha are all sent
     * as query parameters, not in a body.
     */
    @PUT("iam/hzero/v1/users/reset-password/by-account")
    Observable<SrmSetPasswordBean> srmSetNewPassword(@Query("account") String account, @Query("password") String password, @Query("captchaKey") String captchaKey, @Query("captcha") String captcha);

    @PUT("iam/hzero/v1/users/reset-password/by-account")
    Observable<Response<com.zennomex.baselibrary.dto.Response>> resetPassword(@Query("account") String account,
                                                 @Query("password") String password,
                                                 @Query("captchaKey") String captchaKey,
                                                 @Query("captcha") String responseCaptcha);

    /**
     * appName, edition and platform pick which release record the server compares against.
     */
    @GET("hipsam/hippius/v1/apps/checkUpdate")
    Observable<AppVersionResponse> checkAppUpdate(@Query("appName") String appName, @Query("edition") String edition, @Query("platform") String platform);

    /**
     * 免密登录
     */
    @POST("oauth/token/mobile")
    Observable<SRMNoPasswordLoginResult> startSRMNoPasswordLogin(@Query("grant_type") String grantType, @Query("client_id") String clientId, @Query("client_secret") String clientSecret,
                                                                 @Query("phone") String phoneNumber, @Query("source_type") String sourceType,
                                                                 @Query("device_id") String deviceID, @Query("captcha") String mCaptcha, @Query("captchaKey") String mCaptchaKey);

    /**
     * 获取SRM验证码
     */
    @GET("oauth/public/send-phone-captcha")
    Observable<SRMCaptcha> getSRMCaptcha(@Query("phone") String phone);

    /**
     * Returns the captcha image as raw bytes. The srm-cookie-path header, whose value is the
     * send-captcha path, goes with this request.
     */
    @GET("oauth/password/captcha.jpg")
    @Headers("srm-cookie-path:oauth/v2/password/send-captcha")
    Observable<ResponseBody> getPictureCaptcha();

}
