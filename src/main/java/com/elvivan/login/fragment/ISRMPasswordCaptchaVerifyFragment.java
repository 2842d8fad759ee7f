/*
 * Callbacks a presenter uses to report a captcha check result, or a list of error messages, back
 * to the verification screen.
 */
package com.elvivan.login.fragment;

import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.fragment.IBaseFragment;

public interface ISRMPasswordCaptchaVerifyFragment extends IBaseFragment {
    void afterCheckCaptcha(CaptchaCheckResponse response);

    void onError(String[] message);
}
