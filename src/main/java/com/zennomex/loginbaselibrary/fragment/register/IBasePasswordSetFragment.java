package com.zennomex.loginbaselibrary.fragment.register;

import com.zennomex.baselibrary.dto.RegisterResponse;
import com.zennomex.baselibrary.fragment.IBaseFragment;

/**
 * View callbacks for the last registration step: register, then log in with the new account.
 */
public interface IBasePasswordSetFragment extends IBaseFragment {

    void onRegisterSuccess(RegisterResponse response);

    void onError(int errCode, String errMsg);

    /**
     * The token has arrived; the view continues the login with doOtherRequest.
     */
    void onAccessToken();

    void onLoginSuccess();

    void onLoginError(int errCode, String errMsg);
}
