/*
 * Callbacks the presenter uses to report login results, SMS code sending and token arrival;
 * BaseLoginFragment uses the last one to check privacy consent.
 */
package com.zennomex.loginbaselibrary.fragment.login;

import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface IBaseLoginFragment extends IBaseFragment {

    /**
     * 登录成功
     */
    void onLoginSuccess();

    /**
     * 登录失败
     */
    void onLoginError(int code, String msg);

    /**
     * 发送短信验证码成功
     */
    void onGetCheckNumSuccess(String key, String msg);

    /**
     * 发送短信验证码失败
     */
    void onGetCheckNumError(int code, String msg);

    void onAccessToken();
}
