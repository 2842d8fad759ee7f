/*
 * Defines the login screens a module can supply. Extending IProvider lets ARouter find an
 * implementation by this interface type and inject it into FragmentProvider.
 */
package com.zennomex.loginbaselibrary;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zennomex.baselibrary.fragment.BaseFragment;

public interface ILoginProvider extends IProvider {
    BaseFragment getAutoLoginFragment(String username, String photo);//自动登录
    BaseFragment getFingerPrintFragment(int from);//指纹
    /**
     * Any method here may return null. FragmentProvider then shows an error fragment, or, for the
     * root login screen, returns null.
     */
    BaseFragment getLoginFragment();//登录
    BaseFragment getPasswordFindFragment();//忘记密码 填写验证码
    BaseFragment getPasswordResetFragment( String telephone, String verifyCode, String verifyToken); //忘记密码 重置密码
    BaseFragment getPasswordSetFragment(String telephone,String createPartyId,String userName);//设置密码
    BaseFragment getPatternFragment(int action); //手势
    BaseFragment getRegisterFragment();  //注册
    BaseFragment getSrmForgetPasswordGetCaptchaFragment(String fragment_SRM_forget_password_get_captcha);//srm 忘记密码获取验证码
    BaseFragment getSrmForgetPasswordSetPasswordFragment(String userName, String companyCode, String telephone); //srm 忘记密码设置新密码

}
