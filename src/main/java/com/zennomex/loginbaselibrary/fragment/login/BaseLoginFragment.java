/*
 * Drives the login screen through BaseLoginPresenter: each start... method shows loading and hands
 * the input to the presenter, which answers through the IBaseLoginFragment callbacks. When a token
 * arrives, onAccessToken holds it back until the user has accepted the privacy policy for the
 * current account. onActivityResult then restores the token and continues, or reports a failed
 * login. A successful login picks the next screen from the stored lock setup state. Failures and
 * SMS-code results go to the abstract hooks that subclasses implement, and the register,
 * password-find and lock pages all come from FragmentProvider.
 */
package com.zennomex.loginbaselibrary.fragment.login;

import android.app.Activity;
import android.content.Intent;

import com.zennomex.baselibrary.activity.ProtocolActivity;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.TipDialog2;
import com.zennomex.loginbaselibrary.FragmentProvider;
import com.zennomex.loginbaselibrary.R;
import com.zennomex.loginbaselibrary.presenter.BaseLoginPresenter;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class BaseLoginFragment extends BaseFragment<BaseLoginPresenter, IBaseLoginFragment> implements IBaseLoginFragment {

    private static final String TAG = "BaseLoginFragment";
    /**
     * Codes returned by getNextPageType and matched in onLoginSuccess. They are final and have
     * constant values, so they can serve as case labels.
     */
    private final int PAGE_HOME = 0;
    private final int PAGE_FINGERPRINT_SET = 1;
    private final int PAGE_PATTERN_LOCK_SET = 2;

    /**
     * Holds the token taken from Hippius while privacy consent is pending, so it can be put back
     * once the user agrees.
     */
    private String accessToken;

    public void startLogin(String account, String password) {
        showLoading();
        getPresenter().startLogin(account, password);
    }

    public void startSRMLogin(String account, String password) {
        showLoading();
        getPresenter().startSRMLogin(account, password);
    }

    /**
     * The captchaKey is the one given to onSrmGetCheckNumComplete after getSrmCheckNum succeeds.
     */
    public void startSRMNoPasswordLogin(String phoneNum, String checkNum, String captchaKey) {
        showLoading();
        getPresenter().startSRMNoPasswordLogin(phoneNum, checkNum, captchaKey);
    }

    /**
     * No loading indicator is shown here; the result arrives through onGetCheckNumSuccess or
     * onGetCheckNumError.
     */
    public void getSrmCheckNum(String phoneNum) {
        getPresenter().getSrmCheckNumByPhone(phoneNum);
    }

    protected void startRegisterPage() {
        start(FragmentProvider.getInstance().getRegisterFragment());
    }

    protected void startForgetPage() {
        start(FragmentProvider.getInstance().getPasswordFindFragment());
    }

    protected boolean isForgetPasswordEnable() {
        boolean result = false;
        try {
            // The literal parses to the tokens "verify" and "findPassword", so the loop matches at
            // index 1 and the method returns true. The catch only matters if the literal stops
            // being valid JSON.
            JSONArray tokens = new JSONArray("[verify, findPassword]");
            for (int i = 0; i < tokens.length(); i++) {
                if ("findPassword".equals(tokens.getString(i))) {
                    result = true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    protected boolean isDarkBackground() {
        boolean result = false;
        try {
            JSONArray tokens = new JSONArray("[bs, jj]");
            // The first token is "bs", which never equals "ss", so this returns false.
            if ("ss".equals(tokens.getString(0))) result = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected BaseLoginPresenter createPresenter() {
        return new BaseLoginPresenter();
    }

    @Override
    protected IBaseLoginFragment createView() {
        return this;
    }

    @Override
    public void onAccessToken() {
        // Consent is stored per account, so an account that has already agreed skips the dialog
        // and goes straight on to the next request.
        boolean agreedPrivacy = SPConfig.getBoolean("sp_agree_privacy" + getLoginAccount(), false);
        if (agreedPrivacy) {
            getPresenter().doOtherRequest();
            return;
        }
        accessToken = Hippius.getAccessToken();
        Hippius.setAccessToken(null);    //第一次先置空，同意后再恢复
        String privacyTip = String.format(Utils.getString(R.string.base_privacy_policy_tip), Utils.getString(R.string.app_name),
                Utils.getString(R.string.app_name), Utils.getString(R.string.app_name));
        // The dialog can't be cancelled, so its button, which opens the policy page, is the only
        // way on. Request code 21 must match the check in onActivityResult.
        new TipDialog2.Builder()
                .setTitle(Utils.getString(R.string.base_privacy_policy))
                .setContent(privacyTip)
                .setCancelAble(false)
                .setOkText(Utils.getString(R.string.base_watch_soon))
                .setPositiveClickListener((dialog, which) -> {
                    dialog.dismiss();
                    ProtocolActivity.startActivityForResult(this, 21);
                }).build(getContext())
                .show();
    }

    /**
     * 处理隐私政策页面的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the superclass call above.
        if(requestCode == 21) {
            if (resultCode == Activity.RESULT_OK) {
                SPConfig.putBoolean("sp_agree_privacy" + getLoginAccount(), true);
                Hippius.setAccessToken(accessToken);
                getPresenter().doOtherRequest();
            } else {
                // If the user rejects the policy, the token in Hippius stays null, loading is
                // closed and a failed login is reported.
                dismissLoading();
                onLoginComplete(false);
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // The subclass hook runs before navigation, while the fragment and its activity are still
        // alive.
        onLoginComplete(true);
        dismissLoading();
        LogUtils.e(TAG, "TYPE:" + getNextPageType());
        switch (getNextPageType()) {
            case PAGE_HOME:
                Utils.openHomePage(getActivity());
                // Finishing the login activity after opening home keeps back navigation from
                // returning to login.
                getActivity().finish();
                break;

            case PAGE_FINGERPRINT_SET:
                start(FragmentProvider.getInstance().getFingerprintFragment(Constants.FingerFrgPage.TYPE_SET_LOCK));
                break;

            case PAGE_PATTERN_LOCK_SET:
                start(FragmentProvider.getInstance().getPatternFragment(Constants.PatternFrgPage.TYPE_SET_LOCK));
                break;

            default:
                break;
        }
    }

    private int getNextPageType() {
        // Example: on a first login sp_lock_init is false, so a device with fingerprint support
        // goes to fingerprint setup and one without goes to pattern setup. Once the flag is true,
        // login goes straight home.
        boolean lockInit = SPConfig.getBoolean("sp_lock_init", false);
        boolean fingerEnable = Utils.isFingerprintEnable();
        if (!lockInit) {
            return (fingerEnable) ? PAGE_FINGERPRINT_SET : PAGE_PATTERN_LOCK_SET;
        } else {
            return PAGE_HOME;
        }
    }

    /**
     * Only the account is written; the password argument is not stored.
     */
    protected void cacheLoginInfo(String account, String password) {
        SPConfig.putString("sp_login_account", account);
    }

    protected void cachePhoneNum(String phoneNum) {
        SPConfig.putString("sp_srm_login_phone_num", phoneNum);
    }

    protected String getCachePhoneNum() {
        return SPConfig.getString("sp_srm_login_phone_num", null);
    }

    protected String getCacheAccount() {
        return SPConfig.getString("sp_login_account", null);
    }

    protected String getCachePassword() {
        return SPConfig.getString("sp_login_password", null);
    }

    protected abstract void onLoginComplete(boolean isSuccess);

    @Override
    public void onLoginError(int code, String msg) {
        onLoginComplete(false);
        dismissLoading();
        LogUtils.e(TAG, msg);
        Toast(msg);
    }

    @Override
    public void onGetCheckNumSuccess(String key, String msg) {
        onSrmGetCheckNumComplete(true, key);
        Toast(msg);
    }

    @Override
    public void onGetCheckNumError(int errCode, String errMsg) {
        onSrmGetCheckNumComplete(false, null);
        LogUtils.e(TAG, errMsg);
        Toast(errMsg);
    }

    protected abstract void onSrmGetCheckNumComplete(boolean isSuccess, String captchaKey);

    public abstract String getLoginAccount();

    @Override
    public boolean onBackPressedSupport() {
        //点击返回程序完全关闭
        getActivity().finishAffinity();
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity. Returning true marks the back press as handled.
        return true;
    }
}
