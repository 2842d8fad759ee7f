/*
 * Callbacks for a password-change captcha request: a CaptchaResponse on success, or a message
 * string on failure.
 */
package com.elvivan.login.fragment.modify;

import com.zennomex.baselibrary.dto.CaptchaResponse;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface ISRMPasswordModifyGetCaptchaFragment extends IBaseFragment {
    /**
     * 获取验证码
     */
    void onModifyPasswordCaptchaSuccess(CaptchaResponse result);

    /**
     * 错误信息
     */
    void onError(String message);
}
