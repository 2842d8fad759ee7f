/*
 * Runs the last step of a password reset. The user types a new password twice, and the screen
 * encrypts it and submits it together with the captcha values passed on from the earlier step.
 * newInstance packs the account, support type, captcha, captcha key, source and a captcha check
 * response into the arguments Bundle, and onBindView unpacks them before it draws the subtitle.
 * The two text-change handlers keep the reset button enabled only while both fields have text, and
 * setNewPassword runs the full checks and calls the presenter. The result comes back through
 * afterModifyPassword or onError, and either one closes the loading indicator that was opened
 * before the request.
 */
package com.elvivan.login.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.EncryptionUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.TipDialog2;
import com.elvivan.login.R;
import com.elvivan.login.presenter.SRMPasswordRestByThirdPresenter;

import java.util.HashMap;
import java.util.Map;

public class SRMPasswordRestByThirdFragment extends BaseFragment<SRMPasswordRestByThirdPresenter, ISRMPasswordRestByThirdFragment> implements ISRMPasswordRestByThirdFragment {


    /**
     * These are the Bundle keys shared by newInstance and getArgs, so any value written under a
     * key must be read back under the same key.
     */
    private static final String ACCOUNT = "srm_set_password_account";
    /**
     * resetButton and subTitle are assigned by the view binding, which sets them back to null on
     * unbind, so they can only be used while the view exists.
     */
    TextView resetButton;
    TextView subTitle;
    private static final String SUPPORT_TYPE = "password_verify_support_type";
    private static final String CAPTCHA = "srm_set_password_captcha";
    private static final String CAPTCHA_KEY = "srm_set_password_captcha_key";
    private static final String CAPTCHA_CHECK_RESPONSE = "srm_set_password_check_captcha_response";
    private static final String SOURCE = "password_reset_source";

    private String account;
    private String captcha;
    private String captchaKey;
    private String source;
    /**
     * newPassword and checkPassword follow the two input fields through the change handlers and
     * stay null until the first edit.
     */
    private String newPassword;
    private String checkPassword;
    private String supportType;
    private CaptchaCheckResponse captchaCheckResponse;


    /**
     * A Bundle holds only strings here, so the check response is turned into JSON with Gson and
     * parsed back with Gson in getArgs.
     */
    public static SRMPasswordRestByThirdFragment newInstance(String account, String supportType, String captcha, String captchaKey, CaptchaCheckResponse checkResponse, String source) {
        SRMPasswordRestByThirdFragment fragment = new SRMPasswordRestByThirdFragment();
        Bundle args = new Bundle();
        args.putString(ACCOUNT, account);
        args.putString(CAPTCHA, captcha);
        args.putString(CAPTCHA_KEY, captchaKey);
        args.putString(SUPPORT_TYPE, supportType);
        args.putString(SOURCE, source);
        args.putString(CAPTCHA_CHECK_RESPONSE, new Gson().toJson(checkResponse));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On a null Bundle nothing is read, and every argument field stays null.
     */
    private void getArgs(Bundle args) {
        if (null != args) {
            account = args.getString(ACCOUNT);
            supportType = args.getString(SUPPORT_TYPE);
            captcha = args.getString(CAPTCHA);
            captchaKey = args.getString(CAPTCHA_KEY);
            captchaCheckResponse = new Gson().fromJson(args.getString(CAPTCHA_CHECK_RESPONSE), CaptchaCheckResponse.class);
            source = args.getString(SOURCE);
        }

    }


    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // getArgs must run before setSubTitle, because setSubTitle reads captchaCheckResponse. The
        // secure flag is set to false here and set back to true on both exit paths, back and
        // onBackPressedSupport.
        getArgs(getArguments());
        setSecureFlag(false);
        setSubTitle();

    }

    /**
     * Puts the user's name into the subtitle tip. With no data the tip gets an empty name.
     * Otherwise the name is built as realName(loginName), so Li and li01 give Li(li01), and the
     * first place that string appears in the formatted tip is coloured black over exactly its
     * length.
     */
    public void setSubTitle() {
        String realName;
        if (null == captchaCheckResponse.getData()) {
            realName = "";
            subTitle.setText(String.format(Utils.getString(R.string.base_reset_password_tip), realName));
        } else {
            realName = captchaCheckResponse.getData().getRealName() + "(" + captchaCheckResponse.getData().getLoginName() + ")";
            String text = String.format(Utils.getString(R.string.base_reset_password_tip), realName);
            int index = text.indexOf(realName);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
            builder.setSpan(foregroundColorSpan, index, index + realName.length(), 33);
            subTitle.setText(builder);
        }
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }


    @Override
    protected Object setLayout() {
        return R.layout.loginsrm_fragment_password_reset_by_third;
    }

    @Override
    protected SRMPasswordRestByThirdPresenter createPresenter() {
        return new SRMPasswordRestByThirdPresenter();
    }

    @Override
    protected ISRMPasswordRestByThirdFragment createView() {
        return this;
    }

    /**
     * Both change handlers only test that each field has text; matching and format are checked
     * later, in setNewPassword.
     */
    void onNewPasswordChanged(Editable editable) {
        newPassword = editable.toString();
        if (checkPasswordOk()) {
            resetButton.setEnabled(true);
        } else {
            resetButton.setEnabled(false);
        }
    }

    void onCheckPasswordChanged(Editable editable) {
        checkPassword = editable.toString();
        if (checkPasswordOk()) {
            resetButton.setEnabled(true);
        } else {
            resetButton.setEnabled(false);
        }
    }

    /**
     * Runs when the reset button is clicked. The checks go in order: both fields filled, both
     * equal, then Utils.checkPassword. The first check that fails shows its own toast and stops.
     * Only the output of EncryptionUtils.RSA with the fixed key below is sent on, not the typed
     * text.
     */
    public void setNewPassword() {
        if (StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(checkPassword)) {
            Toast(Utils.getString(R.string.srm_login_password_text));
            return;
        }
        if (!newPassword.equals(checkPassword)) {
            Toast(Utils.getString(R.string.srm_forget_password_different));
            return;
        }
        if (!Utils.checkPassword(newPassword)) {
            Toast(Utils.getString(R.string.srm_forget_password_check_password));
            return;
        }

        String newpass = EncryptionUtils.RSA.encrypt(newPassword,
                "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJL0JkqsUoK6kt3JyogsgqNp9VDGDp+t3ZAGMbVoMPdHNT2nfiIVh9ZMNHF7g2XiAa8O8AQWyh2PjMR0NiUSVQMCAwEAAQ==");
        srmSetNewPassword(account, newpass, captchaKey, captcha);
    }

    /**
     * Opens the loading indicator that afterModifyPassword or onError closes later. When source is
     * forget_password, the account goes inside the map and the single-argument presenter call is
     * used. For any other source, including null, account and supportType are passed next to the
     * map.
     */
    private void srmSetNewPassword(String account, String password, String captchaKey, String captcha) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("captcha", captcha);
        params.put("captchaKey", captchaKey);
        params.put("password", password);
        if ("forget_password".equals(source)) {
            params.put("account", account);
            getPresenter().modifyPassword(params);
        } else
            getPresenter().modifyPassword(account, supportType, params);
    }

    public void back() {
        setSecureFlag(true);
        pop();
    }


    /**
     * Takes the same steps as back, then returns true to report the press as handled.
     */
    @Override
    public boolean onBackPressedSupport() {
        setSecureFlag(true);
        pop();
        return true;
    }

    private boolean checkPasswordOk() {
        return !StringUtils.isEmpty(newPassword) && !StringUtils.isEmpty(checkPassword);
    }

    /**
     * A response counts as failed if getSuccess is false or getFailed is true, and then only its
     * message is shown. On success a cancellable dialog offers to log in; its button routes to the
     * login activity path and finishes the current activity.
     */
    @Override
    public void afterModifyPassword(Response response) {
        dismissLoading();
        if (!response.getSuccess() || response.getFailed()) {
            Toast(response.getMessage());
            return;
        }
        new TipDialog2.Builder().setCancelAble(true).setTitle(Utils.getString(R.string.srm_modify_password_success)).setOkText(Utils.getString(R.string.base_login_now))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ARouter.getInstance().build("/srmlogin/loginactivity").navigation();
                        getActivity().finish();
                    }
                }).build(getContext()).show();
    }

    /**
     * Only closes the loading indicator; no message is shown.
     */
    @Override
    public void onError(String[] errorArr) {
        dismissLoading();
    }
}
