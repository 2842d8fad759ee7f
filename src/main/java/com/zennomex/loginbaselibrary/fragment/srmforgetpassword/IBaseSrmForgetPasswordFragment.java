package com.zennomex.loginbaselibrary.fragment.srmforgetpassword;

import com.zennomex.baselibrary.fragment.IBaseFragment;

/**
 * Callbacks from the SRM forget-password presenter. Each step has a success and an error callback,
 * and exactly one of them ends that step's loading state.
 */
public interface IBaseSrmForgetPasswordFragment extends IBaseFragment {

    /**
     * @param errorCode    // 校验码不正确后返回的状态码
     * @param errorMessage
     */
    void onCheckCaptchaError(int errorCode, String errorMessage);

    /**
     * lastCheckKey is what the reset request later sends as captchaKey.
     */
    void onCheckCaptchaSuccess(String lastCheckKey);

    /**
     * @param errorMessage
     */
    void onCheckPhoneNumError(String errorMessage);

    void onCheckPhoneNumSuccess();

    /**
     * @param errorCode    // 校验码不正确后返回的状态码
     * @param errorMessage
     */
    void onGetCaptchaError(int errorCode, String errorMessage);

    /**
     * @param characterString 校验码
     * @param message
     */
    void onGetCaptchaSuccess(String characterString, String message);

    /**
     * 返回密码重设失败的状态码
     *
     * @param errorCode    // 校验码不正确后返回的状态码
     * @param errorMessage
     */
    void onSetNewPasswordError(int errorCode, String errorMessage);


    void onSetNewPasswordSuccess();

}
