/*
 * Callbacks a login view receives: login success, a check-number key and info, password-modify
 * info tagged with a source, coded login and check-number errors, a plain error message, and an
 * access token.
 */
package com.elvivan.login.fragment.login;

import com.zennomex.baselibrary.bean.AccessToken;
import com.zennomex.baselibrary.dto.PasswordModifyInfo;
import com.zennomex.baselibrary.fragment.IBaseFragment;

/**
 * Error callbacks pass a numeric code alongside the message so the view can tell failure kinds
 * apart.
 */
public interface ISRMLoginFragment extends IBaseFragment {

    /**
     * 登陆成功
     */
    void onLoginSuccess();


    /**
     * 获取到验证码
     */
    void onGetCheckNumSuccess(String key, String checkInfo);


    /**
     * 获取到修改密码信息
     */
    void onModifyPasswordInfoSuccess(String source, PasswordModifyInfo passwordModifyInfo);


    /**
     * 登录错误
     *
     * @param failedMessage 错误信息
     */
    void onLoginError(int code, String failedMessage);

    /**
     * 获取验证码错误
     */
    void onGetCheckNumError(int code, String failedMessage);

    /**
     * 错误信息
     */
    void onError(String message);

    void onAccessToken(AccessToken accessToken);
}
