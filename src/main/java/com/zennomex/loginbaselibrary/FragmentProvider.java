/*
 * Hands out login-related fragments from whichever ILoginProvider ARouter can supply, falling back
 * to an error fragment. The single instance is created lazily through a holder class when
 * getInstance is first called. Its constructor asks ARouter to inject the iLoginProvider field, so
 * that lookup happens once and its result is kept in the static instance. Each getter forwards its
 * arguments to the provider and returns ErrorFragment.newInstance() when the provider is null or
 * returns null. The exception is getLoginRootFragment, which returns null instead.
 */
package com.zennomex.loginbaselibrary;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.ErrorFragment;

public class FragmentProvider {
    /**
     * Package-private and annotated so that ARouter's injector can assign it. Every getter allows
     * it to be null.
     */
    @Autowired
    ILoginProvider iLoginProvider;

    /**
     * The JVM initialises this class, and so the instance, only on first access, and class
     * initialisation is thread-safe.
     */
    private static class SingletonHolder {
        private static FragmentProvider instance = new FragmentProvider();
    }

    private FragmentProvider() {
        // Injection runs only here, once per instance, and only one instance is ever created.
        ARouter.getInstance().inject(this);
    }

    public static FragmentProvider getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * For example, with no provider, or with a provider that returns null, the caller gets a new
     * ErrorFragment rather than null.
     */
    public BaseFragment getRegisterFragment(){
        if (iLoginProvider!=null){
            BaseFragment fragment = iLoginProvider.getRegisterFragment();
            if (fragment != null){
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    public BaseFragment getPasswordSetFragment(String telephone,String password, String verifyCode){
        if (iLoginProvider!=null){
            BaseFragment fragment = iLoginProvider.getPasswordSetFragment(telephone,password,verifyCode);
            if (fragment != null){
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    public BaseFragment getPasswordFindFragment(){
        if (iLoginProvider!=null){
            BaseFragment fragment = iLoginProvider.getPasswordFindFragment();
            if (fragment != null){
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    public BaseFragment getPasswordResetFragment(String telephone,String password, String verifyCode){
        if (iLoginProvider!=null){
            BaseFragment fragment = iLoginProvider.getPasswordResetFragment(telephone,password,verifyCode);
            if (fragment != null){
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    public BaseFragment getLoginFragment(){
        if (iLoginProvider!=null){
            BaseFragment fragment = iLoginProvider.getLoginFragment();
            if (fragment != null){
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    public BaseFragment getAutoLoginFragment(String username,String photo){
        if (iLoginProvider!=null){
            BaseFragment fragment = iLoginProvider.getAutoLoginFragment(username,photo);
            if (fragment != null){
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    /**
     * The from and action values are passed through unchecked; what they mean is up to the
     * provider.
     */
    public BaseFragment getFingerprintFragment(int from){
        if (iLoginProvider!=null){
            BaseFragment fragment = iLoginProvider.getFingerPrintFragment(from);
            if (fragment != null){
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    public BaseFragment getPatternFragment(int action){
        if (iLoginProvider!=null){
            BaseFragment fragment = iLoginProvider.getPatternFragment(action);
            if (fragment != null){
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    public BaseFragment getSRMForgetPasswordGetCaptchaFragment(String phone){
        if (iLoginProvider!=null){
            BaseFragment fragment = iLoginProvider.getSrmForgetPasswordGetCaptchaFragment(phone);
            if (fragment != null){
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    public BaseFragment getSRMForgetPasswordSetPasswordFragment(String accountName,String companyCode, String phone){
        if (iLoginProvider!=null){
            BaseFragment fragment = iLoginProvider.getSrmForgetPasswordSetPasswordFragment(accountName,companyCode,phone);
            if (fragment != null){
                return fragment;
            }
        }
        return ErrorFragment.newInstance();
    }

    /**
     * Unlike the other getters, this returns null when no login fragment is available, so callers
     * must check the result.
     */
    public BaseFragment  getLoginRootFragment(){
        BaseFragment fragment = iLoginProvider != null ? iLoginProvider.getLoginFragment() : null;
        if (fragment != null){
            return fragment;
        }
        return null;
    }
}
