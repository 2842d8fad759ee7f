/*
 * Requests a password-change captcha for a user name and phone number and reports the result to
 * the view. The request runs on the IO scheduler and is observed on the main thread. On success
 * the CaptchaResponse goes to onModifyPasswordCaptchaSuccess; on failure only a message string
 * goes to onError.
 */
package com.elvivan.login.presenter;

import com.google.gson.Gson;
import com.zennomex.baselibrary.dto.CaptchaResponse;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.elvivan.login.fragment.modify.ISRMPasswordModifyGetCaptchaFragment;
import com.elvivan.login.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 获取验证码
 *
 */
public class SRMPasswordModifyGetCaptchaPresenter extends BasePresenter<ISRMPasswordModifyGetCaptchaFragment> {
    private static final Gson gson = new Gson();
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void getModifyPasswordCaptcha(String userName, String phoneNum) {
        apiService.getModifyPasswordCaptcha(userName,phoneNum)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(captchaDto -> onModifyPasswordCaptchaSuccess(captchaDto), accept -> onCommonError(accept));
    }

    private void onModifyPasswordCaptchaSuccess(CaptchaResponse captchaResponse) {
        getView().onModifyPasswordCaptchaSuccess(captchaResponse);
    }

    private void onCommonError(Throwable throwable) {
        String[] error = getError(throwable);
        // Only element 1 of the getError array, the message in the {code, message} layout, goes to
        // the view, so getError must return at least two entries.
        getView().onError(error[1]);
    }
}
