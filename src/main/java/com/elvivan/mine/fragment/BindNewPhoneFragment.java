/*
 * Runs a six-digit SMS code screen in one of three modes chosen by the page-type argument:
 * confirming the phone already on file, binding a new phone, or checking a code before changing
 * the number. newInstance stores the phone, check key and mode as arguments. onBindView reads them
 * back before setting titles, the highlighted tip, the six-box code mirror and the resend timer,
 * so pageType must be set first. Tapping resend starts a one-minute countdown and asks the
 * presenter for a code. The returned captchaKey and the typed code go through bindNewPhone to the
 * presenter call for the current mode, and the result callbacks update stored user info, post a
 * sticky bus event, then pop back to settings or open the next screen.
 */
package com.elvivan.mine.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.BindPhoneBean;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.LastCheckKey;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.mine.R;
import com.elvivan.mine.presenter.BindNewPhoneFragmentPresenter;

public class BindNewPhoneFragment extends BaseFragment<BindNewPhoneFragmentPresenter, IBindNewPhoneFragment> implements IBindNewPhoneFragment {
    private static final String PAGE_TYPE = "PAGE_TYPE";
    private static final String PHONE_NUM = "PHONE_NUM";
    private static final String LAST_CHECK_KEY = "LAST_CHECK_KEY";
    /**
     * Number of code boxes: setEditCaptchaClick sizes textViews with it and fills the six slots
     * from tvInput1..tvInput6.
     */
    private static int MAX = 6;
    /**
     * Mode for confirming the number on file: codes come from getCertifyCaptcha and are submitted
     * through authenticate.
     */
    public static final String SRM_PHONE_UNCHECKOUT = "SRM_PHONE_UNCHECKOUT";
    /**
     * 新手机号绑定
     */
    public static final String SRM_NEW_PHONE_BIND = "SRM_NEW_PHONE_BIND";
    /**
     * Mode that requests through getCertifyCaptcha, submits through preValidate and, on success,
     * opens InputNewPhoneFragment with the returned key.
     */
    public static final String SRM_VERIFICATION_CODE_CHECK = "SRM_VERIFICATION_CODE_CHECK";
    private String phoneNum;
    /**
     * Needed only in SRM_NEW_PHONE_BIND mode: getCaptcha refuses to request a code there while it
     * is empty, and bindNewPhone forwards it.
     */
    private String lastCheckKey;//验证手机号或用户名MASTER返回的校验key;
    private String pageType;
    private TextView[] textViews;
    /**
     * Set only by a successful onGetCaptchaResult; bindNewPhone will not submit until a code has
     * been requested and this key stored.
     */
    private String captchaKey;

    /**
     * 验证码
     */
    private String captcha;

    EditText editCaptcha;

    TextView tvNextStep;

    TextView tvTip;

    TextView tvTimer;

    TextView tvResend;

    /**
     * Created lazily, reused across resends, and cancelled and nulled in onDestroyView.
     */
    private CountDownTimer mCountDownTimer;

    TextView tvHeaderTitle;

    TextView tvRemakeHeader;

    TextView tvRemakeLine;

    TextView tvBackTitle;

    TextView tvCaptchaNotice;

    TextView tvPasswordLogin;

    TextView tvInput1;

    TextView tvInput2;

    TextView tvInput3;

    TextView tvInput4;

    TextView tvInput5;

    TextView tvInput6;

    //用户信息
    private Gson gson;

    /**
     * The values travel in the arguments Bundle, so the fragment can be rebuilt with them; getArgs
     * reads them back in onBindView.
     */
    public static BindNewPhoneFragment newInstance(String phoneNum, String lastCheckKey, String pageType) {
        Bundle args = new Bundle();
        args.putString(PHONE_NUM, phoneNum);
        args.putString(LAST_CHECK_KEY, lastCheckKey);
        args.putString(PAGE_TYPE, pageType);
        BindNewPhoneFragment fragment = new BindNewPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With a null bundle nothing is assigned and the three fields keep their current values.
     */
    private void getArgs(Bundle arguments) {
        if (arguments != null) {
            phoneNum = arguments.getString(PHONE_NUM);
            lastCheckKey = arguments.getString(LAST_CHECK_KEY);
            pageType = arguments.getString(PAGE_TYPE);
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * Reused by onTick so each second's label is built without a new builder.
     */
    private StringBuilder textSb = null;

    /*请求发送验证码*/
    public void getCaptcha() {
        // The phone check runs first; the check-key check applies only in new-phone mode, because
        // the other modes request codes without it.
        if (StringUtils.isEmpty(phoneNum)) {
            Toast(Utils.getString(R.string.srm_forget_password_check_phone_num));
            return;
        }
        if (StringUtils.isEmpty(lastCheckKey) && pageType.equals(SRM_NEW_PHONE_BIND)) {
            Toast(Utils.getString(R.string.srm_mine_account_not_pass));
            return;
        }

        // Resend is disabled and greyed before the request, so taps during the countdown do
        // nothing; onFinish or a failed onGetCaptchaResult turns it back on.
        tvResend.setEnabled(false);
        tvResend.setTextColor(Utils.getColor(R.color.srm_login_edit_text_hint_color));
        startCountDownTimer();
        // The confirm and code-check modes use the certify request; only new-phone mode passes
        // lastCheckKey.
        if (pageType.equals(SRM_PHONE_UNCHECKOUT) || pageType.equals(SRM_VERIFICATION_CODE_CHECK)) {
            getPresenter().getCertifyCaptcha(phoneNum, "self");
        } else {
            getPresenter().getCaptcha(phoneNum, lastCheckKey, "self");
        }
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Used by the result callbacks to read and rewrite the stored user info JSON.
        gson = new Gson();
        // Must run first: setTitle and setTipPhoneNum branch on pageType and format phoneNum.
        getArgs(getArguments());
        setTitle();
        setTipPhoneNum();
        setEditCaptchaClick();
        setResend();
        initCountDownTimer();
    }

    /**
     * Puts resend in its ready state (enabled, blue, timer hidden), the same state onFinish
     * restores.
     */
    private void setResend() {
        if (tvResend != null) {
            tvResend.setEnabled(true);
            tvResend.setTextColor(Utils.getColor(R.color.blue_light));
            tvResend.setText(" " + Utils.getString(R.string.base_get_verification_code));
            tvTimer.setVisibility(View.GONE);
        }
    }

    private void setEditCaptchaClick() {
        // Array order sets box order: character i of the typed code goes into textViews[i].
        textViews = new TextView[MAX];
        textViews[0] = tvInput1;
        textViews[1] = tvInput2;
        textViews[2] = tvInput3;
        textViews[3] = tvInput4;
        textViews[4] = tvInput5;
        textViews[5] = tvInput6;
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // On every change, all boxes are cleared and then refilled one character each from the
            // trimmed text. For example, "482" shows 4, 8, 2 in the first three boxes, and
            // deleting back to "48" empties the third.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //清空所有文本
                for (TextView textView : textViews) {
                    textView.setText("");
                }
                //重新设置文本值
                String editString = (charSequence.toString()).trim();
                if (!StringUtils.isEmpty(editString)) {
                    for (int i3 = 0; i3 < editString.length(); i3++) {
                        textViews[i3].setText(editString.substring(i3, i3 + 1));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        // This watcher runs alongside the one the view binding adds, which calls onCaptchaChanged,
        // so each edit updates both the boxes and the next-step button.
        editCaptcha.addTextChangedListener(watcher);
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        // Only the confirm mode sets the back title, and only the code-check mode shows the
        // password-login link; anything a mode does not set keeps its layout text.
        if (pageType.equals(SRM_PHONE_UNCHECKOUT)) {
            tvBackTitle.setText(getResources().getString(R.string.srm_bind_phone_back_title));
            tvHeaderTitle.setText(getResources().getString(R.string.srm_bind_phone_number));
            tvRemakeHeader.setText(getResources().getString(R.string.srm_bind_phone_remake_header));
            tvRemakeLine.setText(getResources().getString(R.string.srm_bind_phone_remake_line));
            tvNextStep.setText(getResources().getString(R.string.base_done_bind));
        } else if (pageType.equals(SRM_NEW_PHONE_BIND)) {
            tvHeaderTitle.setText(getResources().getString(R.string.srm_bind_phone_new_mobile_verify));
            tvNextStep.setText(getResources().getString(R.string.base_done_bind));
        } else if (pageType.equals(SRM_VERIFICATION_CODE_CHECK)) {
            tvHeaderTitle.setText(getResources().getString(R.string.srm_bind_phone_password_login));
            tvPasswordLogin.setVisibility(View.VISIBLE);
            tvRemakeHeader.setText(getResources().getString(R.string.srm_bind_phone_remake_header));
            tvRemakeLine.setText(getResources().getString(R.string.srm_bind_phone_remake_line));
            tvNextStep.setText(getResources().getString(R.string.srm_bind_phone_change_mobile_num));
        }
    }

    /**
     * Formats the mode's tip string with the phone number, then colours and bolds the first place
     * the number appears in the text.
     */
    private void setTipPhoneNum() {
        if (pageType.equals(SRM_PHONE_UNCHECKOUT)) {
            String phoneTip = String.format(getResources().getString(R.string.srm_bind_phone_get_captcha_uncheckout), phoneNum);
            //结束下标,注意index和length
            int start = phoneTip.indexOf(phoneNum);
            // end is exclusive, matching SPAN_EXCLUSIVE_EXCLUSIVE. With an 11-character number
            // found at index 8, the span covers characters 8 to 18.
            int end = start + phoneNum.length();
            int colorTip = Utils.getColor(R.color.cl_1B1E2B);
            SpannableStringBuilder style = new SpannableStringBuilder(phoneTip);
            style.setSpan(new ForegroundColorSpan(colorTip), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
            style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置粗体字
            tvTip.setText(style);
        } else if (pageType.equals(SRM_NEW_PHONE_BIND)) {
            String phoneTip = String.format(getResources().getString(R.string.srm_bind_phone_new_mobile_verify_code), phoneNum);
            //结束下标,注意index和length
            int start = phoneTip.indexOf(phoneNum);
            int end = start + phoneNum.length();
            int colorTip = Utils.getColor(R.color.cl_1B1E2B);
            SpannableStringBuilder style = new SpannableStringBuilder(phoneTip);
            style.setSpan(new ForegroundColorSpan(colorTip), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
            style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置粗体字
            tvTip.setText(style);
        } else if (pageType.equals(SRM_VERIFICATION_CODE_CHECK)) {
            String phoneTip = String.format(getResources().getString(R.string.srm_bind_phone_verify_code_send_to), phoneNum);
            //结束下标,注意index和length
            int start = phoneTip.indexOf(phoneNum);
            int end = start + phoneNum.length();
            int colorTip = Utils.getColor(R.color.cl_1B1E2B);
            SpannableStringBuilder style = new SpannableStringBuilder(phoneTip);
            style.setSpan(new ForegroundColorSpan(colorTip), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
            style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置粗体字
            tvTip.setText(style);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press after popping this fragment.
        pop();
        return true;
    }

    public void back() {
        pop();
    }


    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_mine_fragment_bind_new_phone;
    }

    @Override
    protected BindNewPhoneFragmentPresenter createPresenter() {
        return new BindNewPhoneFragmentPresenter();
    }

    @Override
    protected IBindNewPhoneFragment createView() {
        return this;
    }

    /**
     * Called by the binding's watcher after each edit. The button is enabled for any non-empty
     * text; the code's length is not checked here.
     */
    void onCaptchaChanged(Editable editable) {
        captcha = editable.toString();
        if (StringUtils.isEmpty(captcha)) {
            tvNextStep.setTextColor(Utils.getColor(R.color.srm_login_edit_text_hint_color));
            tvNextStep.setEnabled(false);
        } else {
            tvNextStep.setTextColor(Utils.getColor(R.color.white));
            tvNextStep.setEnabled(true);
        }
    }

    /**
     * Needs both the typed code and the key from a successful request. The loading indicator shown
     * here is dismissed by whichever result callback answers.
     */
    public void bindNewPhone() {
        if (StringUtils.isEmpty(captcha) || StringUtils.isEmpty(captchaKey)) {
            Toast(Utils.getString(R.string.srm_mine_please_get_captcha));
            return;
        }
        showLoading();
        // Each mode submits through its own presenter call, and each call has its own callback:
        // onAuthenticateResult, onPreValidateResult or onBindNewPhoneResult.
        if (pageType.equals(SRM_PHONE_UNCHECKOUT)) {
            getPresenter().authenticate("self", captcha, captchaKey);
        } else if (pageType.equals(SRM_VERIFICATION_CODE_CHECK)) {
            getPresenter().preValidate("self", captcha, captchaKey);
        } else {
            getPresenter().bindNewPhone(lastCheckKey, captchaKey, captcha, phoneNum, "self");
        }
    }

    public void onPasswordLoginClick() {
        start(CheckAccountFragment.newInstance(2, phoneNum));
    }

    private void initCountDownTimer() {
        if (mCountDownTimer == null) {
            // 59999 ms with 1000 ms ticks: integer division makes the first label 59 and the last
            // about 1 before onFinish.
            mCountDownTimer = new CountDownTimer(59999, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (textSb == null) {
                        textSb = new StringBuilder();
                    }
                    // Clears the previous second's text before appending the new count and the
                    // "s后" suffix.
                    textSb.delete(0, textSb.length());
                    textSb.append(millisUntilFinished / 1000);
                    textSb.append("s后");

                    tvTimer.setText(textSb.toString());
                }

                @Override
                public void onFinish() {
                    // The guard skips the reset if the binding has already cleared the views.
                    if (tvResend != null) {
                        tvResend.setEnabled(true);
                        tvResend.setTextColor(Utils.getColor(R.color.blue_light));
                        tvResend.setText(" " + Utils.getString(R.string.base_get_verification_code));
                        tvTimer.setVisibility(View.GONE);
                    }
                }
            };
        }
    }

    /**
     * Unlike stopCountDownTimer, this also drops the instance, so a later startCountDownTimer
     * builds a new one.
     */
    private void destroyCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Shows the timer label and starts the countdown, first rebuilding the timer if onDestroyView
     * has dropped it.
     */
    private void startCountDownTimer() {
        tvTimer.setVisibility(View.VISIBLE);
        if (mCountDownTimer == null) {
            initCountDownTimer();
            mCountDownTimer.start();
        } else {
            mCountDownTimer.start();
        }
    }

    /**
     * Only cancels; the instance is kept so the next resend can start it again.
     */
    private void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyCountDownTimer();
    }

    @Override
    public void onGetCaptchaResult(boolean success, String captchaKey, String errorMsg) {
        if (!StringUtils.isEmpty(errorMsg)) {
            Toast(errorMsg);
        }
        if (success == false) {
            stopCountDownTimer();
            tvResend.setEnabled(true);
            tvResend.setTextColor(Utils.getColor(R.color.blue_light));
            tvResend.setText(" " + Utils.getString(R.string.base_get_verification_code));
            tvTimer.setVisibility(View.GONE);
            return;
        } else {
            this.captchaKey = captchaKey;
        }
    }

    @Override
    public void onBindNewPhoneResult(boolean success, String errorMessage) {
        dismissLoading();
        if (success) {
            Toast(Utils.getString(R.string.srm_bind_phone_authenticate_success));
            // When no user info is stored the JSON step is skipped, but the event and navigation
            // still happen.
            String userInfoJson = SPConfig.getString("srm_user_info", null);
            if (!StringUtils.isEmpty(userInfoJson)) {
                SRMUserInfo userInfo = gson.fromJson(userInfoJson, SRMUserInfo.class);
                userInfo.setPhone(phoneNum);
                userInfoJson = gson.toJson(userInfo);
                SPConfig.putString("srm_user_info", userInfoJson);
            }
            RxBus.get().postSticky(new BindPhoneBean(phoneNum));
            // The SettingFragment instance is built only to get its class for popTo.
            popTo(SettingFragment.newInstance(phoneNum, "1").getClass(), false);
        } else {
            Toast(errorMessage);
        }
    }

    @Override
    public void onAuthenticateResult(boolean success, String errorMessage) {
        dismissLoading();
        if (success) {
            Toast(Utils.getString(R.string.srm_bind_phone_authenticate_success));
            String userInfoJson = SPConfig.getString("srm_user_info", null);
            if (!StringUtils.isEmpty(userInfoJson)) {
                SRMUserInfo userInfo = gson.fromJson(userInfoJson, SRMUserInfo.class);
                userInfo.setPhone(phoneNum);
                userInfo.setPhoneCheckFlag("1");
                userInfoJson = gson.toJson(userInfo);
                SPConfig.putString("srm_user_info", userInfoJson);
            }
            RxBus.get().postSticky(new BindPhoneBean(phoneNum, "1"));

            popTo(SettingFragment.newInstance(phoneNum, "1").getClass(), false);
        } else {
            Toast(errorMessage);
        }
    }

    @Override
    public void onPreValidateResult(boolean success, LastCheckKey lastCheckKey, String errorMessage) {
        dismissLoading();
        if (!success) {
            Toast(errorMessage);
            return;
        } else {
            onOpenNext(lastCheckKey);
        }
    }

    private void onOpenNext(LastCheckKey lastCheckKey) {
        // Only the code-check mode moves on, passing the server's check key to the new-number
        // screen; the other two modes do nothing here.
        switch (pageType) {
            case SRM_PHONE_UNCHECKOUT: //认证手机号
                break;
            case SRM_NEW_PHONE_BIND: //绑定新手机号
                break;
            case SRM_VERIFICATION_CODE_CHECK: //验证码登录
                start(InputNewPhoneFragment.newInstance(lastCheckKey.getLastCheckKey(), phoneNum));
                break;
        }
    }
}
