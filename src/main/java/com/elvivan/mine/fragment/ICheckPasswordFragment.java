/*
 * Callbacks for a password-check screen: check outcome, captcha result, password policy details,
 * and a plain error message.
 */
package com.elvivan.mine.fragment;

import com.zennomex.baselibrary.bean.PasswordPoliciesInfo;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface ICheckPasswordFragment extends IBaseFragment {

    void onCheckPassword(boolean isSuccess, String msg);

    void onGetCaptchaUpdateResult(boolean success, String msg,String convertCaptcha);

    void onPasswordPolicies(PasswordPoliciesInfo info);
    void error(String msg);

}
