/*
 * Drives the forgotten-password screen: it fetches a picture captcha image, then requests a phone
 * captcha, and passes each result or failure to the ISRMForgetPasswordFragment view. Both calls
 * subscribe on the io scheduler and observe on the Android main thread, so every view callback
 * runs on the UI thread.
 */
package com.elvivan.login.presenter;

import com.zennomex.baselibrary.dto.CaptchaResponse;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.elvivan.login.fragment.forget.ISRMForgetPasswordFragment;
import com.elvivan.login.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * 忘记密码presenter
 */
public class SRMForgetPasswordPresenter extends BasePresenter<ISRMForgetPasswordFragment> {

    private ApiService apiService;

    public SRMForgetPasswordPresenter () {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    public void getPictureCaptcha() {
        apiService.getPictureCaptcha()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(body ->
                onPictureCaptchaSuccess(body),
                e -> handError(e)
        );

    }

    private void onPictureCaptchaSuccess (ResponseBody body) {
        // The body is not read here. The view receives the open byte stream and decodes the image
        // from it.
        getView().showPictureCaptcha(body.byteStream());
    }
    /**
     * 获取手机验证码
     */

    public void getPhoneCaptcha(String captcha, String phone) {
        // This matches the overload whose query names are captcha and account, so the phone number
        // is sent as account.
        apiService.getPhoneCaptcha(captcha, phone)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                response -> onPhoneCaptchaSuccess(response),
                e -> handError(e));
    }


    private void onPhoneCaptchaSuccess(CaptchaResponse response) {
        getView().afterPhoneCaptcha(response);
    }
    private void handError (Throwable e) {
        // getError from BasePresenter turns the throwable into a string array, and the whole array
        // goes to the view.
        String[] error = getError(e);
        getView().onError(error);
    }
}
