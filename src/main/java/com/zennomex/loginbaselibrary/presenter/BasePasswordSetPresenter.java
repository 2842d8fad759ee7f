/*
 * Completes registration with the lastCheckKey from a passed captcha check and the entered
 * details. It can then log the new user in through an internal LoginPresenter, which reports back
 * through this class's ILoginPresenter methods. Results and failures go to the
 * IBasePasswordSetFragment view.
 */
package com.zennomex.loginbaselibrary.presenter;

import com.zennomex.baselibrary.dto.RegisterInfo;
import com.zennomex.baselibrary.dto.RegisterResponse;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.loginbaselibrary.fragment.register.IBasePasswordSetFragment;
import com.zennomex.loginbaselibrary.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BasePasswordSetPresenter extends BasePresenter<IBasePasswordSetFragment>
        implements ILoginPresenter {
    /**
     * Passes this as the callback, so LoginPresenter's results arrive at onGetAccessToken,
     * onLoginSuccess and onLoginError below.
     */
    private LoginPresenter loginPresenter = new LoginPresenter(this);
    private ApiService apiService;

    public BasePasswordSetPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * 注册时，输入验证码后注册的方法
     * @param lastCheckKey
     * @param registerInfo
     */
    public void register(String lastCheckKey, RegisterInfo registerInfo) {
        apiService.registerUser(lastCheckKey, registerInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRegisterSuccess(response), e -> onError(e));
    }

    private void onRegisterSuccess(RegisterResponse response) {
        // A reply marked failed becomes onError with code 0 and the reply's message. Any other
        // reply goes to the view as the whole RegisterResponse.
        if (response.isFailed()) {
            getView().onError(0, response.getMessage());
        } else {
            getView().onRegisterSuccess(response);
        }
    }

    private void onError(Throwable e) {
        // Integer.valueOf needs element 0 of getError's result to be a decimal string.
        String[] error = getError(e);
        getView().onError(Integer.valueOf(error[0]), error[1]);
    }

    /**
     * 注册成功之后，登录
     * @param userName
     * @param password
     */
    public void startLogin(String userName, String password) {
        loginPresenter.startLogin(userName, password);
    }

    @Override
    public void onGetAccessToken() {
        // Stops at the view, so the login continues only when doOtherRequest is called, as in
        // BaseLoginPresenter.
        getView().onAccessToken();
    }

    public void doOtherRequest() {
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
