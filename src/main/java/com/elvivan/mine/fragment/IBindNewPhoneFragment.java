/*
 * Callbacks a new-phone binding screen receives for authentication, captcha request,
 * pre-validation and final binding, each with a success flag and message.
 */
package com.elvivan.mine.fragment;

import com.zennomex.baselibrary.dto.LastCheckKey;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface IBindNewPhoneFragment extends IBaseFragment {
    void onAuthenticateResult(boolean success ,String msg);

    void onGetCaptchaResult(boolean success, String msg, String convertCaptcha);

    void onPreValidateResult(boolean success, LastCheckKey lastCheckKey, String msg);

    void onBindNewPhoneResult(boolean success, String msg);
}
