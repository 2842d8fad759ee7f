/*
 * Changes the user's password after checking the old one, and also takes an SMS verify code when
 * the organisation's policy demands it. On bind, it reads the mode, fills in the labels and asks
 * the presenter for the policy of the current user's organisation. onPasswordPolicies then records
 * whether a code is forced and shows the code row. getCertifyCaptcha requests a code, and
 * onGetCaptchaUpdateResult stores the returned key, which a forced submit needs. onNextStepClick
 * validates locally and then sends PasswordKeys. onCheckPassword either pops back or, in the
 * login-expired mode, opens the home page and finishes the activity.
 */
package com.elvivan.mine.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennomex.baselibrary.bean.PasswordPoliciesInfo;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.mine.R;
import com.elvivan.mine.bean.PasswordKeys;
import com.elvivan.mine.presenter.CheckPasswordFragPresenter;

/**
 * 校验原密码
 */
public class CheckPasswordFragment extends BaseFragment<CheckPasswordFragPresenter, ICheckPasswordFragment> implements ICheckPasswordFragment {


    /**
     * Only TYPE_LOGIN_OVERDUR_MODIFY_PASSWORD changes the success path, and every other value is
     * handled like TYPE_MINE_MODIFY_PASSWORD.
     */
    public static final int TYPE_MINE_MODIFY_PASSWORD = 0;
    public static final int TYPE_LOGIN_OVERDUR_MODIFY_PASSWORD = 1;


    public static final String TYPE = "type";

    TextView tvTitle;
    TextView tvExplain;
    EditText editOldPassword;
    EditText editNewPassword;
    EditText editAgainNewPassword;
    TextView tvNewPasswordNotice;
    TextView tvPasswordComplete;
    /**
     * The verify-code row, which is made visible only when the policy forces code verification.
     */
    LinearLayout llVerifyCode;
    TextView tvPhoneNumber;
    EditText editCaptcha;
    TextView tvGetVerifyCode;
    TextView tvPasswordNext;
    private int type;
    /**
     * Taken from the current user info rather than the arguments, and used both for display and
     * for the code request.
     */
    private String phoneNum;
    /**
     * Set only by a successful code request, and while it is null a forced submit is refused.
     */
    private String captchaKey;
    /**
     * Null until the policy arrives. Boolean.TRUE.equals in onNextStepClick treats null as not
     * forced.
     */
    private Boolean forceCodeVerifyFlag;
    private String lastCheckKey;
    private String captcha;

    public static CheckPasswordFragment newInstance(int type) {
        CheckPasswordFragment fragment = new CheckPasswordFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        showSoftInput(editOldPassword);
        readArguments();
        init();
        setSecureFlag(false);
        // Runs last, so phoneNum is filled from the user info just before the policy request is
        // sent.
        initPasswordPoliciesInfoinit();
    }

    private void initPasswordPoliciesInfoinit() {
        SRMUserInfo srmUserInfo = new SRMUserInfo();
        srmUserInfo = getCurrentSrmUserInfo();
        if (srmUserInfo == null) {
            return;
        }
        phoneNum = srmUserInfo.getPhone();
        String rolExternalCode = srmUserInfo.getOrganizationId();
        // Without an organisation id, no policy is fetched, so forceCodeVerifyFlag stays null and
        // no code is required.
        if (rolExternalCode != null) {
            getPresenter().getPasswordPoliciesInfo(rolExternalCode);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        type = bundle.getInt(TYPE, 0);
    }

    private void init() {
        tvTitle.setText(Utils.getString(R.string.srm_mine_update_password));
        tvExplain.setText(Utils.getString(R.string.srm_mine_update_password_notice));
        tvNewPasswordNotice.setText(Utils.getString(R.string.srm_mine_confirm_new_password_notice));
        editOldPassword.setHint(Utils.getString(R.string.srm_mine_old_password));
        editNewPassword.setHint(Utils.getString(R.string.srm_mine_new_password));
        editAgainNewPassword.setHint(Utils.getString(R.string.srm_mine_again_new_password));
        tvPasswordNext.setText(Utils.getString(R.string.srm_mine_done));
    }

    /**
     * The complete label takes the highlight colour only when all three fields are non-empty. Each
     * of the three watchers checks its own text plus the other two, and only the colour changes.
     */
    void onOldPasswordTextChanged(Editable s) {
        boolean isNotNull = s.toString().length() > 0 && editNewPassword.getText().length() > 0 && editAgainNewPassword.getText().length() > 0;
        int textColor = Utils.getColor(isNotNull ? R.color.cl_276EF1 : R.color.srm_login_edit_text_hint_color);
        tvPasswordComplete.setTextColor(textColor);
    }

    void onNewPasswordTextChanged(Editable s) {
        boolean isNotNull = s.toString().length() > 0 && editOldPassword.getText().length() > 0 && editAgainNewPassword.getText().length() > 0;
        int textColor = Utils.getColor(isNotNull ? R.color.cl_276EF1 : R.color.srm_login_edit_text_hint_color);
        tvPasswordComplete.setTextColor(textColor);
    }

    void onAgainNewPasswordTextChanged(Editable s) {
        boolean isNotNull = s.toString().length() > 0 && editNewPassword.getText().length() > 0 && editOldPassword.getText().length() > 0;
        int textColor = Utils.getColor(isNotNull ? R.color.cl_276EF1 : R.color.srm_login_edit_text_hint_color);
        tvPasswordComplete.setTextColor(textColor);
    }

    @Override
    public boolean onBackPressedSupport() {
        setSecureFlag(true);
        pop();
        return true;
    }

    public void back() {
        hideSoftInput();
        setSecureFlag(true);
        pop();
    }

    public void getCertifyCaptcha() {
        getPresenter().getCertifyCaptchaUpdate(phoneNum, "UPDATE_PASSWORD");
    }

    /**
     * Checks run in this order, and each failure shows a toast and returns: length 6 to 15
     * inclusive, letters and digits, match with the confirm field, differs from the old password,
     * then the forced-code inputs.
     */
    void onNextStepClick() {
        hideSoftInput();
        int digitLength = 0;
        int lowerCaseLength = 0;
        int upperCaseLength = 0;
        String password = editNewPassword.getText().toString();
        if (password.length() >= 6 && password.length() <= 15) {
            for (int i = 0; i < password.length(); i++) {
                // Each counter only ever becomes 1, so it works as a seen flag for that character
                // class.
                if (Character.isDigit(password.charAt(i))) digitLength = 1;
                else if (Character.isLowerCase(password.charAt(i))) lowerCaseLength = 1;
                else if (Character.isUpperCase(password.charAt(i))) upperCaseLength = 1;
            }
            // Needs a digit, a letter and ASCII letters or digits only. For example, "abc123" and
            // "ABC123" pass, "abcdef" fails for lack of a digit, and "abc12!" fails the regex.
            boolean success = digitLength != 0 && (lowerCaseLength != 0 || upperCaseLength != 0) && password.matches("^[a-zA-Z0-9]+$");

            if (!success) {
                Toast.makeText(getActivity(), Utils.getString(R.string.srm_modify_password_letter_and_number_prompt), Toast.LENGTH_SHORT).show();
                return;
            }
            // The confirmation is compared exactly, so case and spaces both matter.
            if (!password.equals(editAgainNewPassword.getText().toString())) {
                Toast.makeText(getActivity(), Utils.getString(R.string.srm_modify_password_confirm_prompt), Toast.LENGTH_SHORT).show();
                return;
            }
            if (password.equals(editOldPassword.getText().toString())) {
                Toast.makeText(getActivity(), Utils.getString(R.string.srm_modify_password_new_password_prompt), Toast.LENGTH_SHORT).show();
                return;
            }
            PasswordKeys passwordKeys = new PasswordKeys();
            passwordKeys.setOriginalPassword(editOldPassword.getText().toString());
            passwordKeys.setPassword(editNewPassword.getText().toString());
            //验证码是否是强制校验
            if (Boolean.TRUE.equals(forceCodeVerifyFlag)) {
                if (captchaKey == null) {
                    Toast.makeText(getActivity(), Utils.getString(R.string.srm_change_password_verify_code_get_notice), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (editCaptcha.getText().toString().length() <= 0) {
                    Toast.makeText(getActivity(), Utils.getString(R.string.srm_change_password_verify_code_checkde_notice), Toast.LENGTH_SHORT).show();
                    return;
                }
                passwordKeys.setBusinessScope("UPDATE_PASSWORD");
                passwordKeys.setCaptchaKey(captchaKey);
                passwordKeys.setPhone(phoneNum);
                passwordKeys.setCaptcha(editCaptcha.getText().toString());
            }
            // Both onCheckPassword and error dismiss this loading indicator.
            showLoading();
            getPresenter().updatePassword(passwordKeys);
        } else {
            Toast.makeText(getActivity(), Utils.getString(R.string.srm_modify_password_number_prompt), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_mine_fragment_check_password;
    }

    @Override
    protected CheckPasswordFragPresenter createPresenter() {
        return new CheckPasswordFragPresenter();
    }

    @Override
    protected ICheckPasswordFragment createView() {
        return this;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setSecureFlag(hidden);
    }

    @Override
    public void onCheckPassword(boolean success, String msg) {
        dismissLoading();
        if (success) {
            // The login-expired path leaves the whole activity for the home page instead of
            // returning to the previous screen.
            if (type == TYPE_LOGIN_OVERDUR_MODIFY_PASSWORD) {
                Toast.makeText(getActivity(), Utils.getString(R.string.srm_modify_password_success), Toast.LENGTH_LONG).show();
                hideSoftInput();
                setSecureFlag(true);
                Utils.openHomePage(getActivity());
                getActivity().finish();
            } else {
                Toast.makeText(getActivity(), Utils.getString(R.string.srm_modify_password_success), Toast.LENGTH_LONG).show();
                hideSoftInput();
                setSecureFlag(true);
                pop();
            }
        } else {
            // On failure, the fields keep their contents so the user can correct them and
            // resubmit.
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void error(String message) {
        dismissLoading();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onPasswordPolicies(PasswordPoliciesInfo passwordPoliciesInfo) {
        forceCodeVerifyFlag = passwordPoliciesInfo.isForceCodeVerify();
        //验证码是否是强制校验
        if (forceCodeVerifyFlag) {
            tvPhoneNumber.setText(phoneNum);
            editCaptcha.setHint(Utils.getString(R.string.srm_change_password_phone_number_verify_code_hint));
            llVerifyCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetCaptchaUpdateResult(boolean success, String captchaKey, String msg) {
        // Any message is shown whatever the outcome, and the key is replaced only on success, so a
        // failed request keeps any earlier key.
        if (!StringUtils.isEmpty(msg)) Toast(msg);
        if (success) {
            this.captchaKey = captchaKey;
        }

    }


}
