/*
 * Drives the phone-rebinding screens. It sends a captcha to the current phone, or one tied to a
 * lastCheckKey for a new phone, checks a captcha with preValidate or authenticate, and binds the
 * new number. preValidate gives the view a LastCheckKey, and getCaptcha and bindNewPhone take a
 * lastCheckKey string. Each request runs on the io scheduler and reports on the main thread as a
 * success flag plus a message through IBindNewPhoneFragment.
 */
package com.elvivan.mine.presenter;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.dto.LastCheckKey;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.elvivan.mine.fragment.IBindNewPhoneFragment;
import com.elvivan.mine.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class BindNewPhoneFragmentPresenter extends BasePresenter<IBindNewPhoneFragment> {

    /**
     * Created once per presenter when the instance is built, and shared by every request below.
     */
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    //获取验证码
    public void getCaptcha(String phone, String lastCheckKey, String businessScope) {
        // The lambdas run on the main thread, so the view callbacks may touch UI.
        apiService.getCaptcha(phone, lastCheckKey, businessScope)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(captcha -> onGetCaptchaSuccess(captcha), e -> onGetCaptchaError(e));

    }

    //获取验证码
    public void getCertifyCaptcha(String phone, String businessScope) {
        apiService.getCertifyCaptcha(phone, businessScope)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(captcha -> onGetCaptchaSuccess(captcha), e -> onGetCaptchaError(e));

    }

    //获取验证码结果
    private void onGetCaptchaSuccess(Captcha captcha) {
        // A parsed reply can still be a business failure flagged by isFailed. In that case no
        // captchaKey is passed on, only the server message.
        if (!captcha.isFailed()) {
            // The captchaKey returned here is what bindNewPhone, preValidate and authenticate
            // expect alongside the typed captcha.
            getView().onGetCaptchaResult(true, captcha.getCaptchaKey(), captcha.getMessage());
        } else {
            getView().onGetCaptchaResult(false, null, captcha.getMessage());
        }
    }

    //获取验证码错误结果
    private void onGetCaptchaError(Throwable e) {
        // Network or HTTP exceptions go through the base getError, and its second element becomes
        // the message text.
        String[] s = getError(e);
        getView().onGetCaptchaResult(false, null, s[1]);
    }

    //绑定新手机
    public void bindNewPhone(String lastCheckKey, String captchaKey, String captcha, String phone, String businessScope) {
        apiService.bindNewPhone(lastCheckKey, captchaKey, captcha, phone, businessScope)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onValidateCaptchaAccept(response), e -> onValidateCaptchaError(e));

    }

    //判断进入下一步口令
    public void authenticate(String businessScope, String captcha, String captchaKey) {
        apiService.authenticate(businessScope, captcha, captchaKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAuthenticateSuccessAccept(response), e -> getView().onAuthenticateResult(false, getError(e)[1]));
    }

    //判断绑定手机密码是否正确
    public void preValidate(String businessScope, String captcha, String captchaKey) {
        // On error the view gets false, a null key and the message from getError.
        apiService.preValidate(businessScope, captcha, captchaKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPreValidateSuccessAccept(response), e -> getView().onPreValidateResult(false, null, getError(e)[1]));
    }

    //验证旧手机的密码结果
    private void onPreValidateSuccessAccept(LastCheckKey key) {
        // Only a reply with isFailed false hands its LastCheckKey to the view.
        if (!key.isFailed()) {
            getView().onPreValidateResult(true, key, null);
        } else {
            getView().onPreValidateResult(false, null, key.getMessage());
        }
    }

    //绑定手机认证
    private void onAuthenticateSuccessAccept(Response<ResponseBody> response) {
        // Only 204 No Content means success. Another 2xx such as 200 is a rejection whose message
        // is parsed from body(). From 300 up, Retrofit leaves body() null, so errorBody() is
        // parsed instead.
        if (response.code() == 204) {
            getView().onAuthenticateResult(true, "");
        } else if (response.code() < 300) {
            String[] error = getError(response.body());
            getView().onAuthenticateResult(false, error[1]);
        } else {
            String[] error = getError(response.errorBody());
            getView().onAuthenticateResult(false, error[1]);
        }
    }

    //绑定新手机，验证验证码结果
    private void onValidateCaptchaAccept(Response<ResponseBody> response) {
        // Same status mapping as onAuthenticateSuccessAccept. For example, a 400 reply reads its
        // message from errorBody and reports bind failure.
        if (response.code() == 204) {
            getView().onBindNewPhoneResult(true, "");
        } else if (response.code() < 300) {
            String[] string = getError(response.body());
            getView().onBindNewPhoneResult(false, string[1]);
        } else {
            String[] string = getError(response.errorBody());
            getView().onBindNewPhoneResult(false, string[1]);
        }
    }

    //绑定新手机，验证验证码错误结果
    private void onValidateCaptchaError(Throwable e) {
        String[] error = getError(e);
        getView().onBindNewPhoneResult(false, error[1]);
    }
}
