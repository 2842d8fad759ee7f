/*
 * Lets the user request a password-change captcha by phone or by email. newInstance stores the
 * login name, phone and email in the fragment arguments. onBindView reads them back and picks the
 * starting channel, which is kept in type and shown in the title, the account input and the
 * alternative-method link. switchMethod flips that channel, and sendCaptcha shows loading and asks
 * the presenter for a captcha for the login name and current type. The presenter answers through
 * onModifyPasswordCaptchaSuccess or onError, and both hide loading; a successful answer opens the
 * verification screen with the same login name and type.
 */
package com.elvivan.login.fragment.modify;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennomex.baselibrary.dto.CaptchaResponse;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.StringUtils;
import com.elvivan.login.R;
import com.elvivan.login.presenter.SRMPasswordModifyGetCaptchaPresenter;
import com.elvivan.login.provider.FragmentProvider;

/**
 * 修改密码获取验证码Fragment
 */
public class SRMPasswordModifyGetCaptchaFragment extends BaseFragment<SRMPasswordModifyGetCaptchaPresenter, ISRMPasswordModifyGetCaptchaFragment> implements ISRMPasswordModifyGetCaptchaFragment {

    /**
     * Channel values held in type, sent to the presenter and passed on to the verification screen.
     */
    public static final String ACCOUNT_PHONE_TYPE = "phone";
    public static final String ACCOUNT_EMAIL_TYPE = "email";
    
    /**
     * Bundle keys that newInstance writes and getArgs reads; both sides must use the same
     * constants.
     */
    private static final String LOGIN_NAME = "password_modify_login_name";
    private static final String PHONE_NUMBER = "password_modify_phone_number";
    private static final String EMAIL_ADDRESS = "password_modify_email_address";

    /**
     * Filled by the view binding class before onBindView and set back to null by its unbind.
     */
    TextView modifyTitle;
    TextView othersMethod;
    EditText accountInput;

    private String loginName;
    private String phoneNumber;
    private String email;
    /**
     * Current channel. After onBindView it is always one of the two constants, and switchMethod
     * only toggles between them.
     */
    private String type;

    public static SRMPasswordModifyGetCaptchaFragment newInstance(String loginName, String phoneNumber, String email) {
        SRMPasswordModifyGetCaptchaFragment fragment = new SRMPasswordModifyGetCaptchaFragment();
        Bundle args = new Bundle();
        args.putString(LOGIN_NAME, loginName);
        args.putString(PHONE_NUMBER, phoneNumber);
        args.putString(EMAIL_ADDRESS, email);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With null arguments the three fields keep their previous values, which are null on a fresh
     * instance.
     */
    private void getArgs(Bundle args) {
        if (args != null) {
            loginName = args.getString(LOGIN_NAME);
            phoneNumber = args.getString(PHONE_NUMBER);
            email = args.getString(EMAIL_ADDRESS);
        }
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Arguments must be read first, because initVerifyMethod chooses its branch from
        // phoneNumber and email.
        getArgs(getArguments());
        initVerifyMethod();
    }

    /**
     * Phone and email both present: phone is the default, and the link offers email. Only phone
     * present: phone, with the link hidden. Any other case, such as email only or neither present:
     * email, with the link hidden.
     */
    private void initVerifyMethod() {
        if (!StringUtils.isEmpty(phoneNumber) && !StringUtils.isEmpty(email)) {
            modifyTitle.setText(R.string.base_phone_verify);  // default
            othersMethod.setText(R.string.base_email_verify);
            type = ACCOUNT_PHONE_TYPE;
            accountInput.setText(this.phoneNumber);
        } else if (!StringUtils.isEmpty(phoneNumber) && StringUtils.isEmpty(email)) {
            modifyTitle.setText(R.string.base_phone_verify);
            othersMethod.setVisibility(View.GONE);
            type = ACCOUNT_PHONE_TYPE;
            accountInput.setText(this.phoneNumber);
        } else {
            modifyTitle.setText(R.string.base_email_verify);
            othersMethod.setVisibility(View.GONE);
            type = ACCOUNT_EMAIL_TYPE;
            accountInput.setText(this.email);
        }
    }

    /**
     * The link that calls this stays visible only when both phone and email are present, so in
     * practice it swaps between two real values. Any type other than phone switches to phone.
     */
    public void switchMethod() {
        if (ACCOUNT_PHONE_TYPE.equals(type)) {
            modifyTitle.setText(R.string.base_email_verify);
            othersMethod.setText(R.string.base_phone_verify);
            accountInput.setText(this.email);
            type = ACCOUNT_EMAIL_TYPE;
        } else {
            modifyTitle.setText(R.string.base_phone_verify);
            othersMethod.setText(R.string.base_email_verify);
            accountInput.setText(this.phoneNumber);
            type = ACCOUNT_PHONE_TYPE;
        }
    }

    /**
     * Loading stays visible until the presenter calls one of the two callbacks below.
     */
    public void sendCaptcha() {
        showLoading();
        getPresenter().getModifyPasswordCaptcha(loginName, type);
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginsrm_fragment_password_modify_get_captcha;
    }

    @Override
    protected SRMPasswordModifyGetCaptchaPresenter createPresenter() {
        return new SRMPasswordModifyGetCaptchaPresenter();
    }

    @Override
    protected ISRMPasswordModifyGetCaptchaFragment createView() {
        return this;
    }

    void goBack() {
        pop();
    }

    @Override
    public void onModifyPasswordCaptchaSuccess(CaptchaResponse data) {
        dismissLoading();
        // The response counts as success only if the success flag is true and the failed flag is
        // false. Otherwise the server message is shown and the user stays on this screen.
        if (data.getSuccess() && !data.getFailed()) {
            start(FragmentProvider.getInstance().getSrmPasswordCaptchaVerifyFragment(data.getData(), loginName, type, data.getMessage(), "modify_password"));
        } else {
            Toast(data.getMessage());
        }
    }

    @Override
    public void onError(String errorMessage) {
        dismissLoading();
        Toast(errorMessage);
    }
}
