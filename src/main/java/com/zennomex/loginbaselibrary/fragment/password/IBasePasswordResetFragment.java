package com.zennomex.loginbaselibrary.fragment.password;

import com.zennomex.baselibrary.fragment.IBaseFragment;

/**
 * View callbacks for resetting a forgotten password, then logging in with it.
 */
public interface IBasePasswordResetFragment extends IBaseFragment {

    void onResetPasswordSuccess();

    void onError(int errCode, String errMsg);

    void onLoginSuccess();

    void onLoginError(int errCode, String errMsg);
}
