/*
 * Drives password recovery: it requests a captcha by email or by phone and then checks the entered
 * captcha, each time with the purpose fixed to "password". Every request runs on the IO scheduler
 * and delivers on the main thread. Each outcome reaches the IBaseFindPasswordFragment view as
 * either a success or an error with a code and a message.
 */
package com.zennomex.loginbaselibrary.presenter;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.loginbaselibrary.fragment.password.IBaseFindPasswordFragment;
import com.zennomex.loginbaselibrary.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BasePasswordFindPresenter extends BasePresenter<IBaseFindPasswordFragment> {
    private ApiService apiService;

    public BasePasswordFindPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * 从邮箱找回密码
     * @param email
     */
    public void getEmailCaptcha(String email) {
        apiService.getEmailCaptcha(email, "password")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(captcha -> onGetCaptchaSuccess(captcha), e -> onGetCaptchaError(e));
    }

    /**
     * 从手机找回密码
     * @param phone
     * @param internationalTelCode
     */
    public void getPhoneCaptcha(String phone, String internationalTelCode) {
        apiService.getPhoneCaptcha(phone, internationalTelCode, "password")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(captcha -> onGetCaptchaSuccess(captcha), e -> onGetCaptchaError(e));
    }

    private void onGetCaptchaSuccess(Captcha captcha) {
        // A reply can arrive normally and still be marked failed. Such a reply is reported as an
        // error with code 0 and the reply's message.
        if (!captcha.isFailed()) {
            getView().onGetCaptchaSuccess(captcha);
        } else {
            getView().onGetCaptchaError(0, captcha.getMessage());
        }
    }

    private void onGetCaptchaError(Throwable e) {
        // getError returns a code string at index 0 and a message at index 1. Integer.valueOf
        // parses the code, so "401" becomes 401, and the code must be a decimal string.
        String[] error = getError(e);
        getView().onGetCaptchaError(Integer.valueOf(error[0]), error[1]);
    }


    /**
     * 验证重置密码的验证码
     * @param lastCheckKey
     * @param captcha
     */
    public void checkCaptcha(String lastCheckKey, String captcha) {
        apiService.srmCheckCaptcha(lastCheckKey, captcha, "password")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCheckCaptchaSuccess(response), e -> onCheckCaptchaError(e));
    }

    private void onCheckCaptchaSuccess(CaptchaCheckResponse response) {
        if (!response.isFailed()) {
            // The view gets the lastCheckKey from the check reply, which the reset endpoint later
            // takes as captchaKey.
            getView().onCheckCaptchaSuccess(response.getLastCheckKey());
        } else {
            getView().onCheckCaptchaError(0, response.getMessage());
        }
    }

    private void onCheckCaptchaError(Throwable e) {
        String[] error = getError(e);
        getView().onCheckCaptchaError(Integer.valueOf(error[0]), error[1]);
    }
}
