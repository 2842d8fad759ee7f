/*
 * Login presenter that hands every request to a LoginPresenter, registering itself as that
 * object's ILoginPresenter callback, and forwards each callback to the IBaseLoginFragment view.
 * Its IMessageProvider field is filled by ARouter during construction.
 */
package com.zennomex.loginbaselibrary.presenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IMessageProvider;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.loginbaselibrary.fragment.login.IBaseLoginFragment;

public class BaseLoginPresenter extends BasePresenter<IBaseLoginFragment> implements ILoginPresenter {
    private static final String TAG = "BaseLoginPresenter";
    private LoginPresenter mLogin;

    public BaseLoginPresenter() {
        mLogin = new LoginPresenter(this);
        // messageProvider has no initializer, so the value injected here is not overwritten. Field
        // initializers run before the constructor body wherever the field is declared.
        ARouter.getInstance().inject(this);
    }

    // 由 ARouter 注入
    @Autowired
    IMessageProvider messageProvider;

    /**
     * @param userName 前台输入的用户名
     * @param password 前台输入的密码
     */
    public void startLogin(String userName, String password) {
        mLogin.startLogin(userName, password);
    }


    public void doOtherRequest() {
        mLogin.doOtherRequest();
    }


    @Override
    public void onGetAccessToken() {
        // Only tells the view. Unlike BasePasswordResetPresenter, this presenter does not call
        // doOtherRequest at this point, so that step waits for a caller of doOtherRequest.
        getView().onAccessToken();
    }

    public void startSRMLogin(String ime, String password) {
        mLogin.startSRMLogin(ime, password);
    }

    public void startSRMNoPasswordLogin(String phoneNum, String captcha, String captchaKey) {
        mLogin.startSRMNoPasswordLogin(phoneNum, captcha, captchaKey);
    }

    public void getSrmCheckNumByPhone(String phoneNum) {
        mLogin.getSrmCheckNumByPhone(phoneNum);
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
        getView().onGetCheckNumSuccess(message, checkNum);
    }

    @Override
    public void onSrmGetCheckNumError(int errorCode, String errorMessage) {
        getView().onGetCheckNumError(errorCode, errorMessage);
    }
}
