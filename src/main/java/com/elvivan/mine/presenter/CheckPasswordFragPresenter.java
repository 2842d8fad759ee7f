/*
 * Backs the change-password screen. It loads the organization's password policy, requests a
 * certify captcha for the user's phone, and submits PasswordKeys to change the password. Each
 * request runs on the io scheduler and calls ICheckPasswordFragment on the main thread.
 */
package com.elvivan.mine.presenter;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.bean.PasswordPoliciesInfo;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.elvivan.mine.bean.PasswordKeys;
import com.elvivan.mine.fragment.ICheckPasswordFragment;
import com.elvivan.mine.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CheckPasswordFragPresenter extends BasePresenter<ICheckPasswordFragment> {

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    /**
     * Transport errors go to view.error with the second element of getError as the message.
     */
    public void updatePassword(PasswordKeys passwordKeys) {
        apiService.updatePassword(passwordKeys)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCheckPasswordAccept(response), e -> getView().error(getError(e)[1])
                );
    }

    /**
     * 获取密码策略
     */
    public void getPasswordPoliciesInfo(String organizationId) {
        // An error here only goes through getError; the view gets no callback.
        apiService.getPasswordPoliciesInfo(organizationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> onPasswordPoliciesSuccess(info), e -> getError(e));
    }

    //获取验证码
    public void getCertifyCaptchaUpdate(String phone, String businessScope) {
        apiService.getCertifyCaptcha(phone, businessScope)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(captcha -> onGetCaptchaUpdateSuccess(captcha),
                        e -> getView().onGetCaptchaUpdateResult(false, null, getError(e)[1]));

    }

    //获取验证码结果
    private void onGetCaptchaUpdateSuccess(Captcha captcha) {
        if (!captcha.isFailed()) {
            getView().onGetCaptchaUpdateResult(true, captcha.getCaptchaKey(), captcha.getMessage());
        } else {
            getView().onGetCaptchaUpdateResult(false, null, captcha.getMessage());
        }
    }

    /**
     * A null policy object gives no onPasswordPolicies call.
     */
    private void onPasswordPoliciesSuccess(PasswordPoliciesInfo passwordPoliciesInfo) {
        if (passwordPoliciesInfo != null) {
            getView().onPasswordPolicies(passwordPoliciesInfo);
        }
    }

    private void onCheckPasswordAccept(Response<ResponseBody> response) {
        LogUtils.d("test", response.toString());
        // 204 means changed. A 200 carries a rejection message in its body and goes to
        // onCheckPassword(false). Any other 2xx, or 300 and above via errorBody, goes to
        // view.error.
        if (response.code() == 204) {
            getView().onCheckPassword(true, "");
        } else if (response.code() == 200) {
            String[] s = getError(response.body());
            getView().onCheckPassword(false, s[1]);
        } else if (response.code() < 300) {
            String[] s = getError(response.body());
            getView().error(s[1]);
        } else {
            String[] s = getError(response.errorBody());
            getView().error(s[1]);
        }
    }
}
