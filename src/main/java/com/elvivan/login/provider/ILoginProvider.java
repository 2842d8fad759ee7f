/*
 * Declares the fragments a login module supplies. As an ARouter IProvider, it can be looked up by
 * type and have init called by ARouter. A method may return null for a screen the module does not
 * offer, and FragmentProvider turns that into an ErrorFragment for most of them.
 */
package com.elvivan.login.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.fragment.BaseFragment;

public interface ILoginProvider extends IProvider {
        BaseFragment getRegisterFragment();

        BaseFragment getPasswordSetFragment(String account, String phoneNum, String verificationCode);

        BaseFragment getPasswordFindFragment();

        BaseFragment getPasswordResetFragment(String account, String phoneNum, String token);

        BaseFragment getLoginFragment();

        BaseFragment getAutoLoginFragment(String account, String password);

        /**
         * loginType arrives unchanged from FragmentProvider.
         */
        BaseFragment getFingerPrintFragment(int loginType);

        BaseFragment getPatternFragment(int loginType);

    /**
     * SRM 忘记密码，提交验证码
     */
    BaseFragment getSrmPasswordCaptchaVerifyFragment(String account, String phoneNum, String email, String token,String captchaType);

    /**
     * SRM 忘记密码，通过第三方登录
     * */
    BaseFragment getSrmPasswordRestByThirdFragment(String account,String phoneNum,String email,String verificationCode,CaptchaCheckResponse response,String captchaType);

    /**
     * SRM 输入验证码去修改密码
     */
    BaseFragment getSrmPasswordModifyGetCaptchaFragment(String account,String phoneNum,String email);

    /**
     * SRM 通过原密码去修改密码
     */
    BaseFragment getSrmPasswordModifyByOriginFragment(String account,String originPassword,String newPassword);
}
