package com.zennomex.loginbaselibrary.fragment.register;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.fragment.IBaseFragment;

/**
 * View callbacks for registration. Sending a captcha and checking the entered code each have their
 * own success and error path.
 */
public interface IBaseRegisterFragment extends IBaseFragment {

    /**
     * 发送验证码成功
     *
     * @param captcha 验证码信息
     */
    void onGetCaptchaSuccess(Captcha captcha);

    /**
     * 发送验证码失败
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onGetCaptchaError(int errCode, String errMsg);

    /**
     * 核实验证码成功
     *
     * @param captchaKey 验证码
     */
    void onCheckCaptchaSuccess(String captchaKey);

    /**
     * 核实验证码失败
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onCheckCaptchaError(int errCode, String errMsg);
}
