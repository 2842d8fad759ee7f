/*
 * Six-box verification code screen for the forget-password and modify-password flows. newInstance
 * packs the account, captcha key, support type, hint message and source into arguments. onBindView
 * unpacks them, colors the hint, puts a blinking cursor in the first box and focuses the real
 * EditText. Each edit of that EditText reaches onCaptchaChanged, which copies the newest character
 * into the box matching the typed length and moves the cursor. At six characters it sends the code
 * through the presenter and disables input until afterCheckCaptcha or onError turns it back on. A
 * passed check opens the new-password screen with the same data.
 */
package com.elvivan.login.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.dto.PasswordModifyInfo;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.elvivan.login.R;
import com.elvivan.login.presenter.SRMPasswordCaptchaVerifyPresenter;
import com.elvivan.login.provider.FragmentProvider;

import java.util.HashMap;
import java.util.Map;

public class SRMPasswordCaptchaVerifyFragment extends BaseFragment<SRMPasswordCaptchaVerifyPresenter, ISRMPasswordCaptchaVerifyFragment> implements ISRMPasswordCaptchaVerifyFragment {

    /**
     * 在忘记密码的页面跳转时使用
     */
    public static final String SOURCE_FORGET = "forget_password";

    /**
     * 在修改密码的页面跳转时使用
     */
    public static final String SOURCE_MODIFY = "modify_password";


    /**
     * Package-private so the binding class can assign these views directly; input1 to input6
     * display code characters 1 to 6.
     */
    TextView subTitle;
    TextView input1;
    TextView input2;
    TextView input3;
    TextView input4;
    TextView input5;
    TextView input6;

    EditText realVerifyCodeInput;

    /**
     * Bundle keys written by newInstance and read back by getArgs.
     */
    private static final String MESSAGE = "password_verify_message";
    private static final String ACCOUNT = "password_verify_account";
    private static final String CAPTCHA_KEY = "password_verify_captcha_key";
    private static final String SUPPORT_TYPE = "password_verify_support_type";
    private static final String SOURCE = "password_verify_source";


    private String supportType;
    private String account;
    private String message;
    private String captchaKey;
    /**
     * Full text of the code input as of the last edit; it is sent to the presenter and passed on
     * to the next screen.
     */
    private String captcha;
    private String source;

    private CountDownTimer mCountDownTimer;
    /**
     * Box that currently shows the blinking cursor, or null once all six boxes are filled; both
     * onCaptchaChanged and the timer ticks read and change it.
     */
    TextView blinkInput;

    /**
     * @param message     需要显示的提示文字
     * @param source      在哪个页面跳转使用。主要有{@link #SOURCE_FORGET} {@link #SOURCE_MODIFY}
     */
    public static SRMPasswordCaptchaVerifyFragment newInstance(String captchaKey, String account,
                                                               String supportType, String message, String source) {
        SRMPasswordCaptchaVerifyFragment srmPasswordCaptchaVerifyFragment = new SRMPasswordCaptchaVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ACCOUNT, account);
        bundle.putString(CAPTCHA_KEY, captchaKey);
        bundle.putString(MESSAGE, message);
        bundle.putString(SUPPORT_TYPE, supportType);
        bundle.putString(SOURCE, source);
        srmPasswordCaptchaVerifyFragment.setArguments(bundle);
        return srmPasswordCaptchaVerifyFragment;
    }

    private void getArgs(Bundle args) {
        if (args != null) {
            account = args.getString(ACCOUNT);
            message = args.getString(MESSAGE);
            captchaKey = args.getString(CAPTCHA_KEY);
            supportType = args.getString(SUPPORT_TYPE);
            source = args.getString(SOURCE);
        }
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Arguments must be read first, because setSubTitleColor needs message and the later
        // callbacks need account, captchaKey and source.
        getArgs(getArguments());
        setSubTitleColor();
        blinkInput = input1;
        startCountDownTimer();
        // Focus goes to the real input so that typed characters reach onCaptchaChanged through the
        // bound text watcher.
        realVerifyCodeInput.setFocusable(true);
        realVerifyCodeInput.requestFocus();
    }

    public void setSubTitleColor() {
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        // Each digit or '*' gets its own one-character black span. For example, in "code sent to
        // **12" the characters at indexes 13 to 16 are colored and the letters keep the view's
        // color.
        for (int index = 0; index < message.length(); index++) {
            char toChange = message.charAt(index);
            if ((toChange >= '0' && toChange <= '9') || (toChange == '*')) {
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),
                        index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        subTitle.setText(builder);
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginsrm_fragment_password_captcha_verify;
    }

    @Override
    protected SRMPasswordCaptchaVerifyPresenter createPresenter() {
        return new SRMPasswordCaptchaVerifyPresenter();
    }

    @Override
    protected ISRMPasswordCaptchaVerifyFragment createView() {
        return this;
    }


    /**
     * Runs after every text change of the real input. The new length picks the box: the last
     * character goes into box number length, and the cursor moves to the box after it. For
     * example, going from "12" to "123" writes '3' into input3 and moves the cursor to input4.
     * Deleting back to "12" clears input4, rewrites '2' into input2, and then the cursor
     * overwrites input3.
     */
    void onCaptchaChanged(Editable editable) {
        captcha = editable.toString();
        int length = captcha.length();

        String input = "";
        if (length > 0) {
            input += editable.charAt(length - 1);
        }

        // Clearing the old cursor box first stops a stale '|' from staying behind when the cursor
        // moves in either direction.
        if (blinkInput != null) {
            blinkInput.setText("");
            blinkInput = null;
        }

        switch (length) {
            case 0:
                blinkInput = input1;
                break;

            case 1:
                input1.setText(input);
                blinkInput = input2;
                break;

            case 2:
                input2.setText(input);
                blinkInput = input3;
                break;

            case 3:
                input3.setText(input);
                blinkInput = input4;
                break;

            case 4:
                input4.setText(input);
                blinkInput = input5;
                break;

            case 5:
                input5.setText(input);
                blinkInput = input6;
                break;

            case 6:
                input6.setText(input);
                blinkInput = null;

                // The request differs by source: the forget flow puts the account in the map,
                // while the modify flow passes account and support type as separate arguments.
                Map<String, String> forgetPasswordParam = new HashMap<>();
                //忘记密码,校验手机验证码
                if (SOURCE_FORGET.equals(source)) {
                    forgetPasswordParam.put("account", account);
                    forgetPasswordParam.put("captcha", captcha);
                    forgetPasswordParam.put("captchaKey", captchaKey);
                    getPresenter().checkPhoneCaptcha(forgetPasswordParam);
                } else if (SOURCE_MODIFY.equals(source)) {
                    forgetPasswordParam.put("captcha", captcha);
                    forgetPasswordParam.put("captchaKey", captchaKey);
                    getPresenter().checkPasswordCaptcha(account, supportType, forgetPasswordParam);
                }

                //开始请求,暂时失效掉输入框,防止多次操作
                realVerifyCodeInput.setEnabled(false);
                break;

            default:
                break;
        }

        // The cursor is shown at once so it appears in its new box without waiting for the next
        // tick.
        if (blinkInput != null) {
            blinkInput.setText("|");
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    private void initCountDownTimer() {
        // Built lazily and only once. 10 * 60 * 1000 = 600000 ms at 500 ms per tick gives about
        // 1200 toggles; onFinish does nothing, so the cursor then stays in whatever state it was
        // last left.
        if (mCountDownTimer == null) {
            //光标闪烁:10分钟,每500毫秒切换一次
            mCountDownTimer = new CountDownTimer(10 * 60 * 1000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (blinkInput == null) {
                        return;
                    }

                    if ("|".equals(blinkInput.getText())) {
                        blinkInput.setText("");
                    } else {
                        blinkInput.setText("|");
                    }
                }

                @Override
                public void onFinish() {

                }
            };
        }
    }

    private void destroyCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * An existing timer is reused; start() runs it again from its full 10 minutes.
     */
    private void startCountDownTimer() {
        if (mCountDownTimer == null) {
            initCountDownTimer();
            mCountDownTimer.start();
        } else {
            mCountDownTimer.start();
        }
    }

    private void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the ticks from touching the boxes once the view is gone. Nulling
        // the timer lets a later start build a fresh one.
        destroyCountDownTimer();
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }


    public void back() {
        pop();
    }

    @Override
    public void afterCheckCaptcha(CaptchaCheckResponse response) {
        // Input is turned back on whether or not the check passed, so the user can edit the code
        // and send another request.
        dismissLoading();
        realVerifyCodeInput.setEnabled(true);
        if (response.getSuccess() && !response.getFailed()) {
            PasswordModifyInfo passwordModifyInfo = (PasswordModifyInfo) Hippius.getConfig("PasswordModifyInfo");


            // When the response carries no data, the login and real names come from the
            // PasswordModifyInfo stored in config, so the next screen still has them. On a passed
            // check the next screen gets the account, support type, code, key, response and
            // source; on a failed one the server message is shown instead.
            if (response.getData() == null && passwordModifyInfo != null) {
                CaptchaCheckResponse.DataDetail responseData = response.getDataDetail();
                responseData.setLoginName(passwordModifyInfo.getLoginName());
                responseData.setRealName(passwordModifyInfo.getRealName());
            }

            //跳转到填写新密码
            start(FragmentProvider.getInstance().getSrmPasswordRestByThirdFragment(account, supportType,
                    captcha, captchaKey, response, source));
        } else {
            Toast(response.getMessage());
        }
    }

    @Override
    public void onError(String[] message) {
        // The error messages are not shown here; only the loading state is cleared and input is
        // unlocked for a retry.
        dismissLoading();
        realVerifyCodeInput.setEnabled(true);
    }
}
