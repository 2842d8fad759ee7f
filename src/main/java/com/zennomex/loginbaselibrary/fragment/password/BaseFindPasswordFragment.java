/*
 * Runs the password recovery flow. Requesting an email or phone code records the account, and the
 * presenter's success callback stores the returned key. checkCaptcha sends that key and the code
 * for checking. On success the reset page opens with the account, the key returned by the check,
 * and the code. Calls must follow this order: without a key from an earlier request, checkCaptcha
 * does nothing.
 */
package com.zennomex.loginbaselibrary.fragment.password;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.loginbaselibrary.FragmentProvider;
import com.zennomex.loginbaselibrary.presenter.BasePasswordFindPresenter;

public abstract class BaseFindPasswordFragment extends BaseFragment<BasePasswordFindPresenter, IBaseFindPasswordFragment> implements IBaseFindPasswordFragment {

    private String mAccount;
    /**
     * Set by onGetCaptchaSuccess. Subclasses can read it, for example to know whether a code has
     * already been requested.
     */
    protected String mCaptchaKey;
    private String mInternationalTelCode;
    private String mCaptcha;

    @Override
    protected BasePasswordFindPresenter createPresenter() {
        return new BasePasswordFindPresenter();
    }

    @Override
    protected IBaseFindPasswordFragment createView() {
        return this;
    }

    private void startPasswordResetPage(String captchaKey) {
        // All three values must be present: the account from a code request, a stored key, and the
        // code passed to checkCaptcha. Otherwise no page opens.
        if(mAccount == null || mCaptchaKey == null || mCaptcha == null) return;
        // The page gets the key from the check response, not the stored mCaptchaKey.
        start(FragmentProvider.getInstance().getPasswordResetFragment(mAccount, captchaKey, mCaptcha));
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
     * @param mAccount              手机号
     * @param mInternationalTelCode 国际代码
     */
    public void getPhoneCaptcha(String mAccount, String mInternationalTelCode) {
        this.mAccount = mAccount;
        this.mInternationalTelCode = mInternationalTelCode;
        getPresenter().getPhoneCaptcha(mAccount, mInternationalTelCode);
    }

    @Override
    public void onGetCaptchaSuccess(Captcha captcha) {
        // A later request overwrites the key, so only the newest code can be checked.
        mCaptchaKey = captcha.getCaptchaKey();
        Toast(captcha.getMessage());
    }

    @Override
    public void onGetCaptchaError(int code, String msg) {
        Toast(msg);
    }

    /**
     * 核实验证码
     *
     * @param mCaptcha 验证码信息
     */
    public void checkCaptcha(String mCaptcha) {
        // With a null code or no received key nothing happens. Otherwise the server checks the
        // code, and the key it returns opens the reset page.
        if (mCaptcha != null && mCaptchaKey != null) {
            this.mCaptcha = mCaptcha;
            getPresenter().checkCaptcha(mCaptchaKey, mCaptcha);
        }
    }

    @Override
    public void onCheckCaptchaSuccess(String captchaKey) {
        dismissLoading();
        startPasswordResetPage(captchaKey);
    }

    @Override
    public void onCheckCaptchaError(int code, String msg) {
        dismissLoading();
        Toast(msg);
    }
}
