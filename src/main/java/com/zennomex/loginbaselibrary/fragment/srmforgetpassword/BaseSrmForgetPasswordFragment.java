/*
 * Base for a forgot-password flow in which subclasses call protected request methods that show a
 * loading indicator and hand the work to BaseSrmForgetPasswordPresenter. The presenter answers
 * through the interface callbacks. Each callback dismisses the indicator, toasts any error message
 * and passes results on to the abstract hooks. Navigation helpers push the captcha and
 * set-password screens built by FragmentProvider, and a successful reset pops back to the login
 * root.
 */
package com.zennomex.loginbaselibrary.fragment.srmforgetpassword;

import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.widget.Image0Dialog;
import com.zennomex.loginbaselibrary.FragmentProvider;
import com.zennomex.loginbaselibrary.presenter.BaseSrmForgetPasswordPresenter;

public abstract class BaseSrmForgetPasswordFragment extends BaseFragment<BaseSrmForgetPasswordPresenter, IBaseSrmForgetPasswordFragment>
        implements IBaseSrmForgetPasswordFragment {
    private Image0Dialog image0Dialog;
    private String mAccount, mPassword;

    @Override
    protected IBaseSrmForgetPasswordFragment createView() {
        return this;
    }

    @Override
    protected BaseSrmForgetPasswordPresenter createPresenter() {
        return new BaseSrmForgetPasswordPresenter();
    }

    /**
     * Pairs with onCheckCaptchaSuccess and onCheckCaptchaError, which both dismiss the loading
     * shown here. The success hook receives the key returned by the check.
     */
    protected void checkCaptcha(String lastCheckKey, String captcha) {
        showLoading();
        getPresenter().checkCaptcha(lastCheckKey, captcha);
    }

    @Override
    public void onCheckCaptchaSuccess(String lastCheckKey) {
        dismissLoading();
        onSrmCheckCaptchaSuccess(lastCheckKey);
    }

    @Override
    public void onCheckCaptchaError(int errorCode, String errorMessage) {
        dismissLoading();
        Toast(errorMessage);
    }

    protected void checkPhoneNum(String phoneNum) {
        showLoading();
        getPresenter().checkPhoneNum(phoneNum);
    }

    @Override
    public void onCheckPhoneNumSuccess() {
        dismissLoading();
        onSrmCheckPhoneNumSuccess();
    }

    @Override
    public void onCheckPhoneNumError(String errorMessage) {
        dismissLoading();
        Toast(errorMessage);
    }

    protected abstract void onSrmCheckPhoneNumSuccess();

    protected abstract void onSrmCheckCaptchaSuccess(String lastCheckKey);

    /**
     * Called with true and the captcha string on success, or with false and null on failure, so
     * implementations must accept a null string.
     */
    protected abstract void onGetCaptchaResult(boolean isSuccess, String characterString);

    protected abstract void onSetNewPasswordResult(boolean isSuccess);

    protected void startForgetPasswordGetCaptchaFragment(String phoneNumber) {
        start(FragmentProvider.getInstance().getSRMForgetPasswordGetCaptchaFragment(phoneNumber));
    }

    protected void startForgetPasswordSetPasswordFragment(String phoneNumber, String lastCheckKey, String captcha) {
        start(FragmentProvider.getInstance().getSRMForgetPasswordSetPasswordFragment(phoneNumber, lastCheckKey, captcha));
    }

    protected void getCaptchaByPhoneNum(String phoneNum) {
        showLoading();
        getPresenter().getCaptchaByPhoneNum(phoneNum);
    }

    /**
     * The hook runs before the server message is toasted.
     */
    @Override
    public void onGetCaptchaSuccess(String characterString, String message) {
        dismissLoading();
        onGetCaptchaResult(true, characterString);
        Toast(message);
    }

    @Override
    public void onGetCaptchaError(int errorCode, String errorMessage) {
        dismissLoading();
        onGetCaptchaResult(false, null);
        Toast(errorMessage);
    }

    protected void srmSetNewPassword(String phoneNumber, String newPassword, String lastCheckKey, String captcha) {
        showLoading();
        mAccount = phoneNumber;
        mPassword = newPassword;
        getPresenter().resetPassword(phoneNumber, newPassword, lastCheckKey, captcha);
    }

    @Override
    public void onSetNewPasswordSuccess() {
        dismissLoading();
        onSetNewPasswordResult(true);
        // Only the class of FragmentProvider's login root fragment is used, as the target for
        // popTo, with false as its second argument.
        popTo(FragmentProvider.getInstance().getLoginRootFragment().getClass(), false);
    }

    @Override
    public void onSetNewPasswordError(int errorCode, String errorMessage) {
        dismissLoading();
        onSetNewPasswordResult(false);
        Toast(errorMessage);
    }
}
