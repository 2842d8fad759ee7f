/*
 * Hands out login-related fragments through one lazily created instance, whose iLoginProvider
 * ARouter fills while the instance is built. Most getters forward to that provider and fall back
 * to ErrorFragment when the provider is absent or returns null, so callers always get a fragment.
 * The last three getters call the provider directly and may return null. With SRMLoginProvider,
 * the register, password-set and password-reset getters always end in ErrorFragment; fingerprint
 * and pattern do unless the template type is eip.
 */
package com.elvivan.login.provider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.ErrorFragment;

public class FragmentProvider {

    /**
     * Injection runs inside the constructor, so iLoginProvider is already set when getInstance
     * returns the instance.
     */
    private FragmentProvider() {
        ARouter.getInstance().inject(this);
    }

    /**
     * The holder class loads on the first getInstance call, and JVM class initialization creates
     * the instance once, even when several threads call getInstance.
     */
    private static class SingletonHolder {
        private static FragmentProvider instance = new FragmentProvider();
    }

    public static FragmentProvider getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Package-private so the generated injector in the same package can assign it; null when
     * ARouter finds no provider.
     */
    @Autowired
    ILoginProvider iLoginProvider;

    /**
     * Returns the provider's fragment when there is one and an ErrorFragment otherwise, so this
     * never returns null.
     */
    public BaseFragment getRegisterFragment() {
        //SRM暂无注册功能
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getRegisterFragment();
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    public BaseFragment getPasswordSetFragment(String account, String phoneNum, String verificationCode) {
        //SRM暂无设置密码功能
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getPasswordSetFragment(account, phoneNum, verificationCode);
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    public BaseFragment getPasswordFindFragment() {
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getPasswordFindFragment();
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    public BaseFragment getPasswordResetFragment(String account, String phoneNum, String token) {
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getPasswordResetFragment(account, phoneNum, token);
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    public BaseFragment getLoginFragment() {
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getLoginFragment();
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    public BaseFragment getAutoLoginFragment(String account, String password) {
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getAutoLoginFragment(account, password);
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    /**
     * Passes loginType through unchanged. A null result, which SRMLoginProvider gives for any
     * template other than eip, becomes ErrorFragment.
     */
    public BaseFragment getFingerprintFragment(int loginType) {
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getFingerPrintFragment(loginType);
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    public BaseFragment getPatternFragment(int loginType) {
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getPatternFragment(loginType);
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    /**
     * 验证验证码
     */
    public BaseFragment getSrmPasswordCaptchaVerifyFragment(String account, String phoneNum, String email, String token, String captchaType) {
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getSrmPasswordCaptchaVerifyFragment(account, phoneNum, email, token, captchaType);
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    /**
     * 通过第三方登录
     * */
    public BaseFragment getSrmPasswordRestByThirdFragment(String account, String phoneNum, String email, String verificationCode, CaptchaCheckResponse response, String captchaType) {
        if (iLoginProvider != null) {
            BaseFragment fragment = iLoginProvider.getSrmPasswordRestByThirdFragment(account, phoneNum, email, verificationCode, response, captchaType);
            if (fragment != null) {
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    //--------------------------------------以下为修改密码SRMPasswordModifyGetCaptchaFragment-----
    public BaseFragment getLoginRootFragment() {
        BaseFragment fragment = iLoginProvider.getLoginFragment();
        if (fragment != null) {
            return fragment;
        }
        return null;
    }

    public BaseFragment getSrmPasswordModifyGetCaptchaFragment(String account, String phoneNum, String email) {
        BaseFragment fragment = iLoginProvider.getSrmPasswordModifyGetCaptchaFragment(account, phoneNum, email);
        if (fragment != null) {
            return fragment;
        }
        return null;
    }

    public BaseFragment getSrmPasswordModifyByOriginFragment(String account, String originPassword, String newPassword) {
        BaseFragment fragment = iLoginProvider.getSrmPasswordModifyByOriginFragment(account, originPassword, newPassword);
        if (fragment != null) {
            return fragment;
        }
        return null;
    }

}
