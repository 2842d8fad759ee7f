/*
 * Lets LoginPresenter report to its owner that a token arrived, how login ended and what the
 * captcha request returned.
 */
package com.zennomex.loginbaselibrary.presenter;

public interface ILoginPresenter {
    void onGetAccessToken();
    void onLoginError(int type,String message);
    void onLoginSuccess();

    void onSrmGetCheckNumSuccess(String captcha_key,String message);
    void onSrmGetCheckNumError(int type,String message);
}
