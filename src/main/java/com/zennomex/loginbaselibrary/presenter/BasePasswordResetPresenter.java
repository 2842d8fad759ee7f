/*
 * Sends the password reset, and can then log the user in with the new password through an internal
 * LoginPresenter, for which it acts as the ILoginPresenter callback. The reset result comes back
 * wrapped in a retrofit Response. HTTP errors, replies marked failed and stream failures each take
 * their own path to the view's onError.
 */
package com.zennomex.loginbaselibrary.presenter;

import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.loginbaselibrary.fragment.password.IBasePasswordResetFragment;
import com.zennomex.loginbaselibrary.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class BasePasswordResetPresenter extends BasePresenter<IBasePasswordResetFragment>
        implements ILoginPresenter {
    private static final String TAG = "BasePasswordResetPresen";
    /**
     * Built with this as the callback, so LoginPresenter reports login progress back to the
     * methods below.
     */
    private LoginPresenter loginPresenter = new LoginPresenter(this);
    private ApiService apiService;

    public BasePasswordResetPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * 重置密码
     * @param phoneNum 电话
     * @param newPassword
     * @param captchaKey
     * @param captcha
     */
    public void resetPassword(String phoneNum, String newPassword, String captchaKey, String captcha) {
        apiService.resetPassword(phoneNum, newPassword, captchaKey, captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onResetPasswordSuccess(response), e -> onError(e));
    }

    private void onResetPasswordSuccess(Response<com.zennomex.baselibrary.dto.Response> response) {
        // isSuccessful is true only for statuses 200 to 299. A 400 reply, for example, has its
        // error body parsed by getError into a code and a message.
        if (!response.isSuccessful()) {
            String[] error = getError(response.errorBody());
            getView().onError(Integer.valueOf(error[0]), error[1]);
            return;
        }
        // With a success status, an empty body or one not marked failed counts as success.
        if (response.body() == null) {
            getView().onResetPasswordSuccess();
            return;
        }
        com.zennomex.baselibrary.dto.Response result = response.body();
        if (result.isFailed()) {
            getView().onError(0, result.getMessage());
        } else {
            getView().onResetPasswordSuccess();
        }
    }

    private void onError(Throwable e) {
        // Handles errors raised by the stream itself, such as a failed connection. Non-2xx replies
        // do not reach this method, because the Response wrapper sends them to the success handler
        // above.
        e.printStackTrace();
        String[] error = getError(e);
        getView().onError(Integer.valueOf(error[0]), error[1]);
    }

    public void startLogin(String userName, String password) {
        loginPresenter.startLogin(userName, password);
    }

    @Override
    public void onGetAccessToken() {
        // Continues the login at once instead of notifying the view, so after a reset the
        // follow-up requests start as soon as LoginPresenter reports onGetAccessToken.
        loginPresenter.doOtherRequest();
    }

    @Override
    public void onLoginSuccess() {
        getView().onLoginSuccess();
    }

    @Override
    public void onLoginError(int code, String error) {
        getView().onLoginError(code, error);
    }

    @Override
    public void onSrmGetCheckNumSuccess(String message, String checkNum) {

    }

    @Override
    public void onSrmGetCheckNumError(int errorCode, String errorMessage) {

    }
}
