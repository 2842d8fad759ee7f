/*
 * Runs the first registration step. An email or phone code request records the account, and the
 * presenter's success callback stores the returned key. checkCaptcha sends the key and the code. A
 * successful check opens the password-set page with the account, the key returned by the check,
 * and the code. The check is skipped until a code has been requested, because the key and the
 * account are both needed.
 */
package com.zennomex.loginbaselibrary.fragment.register;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.loginbaselibrary.FragmentProvider;
import com.zennomex.loginbaselibrary.presenter.BaseRegisterPresenter;

public abstract class BaseRegisterFragment extends BaseFragment<BaseRegisterPresenter, IBaseRegisterFragment> implements IBaseRegisterFragment {

    private String mAccount;
    private String mCaptcha;
    /**
     * Set by onGetCaptchaSuccess and replaced by each new request. Subclasses can read it.
     */
    protected String mCaptchaKey;
    private String mInternationalTelCode;

    /**
     * 进入密码设置界面
     *
     * @param captchaKey 验证码key
     */
    protected void startPasswordSetPage(String captchaKey) {
        // There is no null check here; the values come from checkCaptcha, which only proceeds when
        // the code, the key and the account are all set.
        start(FragmentProvider.getInstance().getPasswordSetFragment(mAccount, captchaKey, mCaptcha));
    }

    /**
     * 获取邮箱验证码
     *
     * @param mAccount 邮箱
     */
    public void getEmailCaptcha(String mAccount) {
        this.mAccount = mAccount;
        getPresenter().getEmailCaptcha(mAccount);
    }

    /**
     * 获取手机验证码
     *
     * @param mAccount              手机号码
     * @param mInternationalTelCode 国际代码
     */
    public void getPhoneCaptcha(String mAccount, String mInternationalTelCode) {
        this.mAccount = mAccount;
        this.mInternationalTelCode = mInternationalTelCode;
        getPresenter().getPhoneCaptcha(mAccount, mInternationalTelCode);
    }

    @Override
    protected BaseRegisterPresenter createPresenter() {
        return new BaseRegisterPresenter();
    }

    @Override
    protected IBaseRegisterFragment createView() {
        return this;
    }

    @Override
    public void onGetCaptchaSuccess(Captcha captcha) {
        mCaptchaKey = captcha.getCaptchaKey();
        Toast(captcha.getMessage());
    }

    @Override
    public void onGetCaptchaError(int errCode, String errMsg) {
        Toast(errMsg);
    }

    /**
     * 核实验证码
     *
     * @param mCaptcha 验证码信息
     */
    public void checkCaptcha(String mCaptcha) {
        // Unlike the password-find flow, the account must also be known, and loading is shown only
        // when the request is sent.
        if (mCaptcha != null && mCaptchaKey != null && mAccount != null) {
            showLoading();
            this.mCaptcha = mCaptcha;
            getPresenter().checkCaptcha(mCaptchaKey, mCaptcha);
        }
    }

    @Override
    public void onCheckCaptchaSuccess(String captchaKey) {
        // Loading is closed on both outcomes to match the showLoading call in checkCaptcha.
        dismissLoading();
        startPasswordSetPage(captchaKey);
    }

    @Override
    public void onCheckCaptchaError(int errCode, String errMsg) {
        dismissLoading();
        Toast(errMsg);
    }


}
