/*
 * Lets a user change a password by typing the original password and then the new one twice.
 * newInstance stores an account name, a subtitle value and a source in the arguments; onBindView
 * reads them before building the highlighted subtitle. Text watchers from the binding class copy
 * each input into this fragment and enable the reset button only when all three are filled.
 * setNewPassword then checks the inputs, RSA-encrypts the old and new passwords and hands them to
 * SRMPasswordModifyByOriginPresenter. The presenter answers through afterModifyPassword or
 * onError, and both close the loading indicator opened by srmSetNewPassword.
 */
package com.elvivan.login.fragment.modify;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.EncryptionUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.TipDialog2;
import com.elvivan.login.R;
import com.elvivan.login.presenter.SRMPasswordModifyByOriginPresenter;

import java.util.HashMap;
import java.util.Map;

public class SRMPasswordModifyByOriginFragment extends BaseFragment<SRMPasswordModifyByOriginPresenter, ISRMPasswordModifyByOriginFragment> implements ISRMPasswordModifyByOriginFragment {

    /**
     * 用户原本密码，用于验证
     */
    private String originPassword;
    /**
     * 用户新的密码
     */
    private String newPassword;
    /**
     * 再次输入的新密码，用于确认
     */
    private String checkPassword;

    TextView resetButton;
    TextView subTitle;

    /**
     * Argument keys; the private ones are written only by newInstance and read only by getArgs.
     */
    private static final String LOGIN_NAME = "password_modify_origin_login_name";

    /**
     * 来源，为 modify_password 时按帐号修改密码
     */
    public static final String SOURCE = "source";
    /**
     * Only SOURCE_MODIFY selects the account-based call in srmSetNewPassword;
     * SETTING_SOURCE_MODIFY, null or any other value takes the other branch.
     */
    public static final String SOURCE_MODIFY = "modify_password";
    public static final String SETTING_SOURCE_MODIFY = "setting_modify_password";

    /**
     * 帐号类型
     */
    public static final String ACCOUNT_PASSWORD_TYPE = "password";

    private static final String SUBTITLE_TEMP = "password_modify_origin_subTitle";
    /**
     * 帐号
     */
    private String loginName;

    /**
     * 提示语句
     */
    private String subTitleTemp;

    /**
     * Stays null when no arguments were set, which sends srmSetNewPassword down the params-only
     * branch.
     */
    private String source;

    public static SRMPasswordModifyByOriginFragment newInstance(String loginName, String subTitle, String source) {
        SRMPasswordModifyByOriginFragment fragment = new SRMPasswordModifyByOriginFragment();
        Bundle args = new Bundle();
        args.putString(LOGIN_NAME, loginName);
        args.putString(SUBTITLE_TEMP, subTitle);
        args.putString(SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With a null bundle all three fields stay null.
     */
    private void getArgs(Bundle bundle) {
        if (bundle != null) {
            loginName = bundle.getString(LOGIN_NAME);
            subTitleTemp = bundle.getString(SUBTITLE_TEMP);
            source = bundle.getString(SOURCE);
        }
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginsrm_fragment_password_reset_by_origin;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Arguments must be read before setSubTitle, which formats with subTitleTemp.
        getArgs(getArguments());
        setSecureFlag(false);
        setSubTitle();
    }

    void onOriginPasswordChanged(Editable editable) {
        originPassword = editable.toString();
        // This check runs again on every edit of any of the three inputs, so the button always
        // reflects the latest state of all of them.
        if (checkPasswordOk()) {
            resetButton.setEnabled(true);
        } else {
            resetButton.setEnabled(false);
        }
    }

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

    @Override
    protected SRMPasswordModifyByOriginPresenter createPresenter() {
        return new SRMPasswordModifyByOriginPresenter();
    }

    @Override
    protected ISRMPasswordModifyByOriginFragment createView() {
        return this;
    }

    /**
     * Formats the tip with subTitleTemp, then colours the first occurrence of that value black.
     * Example: if the formatted text were "Reset for abc" and subTitleTemp were "abc", start is 10
     * and the span covers 10 to 13.
     */
    public void setSubTitle() {
        String format = String.format(Utils.getString(R.string.base_reset_password_tip), subTitleTemp);
        int start = format.indexOf(subTitleTemp);
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(format);
        spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), start, start + subTitleTemp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置颜色
        subTitle.setText(spannableStr);
    }

    /**
     * True only when StringUtils.isEmpty reports none of the three inputs empty; each field is
     * null until its first edit.
     */
    private boolean checkPasswordOk() {
        if (StringUtils.isEmpty(originPassword) ||
                StringUtils.isEmpty(newPassword) ||
                StringUtils.isEmpty(checkPassword)) {
            return false;
        }
        return true;
    }

    void goBack() {
        pop();
    }

    /**
     * Checks run in order, each showing its own toast and stopping: all inputs filled, new
     * password exactly equal to the confirmation, then Utils.checkPassword on the format.
     */
    public void setNewPassword() {
        if (!checkPasswordOk()) {
            Toast(Utils.getString(R.string.srm_login_password_text));
            return;
        }
        //两次输入的新密码需一致
        if (!newPassword.equals(checkPassword)) {
            Toast(Utils.getString(R.string.srm_forget_password_different));
            return;
        }
        //检查新密码格式
        if (!Utils.checkPassword(newPassword)) {
            Toast(Utils.getString(R.string.srm_forget_password_check_password));
            return;
        }
        // Both passwords are encrypted with this same key string before they leave the fragment.
        String key = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJL0JkqsUoK6kt3JyogsgqNp9VDGDp+t3ZAGMbVoMPdHNT2nfiIVh9ZMNHF7g2XiAa8O8AQWyh2PjMR0NiUSVQMCAwEAAQ==";
        String encryptNewPwd = EncryptionUtils.RSA.encrypt(newPassword, key);
        String encryptOldPwd = EncryptionUtils.RSA.encrypt(originPassword, key);
        // loginName comes from the arguments and is used only on the account branch.
        srmSetNewPassword(loginName, encryptOldPwd, encryptNewPwd);//进行修改密码操作
    }

    private void srmSetNewPassword(String userName, String encryptOldPwd, String encryptNewPwd) {
        // The loading indicator shown here is dismissed in afterModifyPassword or onError.
        showLoading();
        final Map<String, String> params = new HashMap<>();
        params.put("originalPassword", encryptOldPwd);
        params.put("password", encryptNewPwd);
        // The account branch sends userName and ACCOUNT_PASSWORD_TYPE along with the encrypted
        // pair; the other branch sends only the map.
        if (SOURCE_MODIFY.equals(source)) {
            getPresenter().modifyPassword(userName, ACCOUNT_PASSWORD_TYPE, params);
        } else {
            getPresenter().modifyPassword(params);
        }
    }

    @Override
    public void afterModifyPassword(Response result) {
        dismissLoading();
        // Success needs getSuccess true and getFailed false together; any other combination shows
        // the response message instead.
        if (result.getSuccess() && !result.getFailed()) {
            new TipDialog2.Builder()
                    .setCancelAble(true)
                    .setTitle(Utils.getString(R.string.srm_modify_password_success))
                    .setOkText(Utils.getString(R.string.base_login_now))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming the dialog opens the login route and finishes the current
                            // activity.
                            ARouter.getInstance().build("/srmlogin/loginactivity").navigation();
                            getActivity().finish();
                        }
                    })
                    .build(getContext())
                    .show();
        } else {
            Toast(result.getMessage());
        }
    }


    @Override
    public void onError(String[] message) {
        dismissLoading();
        // The second element of the array is the text shown.
        Toast(message[1]);
    }
}
