/*
 * Handles the captcha steps of registration: requesting a captcha by email, or by phone with an
 * international code, and then checking the entered captcha, always with the purpose "register".
 * Requests run on the IO scheduler and results return on the main thread. Both a reply marked
 * failed and a stream error reach the IBaseRegisterFragment view as an error with a code and a
 * message.
 */
package com.zennomex.loginbaselibrary.presenter;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.loginbaselibrary.fragment.register.IBaseRegisterFragment;
import com.zennomex.loginbaselibrary.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BaseRegisterPresenter extends BasePresenter<IBaseRegisterFragment> {
    private ApiService apiService;

    public BaseRegisterPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * 获取邮箱验证码
     * @param email
     */
    public void getEmailCaptcha(String email) {
        apiService.getEmailCaptcha(email, "register")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(captcha -> onGetCaptchaSuccess(captcha), e -> onGetCaptchaError(e));
    }

    /**
     * 获取电话验证码
     * @param phone
     * @param internationalTelCode
     */
    public void getPhoneCaptcha(String phone, String internationalTelCode) {
        apiService.getPhoneCaptcha(phone, internationalTelCode, "register")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(captcha -> onGetCaptchaSuccess(captcha), e -> onGetCaptchaError(e));
    }

    private void onGetCaptchaSuccess(Captcha captcha) {
        // A reply marked failed is reported with code 0 and the reply's message. Any other reply
        // goes to the view whole.
        if (!captcha.isFailed()) {
            getView().onGetCaptchaSuccess(captcha);
        } else {
            getView().onGetCaptchaError(0, captcha.getMessage());
        }
    }

    private void onGetCaptchaError(Throwable e) {
        String[] error = getError(e);
        getView().onGetCaptchaError(Integer.valueOf(error[0]), error[1]);
    }

    /**
     * 验证验证码的方法
     * @param captchaKey
     * @param captcha
     */
    public void checkCaptcha(String captchaKey, String captcha) {
        // Uses the same pre-validate endpoint as password recovery, with only the type changed.
        apiService.srmCheckCaptcha(captchaKey, captcha, "register")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCheckCaptchaSuccess(response), e -> onCheckCaptchaError(e));
    }

    private void onCheckCaptchaSuccess(CaptchaCheckResponse response) {
        if (!response.isFailed()) {
            // On success only the lastCheckKey is passed on, and BasePasswordSetPresenter.register
            // takes such a key to finish registration.
            getView().onCheckCaptchaSuccess(response.getLastCheckKey());
        } else {
            getView().onCheckCaptchaError(0, response.getMessage());
        }
    }

    private void onCheckCaptchaError(Throwable e) {
        String[] error = getError(e);
        // The first element of getError's result is parsed as the code, so "500" gives 500, and
        // the second element is the message.
        getView().onCheckCaptchaError(Integer.valueOf(error[0]), error[1]);
    }

}
