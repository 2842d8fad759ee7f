/*
 * Runs the forgot-password screen's server calls: it sends a phone captcha, checks whether the
 * number is usable, verifies the captcha and resets the password. Each request runs on an IO
 * thread, and its result is delivered to the attached view on the Android main thread.
 * checkCaptcha gives the view a last-check key, and resetPassword sends a checkKey together with
 * the phone, captcha and new password. For the captcha, check and reset calls, a reply whose body
 * reports failure goes to the view as code 0 with the server message. A thrown error goes to the
 * view with the code and message taken from getError.
 */
package com.zennomex.loginbaselibrary.presenter;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.SRMCaptcha;
import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginbaselibrary.fragment.srmforgetpassword.IBaseSrmForgetPasswordFragment;
import com.zennomex.loginbaselibrary.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class BaseSrmForgetPasswordPresenter extends BasePresenter<IBaseSrmForgetPasswordFragment> {
    /**
     * Built once in the constructor and shared by all four requests.
     */
    private ApiService apiService;

    public BaseSrmForgetPasswordPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    public void getCaptchaByPhoneNum(String phoneNum) {
        // Country code "+86" and purpose "password" are fixed literals, and checkCaptcha sends the
        // same purpose string.
        apiService.getSRMPhoneCaptcha(phoneNum,"+86","password")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGetCaptchaSuccess, this::onGetCaptchaError);
    }

    private void onGetCaptchaSuccess(SRMCaptcha captcha) {
        // A reply that arrives but reports failure still goes to the view's error callback, with
        // code 0.
        if (captcha.isSuccess()) {
            getView().onGetCaptchaSuccess(captcha.getCaptchaKey(), captcha.getMessage());
        } else {
            getView().onGetCaptchaError(0, captcha.getMessage());
        }
    }

    private void onGetCaptchaError(Throwable e) {
        String[] error = getError(e);
        // Element 0 of getError's result must be a numeric string because Integer.valueOf parses
        // it into the int code, and element 1 is the message.
        getView().onGetCaptchaError(Integer.valueOf(error[0]), error[1]);
    }

    public void resetPassword(String phoneNum, String captcha, String newPassword, String checkKey) {
        apiService.resetPassword(phoneNum, captcha, newPassword,checkKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSetNewPasswordSuccess, this::onSetNewPasswordError);
    }

    private void onSetNewPasswordSuccess(Response<com.zennomex.baselibrary.dto.Response> response) {
        // Because the call is typed as a retrofit Response wrapper, a non-2xx status arrives here
        // rather than in onSetNewPasswordError, so the error body has to be read by hand.
        if (!response.isSuccessful()) {
            String[] error = getError(response.errorBody());
            getView().onSetNewPasswordError(Integer.valueOf(error[0]), error[1]);
            return;
        }
        // A successful reply with no body, such as a 204, counts as a completed reset.
        if (response.body() == null) {
            getView().onSetNewPasswordSuccess();
            return;
        }
        com.zennomex.baselibrary.dto.Response response1 = response.body();
        if (response1.isFailed()) {
            getView().onSetNewPasswordError(0, response1.getMessage());
        } else {
            getView().onSetNewPasswordSuccess();
        }
    }

    private void onSetNewPasswordError(Throwable e) {
        String[] error = getError(e);
        getView().onSetNewPasswordError(Integer.valueOf(error[0]), error[1]);
    }

    public void checkCaptcha(String phoneNum, String captcha) {
        apiService.srmCheckCaptcha(phoneNum, captcha, "password")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCheckCaptchaSuccess, this::onCheckCaptchaError);
    }

    private void onCheckCaptchaSuccess(CaptchaCheckResponse response) {
        // Only a reply that does not report failure gives the view the last-check key.
        if (!response.isFailed()) {
            getView().onCheckCaptchaSuccess(response.getLastCheckKey());
        } else {
            getView().onCheckCaptchaError(0, response.getMessage());
        }
    }

    private void onCheckCaptchaError(Throwable e) {
        String[] error = getError(e);
        getView().onCheckCaptchaError(Integer.valueOf(error[0]), error[1]);
    }

    public void checkPhoneNum(String phoneNum) {
        apiService.checkPhoneNum(phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCheckPhoneNumSuccess,this::onCheckPhoneNumError);
    }

    private void onCheckPhoneNumSuccess(Response<com.zennomex.baselibrary.dto.Response> response){
        com.zennomex.baselibrary.dto.Response res = response.body();
        // A body that reports failure goes to onCheckPhoneNumSuccess; a null body or a body that
        // does not report failure shows the unregistered-number string.
        if (res != null && res.isFailed()){
            getView().onCheckPhoneNumSuccess();
        } else {
            getView().onCheckPhoneNumError(Utils.getString(R.string.srm_phone_num_un_register));
        }
    }

    private void onCheckPhoneNumError(Throwable e){
        e.printStackTrace();
        // Only the message element is used here, so the code element is never parsed.
        String[] errors = getError(e);
        getView().onCheckPhoneNumError(errors[1]);
    }
}
