/*
 * Sends captcha checks to the server through ApiService and reports each result to the attached
 * view. Each request runs on the IO scheduler and its result arrives on the Android main thread.
 * Both requests share one success path, which hands the CaptchaCheckResponse to afterCheckCaptcha,
 * and one error path, which turns the throwable into a String array with getError and passes it to
 * onError.
 */
package com.elvivan.login.presenter;

import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.elvivan.login.fragment.ISRMPasswordCaptchaVerifyFragment;
import com.elvivan.login.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 验证验证码
 */
public class SRMPasswordCaptchaVerifyPresenter extends BasePresenter<ISRMPasswordCaptchaVerifyFragment> {

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    /**
     * 提交手机验证码
     */
    public void checkPhoneCaptcha(Map<String,String> map) {
        apiService.checkPhoneCaptcha(map)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(this::onCheckPhoneCaptchaSuccess, this::handError);
    }

    public void onCheckPhoneCaptchaSuccess(CaptchaCheckResponse accept) {
        getView().afterCheckCaptcha(accept);
    }

    private void handError(Throwable throwable) {
        String[] error = getError(throwable);
        getView().onError(error);
    }

    /**
     * Sends the user name and password with the map, but reuses the phone-captcha success handler,
     * so the view gets the same afterCheckCaptcha callback for both checks.
     */
    public void checkPasswordCaptcha(String userName,String pwd,Map<String,String> map) {
        apiService.checkPasswordCaptcha(userName,pwd,map)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(this::onCheckPhoneCaptchaSuccess, this::handError);
    }
}
