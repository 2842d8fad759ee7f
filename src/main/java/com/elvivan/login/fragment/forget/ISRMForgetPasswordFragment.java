/*
 * Lists the callbacks through which the forget-password screen receives a picture captcha as a
 * stream, an error, or the response to a phone captcha request.
 */
package com.elvivan.login.fragment.forget;

import com.zennomex.baselibrary.dto.CaptchaResponse;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import java.io.InputStream;

public interface ISRMForgetPasswordFragment extends IBaseFragment {
    void showPictureCaptcha(InputStream is);

    void onError(String[] errorArr);

    void afterPhoneCaptcha(CaptchaResponse response);
}
