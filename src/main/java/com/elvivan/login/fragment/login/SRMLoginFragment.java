/*
 * Drives the login screen, which offers two sign-in methods on a swipe-locked pager: account plus
 * password, and phone number plus a verification code. Text watchers copy each input into fields
 * and re-check whether the login button may be enabled, and methodType decides which pair of
 * fields counts. Login only proceeds once the stored "privacy_checked" flag is true, and work is
 * handed to SRMLoginPresenter, which reports back through the ISRMLoginFragment callbacks. After a
 * login succeeds, the entered account and phone are cached, and the user is routed to home,
 * fingerprint setup or pattern-lock setup. A sixty-second countdown throttles verification-code
 * requests, and a bottom sheet lets the user switch language by restarting the login activity.
 */
package com.elvivan.login.fragment.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.ProtocolActivity;
import com.zennomex.baselibrary.bean.AccessToken;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.PasswordModifyInfo;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.NoScrollViewPager;
import com.zennomex.baselibrary.widget.TipDialog2;
import com.elvivan.login.R;
import com.elvivan.login.adapter.LoginPageAdapter;
import com.elvivan.login.presenter.SRMLoginPresenter;
import com.elvivan.login.provider.FragmentProvider;

import java.util.ArrayList;
import java.util.HashMap;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 登录页面：账号密码登录与手机验证码登录
 */

public class SRMLoginFragment extends BaseFragment<SRMLoginPresenter, ISRMLoginFragment> implements
        ISRMLoginFragment, View.OnClickListener {

    private static final String TAG = "SRMLoginFragment";

    CheckBox checkPrivacy;
    TextView rltSrmLanguageSetting;
    TextView switchLoginMethod;
    TextView forgetPasswordTextView;
    NoScrollViewPager loginMethodViewPager;
    TextView loginTextView;
    TextView loginSrmTvSubtitle;
    private Button getCheckNumBtn;
    private BottomSheetDialog mSelectLangDialog;
    private TextView tvLangZh;
    private TextView tvLangEn;
    private TextView tvLangJa;
    private TextView tvLangZhTw;
    private TextView tvCancel;
    RelativeLayout rltPrivacy;
    TextView titleTextView;

    public static SRMLoginFragment newInstance() {
        return new SRMLoginFragment();
    }

    private static final String ACCOUNT = "account";
    private static final String PASSWORD = "password";
    private static final String TYPE = "type";
    private String password;
    private String AutoPassword;
    /**
     * Current sign-in method, either LOGIN_METHOD_ACCOUNT (0) or LOGIN_METHOD_NO_PASSWORD (1),
     * which are also the pager indexes of the two method pages.
     */
    private int methodType = 0;
    private String account;
    private String phoneNum;
    private String autoAccount;
    private static final int LOGIN_METHOD_ACCOUNT = 0;
    private static final int LOGIN_METHOD_NO_PASSWORD = 1;
    /**
     * Reused by the countdown ticks to build the "(Ns)" label, and cleared in onDestroyView.
     */
    private StringBuilder textSb = null;
    private CountDownTimer mCountDownTimer;
    /**
     * Lazily built cache of tab views keyed by tab index, filled by getTabView.
     */
    private HashMap<Integer, View> tabMap;
    /**
     * Stays null when the fragment has no arguments; otherwise it holds the TYPE argument, which
     * is 0 when the key is absent.
     */
    private Integer type;
    /**
     * Key returned by a successful verification-code request; the phone login refuses to run while
     * it is empty.
     */
    private String captchaKey;
    private String checkNum;
    /**
     * Result values of getNextPageType, matched in onLoginSuccess to choose the screen shown after
     * login.
     */
    private final int PAGE_HOME = 0;
    private final int PAGE_FINGERPRINT_SET = 1;
    private final int PAGE_PATTERN_LOCK_SET = 2;
    private ArrayList<View> methodPages;
    public static final int REQUEST_READ_PHONE_STATE = 10000;

    /**
     * 带账号密码的自动登录实例
     *
     * @param account
     * @param password
     * @return
     */
    public static SRMLoginFragment newAutoInstance(String account, String password) {
        // The TYPE value 5 marks the instance for automatic login: onBindView ticks the privacy
        // box and logs in with these credentials at once.
        SRMLoginFragment srmLoginFragment = new SRMLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ACCOUNT, account);
        bundle.putString(PASSWORD, password);
        bundle.putInt(TYPE, 5);
        srmLoginFragment.setArguments(bundle);
        return srmLoginFragment;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null)
            return;
        // Kept apart from account and password, which come from the text fields, so the auto-login
        // credentials are not overwritten by typing.
        autoAccount = bundle.getString(ACCOUNT);
        AutoPassword = bundle.getString(PASSWORD);
        type = bundle.getInt(TYPE);
    }

    @Override
    protected SRMLoginPresenter createPresenter() {
        return new SRMLoginPresenter();
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginsrm_fragment_login;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // isDarkBackground is also checked in initViewPager, so the title and all four input
        // fields switch to white together.
        if (isDarkBackground()) {
            titleTextView.setTextColor(Utils.getColor(R.color.white));
        }
        setLangButton();
        setSubTitlePolicyColor();
        // Must run before the type check below, because that check depends on the parsed
        // arguments.
        readArguments();
        initViewPager();
        initCountDownTimer();
        setSecureFlag(false);
        // The privacy consent is reset on every bind, both on the checkbox and in SPConfig, so
        // manual logins always need a fresh tick; only the auto-login path sets it back to true.
        checkPrivacy.setChecked(false);
        SPConfig.putBoolean("privacy_checked", false);
        if (type != null && type == 5) {
            checkPrivacy.setChecked(true);
            SPConfig.putBoolean("privacy_checked", true);
            startSRMLogin(autoAccount, AutoPassword);
        }

    }

    void onAllAnnouncementsClick0() {
        // Opens the protocol screen with request code 21.
        ProtocolActivity.startActivityForResult(this, 21);
    }

    public void setSubTitlePolicyColor() {
        // Colours from the first "《" to the end of the string. For example, in a 12-character text
        // with "《" at index 5, characters 5 through 11 are drawn in cl_354FF7 and the start is
        // left as is.
        String s = String.format(Utils.getString(R.string.srm_privacy_text));
        int privacyData = s.indexOf("《");
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(s);
        stringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.cl_354FF7)),
                privacyData, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        loginSrmTvSubtitle.setText(stringBuilder);
    }

    public void switchLoginMethod() {
        // Flips between the two pages and updates the toggle's label to name the other method. The
        // forgot-password link is shown only in account mode.
        if (methodType == LOGIN_METHOD_ACCOUNT) {
            loginMethodViewPager.setCurrentItem(1);
            methodType = LOGIN_METHOD_NO_PASSWORD;
            switchLoginMethod.setText(R.string.srm_login_tab_name_0);
            forgetPasswordTextView.setVisibility(View.GONE);
        } else if (LOGIN_METHOD_NO_PASSWORD == methodType) {
            loginMethodViewPager.setCurrentItem(0);
            methodType = LOGIN_METHOD_ACCOUNT;
            switchLoginMethod.setText(R.string.srm_login_tab_name_1);
            forgetPasswordTextView.setVisibility(View.VISIBLE);
        }
        // The required fields differ per mode, so the button state has to be recomputed after
        // every switch.
        checkLoginBtnEnable();
    }

    public void setCheckPrivacy(boolean checkPrivacy) {
        // loginSrm reads this stored flag rather than the checkbox itself, so the checkbox state
        // only counts once it is written here.
        SPConfig.putBoolean("privacy_checked", checkPrivacy);
    }

    private void initViewPager() {
        methodPages = new ArrayList<>();
        // 用户名密码登录
        View method_account = LayoutInflater.from(getActivity()).inflate(R.layout.loginsrm_method_account, null);
        EditText login_srm_edit_account = (EditText) method_account.findViewById(R.id.login_srm_edit_account);
        // Pre-fills the account field from the cache and puts the cursor at its end. This happens
        // before the watcher is attached, so the account field is assigned here directly.
        account = getCacheAccount();
        if (!StringUtils.isEmpty(account)) {
            login_srm_edit_account.setText(account);
            login_srm_edit_account.setSelection(account.length());
        }
        login_srm_edit_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                account = s.toString();
                checkLoginBtnEnable();
            }
        });
        // The watcher is already attached at this point, so this setText fires afterTextChanged,
        // which updates account and the button state.
        if (SPConfig.getString("sp_login_account", null) != null) {
            login_srm_edit_account.setText(SPConfig.getString("sp_login_account", ""));
        }
        EditText login_srm_edit_password = (EditText) method_account.findViewById(R.id.login_srm_edit_method_account_password);
        login_srm_edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
                checkLoginBtnEnable();
            }
        });

        //手机验证码登录
        View method_no_password = LayoutInflater.from(getActivity()).inflate(R.layout.loginsrm_method_no_password, null);
        EditText login_srm_method_no_pass_phone_edit = (EditText) method_no_password.findViewById(R.id.login_srm_method_no_pass_phone_edit);
        // Pre-fills the phone field from the cached number. As with the account, it is set before
        // the watcher exists, so phoneNum is assigned directly.
        phoneNum = getCachePhoneNum();
        if (!StringUtils.isEmpty(phoneNum)) {
            login_srm_method_no_pass_phone_edit.setText(phoneNum);
            login_srm_method_no_pass_phone_edit.setSelection(phoneNum.length());
        }
        login_srm_method_no_pass_phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNum = s.toString();
                checkLoginBtnEnable();
            }
        });
        EditText login_srm_method_no_pass_check_num_edit = (EditText) method_no_password.findViewById(R.id.login_srm_method_no_pass_check_num_edit);
        login_srm_method_no_pass_check_num_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNum = s.toString();
                checkLoginBtnEnable();
            }
        });
        if (isDarkBackground()) {
            login_srm_edit_account.setTextColor(Utils.getColor(R.color.white));
            login_srm_edit_password.setTextColor(Utils.getColor(R.color.white));
            login_srm_method_no_pass_phone_edit.setTextColor(Utils.getColor(R.color.white));
            login_srm_method_no_pass_check_num_edit.setTextColor(Utils.getColor(R.color.white));
        }
        // Sets the initial button state from the pre-filled values. checkNum and password are
        // still null at this point, so in both modes the button starts disabled.
        checkLoginBtnEnable();
        getCheckNumBtn = (Button) method_no_password.findViewById(R.id.srm_login_get_check_num_btn);
        getCheckNumBtn.setOnClickListener(this);
        // The order of the pages must match LOGIN_METHOD_ACCOUNT = 0 and LOGIN_METHOD_NO_PASSWORD
        // = 1, because switchLoginMethod selects pages by those numbers.
        methodPages.add(method_account);
        methodPages.add(method_no_password);
        LoginPageAdapter adapter = new LoginPageAdapter(methodPages);
        loginMethodViewPager.setAdapter(adapter);
        loginMethodViewPager.setScrollerAnim(true);
    }

    private View getTabView(int i) {
        // Inflates the tab view for index i once, labels it with the string resource named
        // "srm_login_tab_name_" + i, and returns the cached view on later calls.
        if (tabMap == null) {
            tabMap = new HashMap<>();
        }
        View v = tabMap.get(i);
        if (v == null) {
            v = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_text, null);
            TextView item_tab_tv = (TextView) v.findViewById(R.id.item_tab_tv);
            item_tab_tv.setText(Utils.getString("srm_login_tab_" + "name_" + i, getActivity().getApplicationContext()));
            tabMap.put(i, v);
        }
        return v;
    }


    protected void onLoginComplete(boolean isSuccess) {
        // Caches input only on success. The account is stored only when both account and password
        // are non-empty, and the phone whenever it is non-empty, even when the login used the
        // other method.
        if (isSuccess) {
            if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(password)) {
                cacheLoginInfo(account, password);
            }
            if (!StringUtils.isEmpty(phoneNum)) {
                cachePhoneNum(phoneNum);
            }
        }
    }

    protected void onSrmGetCheckNumComplete(boolean isSuccess, String key) {
        // On failure, the countdown is stopped early and the button is restored to its enabled,
        // blue "get verification code" state, so the user can retry at once. On success, the key
        // is kept for startSRMNoPasswordLogin.
        if (!isSuccess) {
            stopCountDownTimer();
            getCheckNumBtn.setEnabled(true);
            getCheckNumBtn.setTextColor(Utils
                    .getColor(R.color.cl_354FF7));
            getCheckNumBtn.setText(Utils.getString(R.string
                    .base_get_verification_code));
        } else {
            captchaKey = key;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.srm_login_get_check_num_btn) {
            // The button is disabled and greyed and the countdown starts before the request is
            // sent, which blocks repeated taps while the request is in flight.
            if (!StringUtils.isEmpty(phoneNum) && phoneNum.length() > 0) {
                getCheckNumBtn.setEnabled(false);
                getCheckNumBtn.setTextColor(Utils.getColor(R.color.srm_login_edit_text_hint_color));
                startCountDownTimer();
                getSrmCheckNum(phoneNum);
            } else {
                Toast(Utils.getString(R.string.base_account_hint));
            }
        }
    }

    public void login() {
        loginSrm();

    }

    private void loginSrm() {
        // Hides the soft keyboard first, but only when a view has focus, since the window token
        // comes from that view.
        boolean isCheck = SPConfig.getBoolean("privacy_checked", false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘
        // Without consent, the login is refused with a toast and a horizontal shake of the privacy
        // row.
        if (!isCheck) {
            Toast.makeText(Hippius.getApplicationContext(), R.string.srm_privacy_tip, Toast.LENGTH_SHORT).show();
            Animation shake = AnimationUtils.loadAnimation(Hippius.getApplicationContext(), R.anim.horizontal_bounce);
            rltPrivacy.startAnimation(shake);
        } else {
            // Account mode sends whatever account and password hold. Phone mode first needs a
            // captchaKey from a successful code request; otherwise it only shows a prompt.
            if (methodType == LOGIN_METHOD_ACCOUNT) {
                startSRMLogin(account, password);
            } else {
                if (StringUtils.isEmpty(captchaKey)) {
                    Toast(Utils.getString(R.string.srm_forget_password_check_captcha_key));
                } else {
                    startSRMNoPasswordLogin(phoneNum, checkNum, captchaKey);
                }
            }
        }
    }

    public void forgetPassword() {
        startForgetPage();
    }

    private void checkLoginBtnEnable() {
        // Enables the login button only when both fields of the current method are non-empty:
        // account and password, or phone and code.
        if (LOGIN_METHOD_ACCOUNT == methodType) {
            if (!StringUtils.isEmpty(account) && account.length() > 0
                    && !StringUtils.isEmpty(password) && password.length() > 0) {
                loginTextView.setEnabled(true);
            } else {
                loginTextView.setEnabled(false);
            }
        } else if (methodType == LOGIN_METHOD_NO_PASSWORD) {
            if (!StringUtils.isEmpty(phoneNum) && phoneNum.length() > 0
                    && !StringUtils.isEmpty(checkNum) && checkNum.length() > 0) {
                loginTextView.setEnabled(true);
            } else {
                loginTextView.setEnabled(false);
            }
        }
    }

    private void initCountDownTimer() {
        if (mCountDownTimer == null) {
            // Counts down 59,999 ms with a tick every 1,000 ms. Each tick shows the whole seconds
            // left; for example, 42,350 ms left gives 42,350 / 1000 = 42 and the label "(42s)".
            mCountDownTimer = new CountDownTimer(59999L, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (textSb == null)
                        textSb = new StringBuilder();
                    // Empties the shared builder before each tick so the labels don't pile up.
                    textSb.delete(0, textSb.length());
                    long second = millisUntilFinished / 1000;
                    textSb.append("(");
                    textSb.append(second);
                    textSb.append("s)");

                    getCheckNumBtn.setText(textSb.toString());
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the button goes back to enabled, blue, with the
                    // default "get verification code" text.
                    if (getCheckNumBtn != null) {
                        getCheckNumBtn.setEnabled(true);
                        getCheckNumBtn.setTextColor(Utils
                                .getColor(R.color.cl_354FF7));
                        getCheckNumBtn.setText(Utils.getString(R.string
                                .base_get_verification_code));
                    }
                }
            };
        }
    }

    private void destroyCountDownTimer() {
        // Unlike stopCountDownTimer, this also drops the instance. startCountDownTimer then builds
        // a new timer through initCountDownTimer if it is needed again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void startCountDownTimer() {
        // CountDownTimer.start restarts from the full duration, so a cancelled timer can be
        // started again without being rebuilt.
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
        Log.d(TAG, "onDestroyView");
        // The timer is cancelled here so no later tick or finish touches the button of a destroyed
        // view. The listener is also detached and the page list released.
        destroyCountDownTimer();
        // setSecureFlag gets false on bind, true on destroy, and the hidden state on visibility
        // changes.
        setSecureFlag(true);
        getCheckNumBtn.setOnClickListener(null);
        textSb = null;
        methodPages.clear();
        methodPages = null;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Brings the pager back to full opacity and zero horizontal offset over 300 ms each time
        // the fragment becomes visible.
        startAnimate();
    }

    private void startAnimate() {
        loginMethodViewPager.animate().alpha(1)
                .translationX(0)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        // Passing zero for both enter and exit means no transition animation resource is applied
        // to this fragment.
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged,hidden:" + hidden);
        setSecureFlag(hidden);
    }

    private void setLangButton() {
        String langCode = Utils.getSPSrmLanguage();
        // Shows the name of the stored language code on the language button. Codes other than
        // these four leave the text unchanged.
        if ("zh_CN".equals(langCode)) {
            rltSrmLanguageSetting.setText(Utils.getString(R.string.base_lang_zh));
        } else if ("zh_TW".equals(langCode)) {
            rltSrmLanguageSetting.setText(Utils.getString(R.string.base_lang_zhTw));
        } else if ("en_US".equals(langCode)) {
            rltSrmLanguageSetting.setText(Utils.getString(R.string.base_lang_en));
        } else if ("ja_JP".equals(langCode)) {
            rltSrmLanguageSetting.setText(Utils.getString(R.string.base_lang_jp));
        }
    }

    /**
     * 语言选择
     */
    private void chooseLang(View view) {
        // A view id that matches none of the branches falls back to "en_US".
        String locale = "en_US";
        if (view.getId() == R.id.srm_tv_lang_zh) {
            locale = "zh_CN";
        } else if (view.getId() == R.id.srm_tv_lang_zhTw) {
            locale = "zh_TW";
        } else if (view.getId() == R.id.srm_tv_lang_en) {
            locale = "en_US";
        } else if (view.getId() == R.id.srm_tv_lang_ja) {
            locale = "ja_JP";
        }
        // The language change is applied to the application resources, and then the login activity
        // is opened again by its route while this one finishes, so every text is inflated again in
        // the new locale.
        Utils.updateResourcesLang(Hippius.getApplicationContext(), locale);
        mSelectLangDialog.dismiss();

        // 重启显示语言改变
        ARouter.getInstance().build("/srmlogin/loginactivity").navigation();
        getActivity().finish();
    }

    /**
     * 设置语言
     */
    public void setLanguage() {
        // The bottom sheet and its listeners are built only on the first call and reused
        // afterwards. Each language row sends its own view to chooseLang, which reads the id to
        // pick the locale.
        if (mSelectLangDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.base_dialog_select_lang, null);
            tvLangZh = (TextView) view.findViewById(R.id.srm_tv_lang_zh);
            tvLangEn = (TextView) view.findViewById(R.id.srm_tv_lang_en);
            tvLangJa = (TextView) view.findViewById(R.id.srm_tv_lang_ja);
            tvLangZhTw = (TextView) view.findViewById(R.id.srm_tv_lang_zhTw);
            tvCancel = (TextView) view.findViewById(R.id.srm_tv_lang_cancel);

            tvLangZh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseLang(v);
                }
            });
            tvLangEn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseLang(v);
                }
            });
            tvLangJa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseLang(v);
                }
            });
            tvLangZhTw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseLang(v);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectLangDialog.dismiss();
                }
            });
            mSelectLangDialog = new BottomSheetDialog(getActivity());
            mSelectLangDialog.setContentView(view);
        }
        // The stored language is highlighted in cl_354FF7 and the other three rows in the normal
        // colour. An unknown code keeps the colours from the last time the sheet was shown.
        String langCode = Utils.getSPSrmLanguage();
        if ("zh_CN".equals(langCode)) {
            tvLangZh.setTextColor(Utils.getColor(R.color.cl_354FF7));
            tvLangZhTw.setTextColor(Utils.getColor(R.color.srm_user_info_company_txt_color));
            tvLangEn.setTextColor(Utils.getColor(R.color.srm_user_info_company_txt_color));
            tvLangJa.setTextColor(Utils.getColor(R.color.srm_user_info_company_txt_color));
        } else if ("zh_TW".equals(langCode)) {
            tvLangZh.setTextColor(Utils.getColor(R.color.srm_user_info_company_txt_color));
            tvLangZhTw.setTextColor(Utils.getColor(R.color.cl_354FF7));
            tvLangEn.setTextColor(Utils.getColor(R.color.srm_user_info_company_txt_color));
            tvLangJa.setTextColor(Utils.getColor(R.color.srm_user_info_company_txt_color));
        } else if ("en_US".equals(langCode)) {
            tvLangZh.setTextColor(Utils.getColor(R.color.srm_user_info_company_txt_color));
            tvLangZhTw.setTextColor(Utils.getColor(R.color.srm_user_info_company_txt_color));
            tvLangEn.setTextColor(Utils.getColor(R.color.cl_354FF7));
            tvLangJa.setTextColor(Utils.getColor(R.color.srm_user_info_company_txt_color));
        } else if ("ja_JP".equals(langCode)) {
            tvLangZh.setTextColor(Utils.getColor(R.color.srm_user_info_company_txt_color));
            tvLangZhTw.setTextColor(Utils.getColor(R.color.srm_user_info_company_txt_color));
            tvLangEn.setTextColor(Utils.getColor(R.color.srm_user_info_company_txt_color));
            tvLangJa.setTextColor(Utils.getColor(R.color.cl_354FF7));
        }
        // The isShowing check avoids calling show again on a sheet that is already open.
        if (!mSelectLangDialog.isShowing())
            mSelectLangDialog.show();
    }

    /********************************************* BASE BUSINESS *************************************************************/

    /**
     * 用户名密码登录验证
     *
     * @param username 用户名字
     * @param password 密码
     */
    public void startSRMLogin(String username, String password) {
        // The loading indicator is dismissed by onAccessToken, onLoginError or onError.
        showLoading();
        getPresenter().startSRMLogin(username, password);
    }

    /**
     * 手机号验证码登录
     *
     * @param phoneNum
     * @param checkNum
     */
    public void startSRMNoPasswordLogin(String phoneNum, String checkNum, String captchaKey) {
        showLoading();
        getPresenter().startSRMNoPasswordLogin(phoneNum, checkNum, captchaKey);
    }

    /**
     * 获取验证码
     *
     * @param phoneNum
     */
    public void getSrmCheckNum(String phoneNum) {
        // No loading indicator here; onClick has already started the countdown. The result arrives
        // through onGetCheckNumSuccess or onGetCheckNumError.
        getPresenter().getSrmCheckNumByPhone(phoneNum);
    }

    /**
     * 启动忘记密码页面
     */
    protected void startForgetPage() {
        start(FragmentProvider.getInstance().getPasswordFindFragment());
    }

    protected boolean isDarkBackground() {
        try {
            // Returns true only when the first element of the parsed array equals "ss". A parse
            // failure is printed and treated as false.
            JSONArray jsonArray = new JSONArray("[bs, jj]");
            String key = jsonArray.getString(0);
            if ("ss".equals(key)) {
                return true;
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return false;
    }

    @Override
    public void onAccessToken(AccessToken accessToken) {
        // Stores the token globally before asking the presenter for the follow-up requests, so
        // those requests can use it.
        dismissLoading();
        Hippius.setAccessToken(accessToken.getAccessToken());
        getPresenter().doOtherRequest();
    }

    @Override
    public void onLoginSuccess() {
        // Caches the inputs before the route is chosen, because the next screen may replace this
        // fragment.
        onLoginComplete(true);
        dismissLoading();
        LogUtils.e(TAG, "TYPE:" + getNextPageType());
        switch (getNextPageType()) {
            case PAGE_HOME:
                Utils.restartHomeActivity();
                break;

            case PAGE_FINGERPRINT_SET:
                start(FragmentProvider.getInstance().getFingerprintFragment(Constants.FingerFrgPage.TYPE_SET_LOCK));
                break;

            case PAGE_PATTERN_LOCK_SET:
                start(FragmentProvider.getInstance().getPatternFragment(Constants.PatternFrgPage.TYPE_SET_LOCK));
                break;
        }
    }

    private int getNextPageType() {
        // A lock that is already set up ("sp_lock_init") leads straight home. Otherwise the user
        // sets up a fingerprint when the device supports it, else a pattern lock.
        boolean initPWLock = SPConfig.getBoolean("sp_lock_init", false);
        boolean supportFG = Utils.isFingerprintEnable();
        int index;
        if (initPWLock) {
            index = PAGE_HOME;
        } else {
            if (supportFG) {
                index = PAGE_FINGERPRINT_SET;
            } else {
                index = PAGE_PATTERN_LOCK_SET;
            }
        }
        return index;
    }

    protected void cacheLoginInfo(String userName, String password) {
        // Only the user name is written; the password argument is not stored.
        SPConfig.putString("sp_login_account", userName);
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

    @Override
    public void onLoginError(int code, String s) {
        // A failed login caches nothing, since onLoginComplete(false) does nothing; it only hides
        // the loading indicator and shows the message.
        onLoginComplete(false);
        dismissLoading();
        LogUtils.e(TAG, s);
        Toast(s);
    }

    @Override
    public void onGetCheckNumSuccess(String key, String msg) {
        onSrmGetCheckNumComplete(true, key);
        Toast(msg);
    }

    @Override
    public void onGetCheckNumError(int code, String s) {
        onSrmGetCheckNumComplete(false, null);
        LogUtils.e(TAG, s);
        Toast(s);
    }

    @Override
    public void onModifyPasswordInfoSuccess(final String srmResponseMsg, final PasswordModifyInfo passwordModifyInfo) {
        dismissLoading();
        // The dialog appears only when the info reports success and not failure. The info is also
        // put in global config under "PasswordModifyInfo" for later screens; otherwise its message
        // is shown as a toast.
        if (passwordModifyInfo.getSuccess() && !passwordModifyInfo.getFailed()) {
            Hippius.putConfig("PasswordModifyInfo", passwordModifyInfo);
            new TipDialog2.Builder().setCancelAble(true).setTitle(Utils.getString(R
                    .string.srm_modify_password_btn))
                    .setContent(srmResponseMsg).setOkText(Utils.getString(R.string.base_ok))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With no support types, the user is sent to change the password with
                            // the original one. If "phone" or "email" is listed, the user is sent to
                            // the captcha page with the phone and email. The user label has the form
                            // "<real name>(<login name>)".
                            if (passwordModifyInfo.getSupportTypes() == null || passwordModifyInfo.getSupportTypes().size() == 0) {
                                String userName = passwordModifyInfo.getRealName() + "(" + passwordModifyInfo.getLoginName() + ")";
                                // The account passed on is the current value of the account field,
                                // not the auto-login argument.
                                start(FragmentProvider.getInstance().getSrmPasswordModifyByOriginFragment(account, userName, "modify_password"));
                            } else {
                                if (passwordModifyInfo.getSupportTypes().contains("phone") || passwordModifyInfo.getSupportTypes().contains("email")) {
                                    start(FragmentProvider.getInstance().getSrmPasswordModifyGetCaptchaFragment(account,
                                            passwordModifyInfo.getPhone(), passwordModifyInfo.getEmail()));
                                } else {
                                    String userInfo = passwordModifyInfo.getRealName() + "(" + passwordModifyInfo.getLoginName() + ")";
                                    start(FragmentProvider.getInstance().getSrmPasswordModifyByOriginFragment(account, userInfo, "modify_password"));
                                }
                            }
                        }
                    }).build(getContext()).show();
        } else {
            Toast(passwordModifyInfo.getMessage());
        }
    }

    @Override
    public void onError(String string) {
        dismissLoading();
        Toast(string);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back closes every activity in this task affinity instead of popping the fragment, and
        // returning true marks the press as handled.
        getActivity().finishAffinity();
        return true;
    }


    @Override
    protected ISRMLoginFragment createView() {
        // The fragment is its own view for the presenter, which calls the ISRMLoginFragment
        // callbacks above.
        return this;
    }
}
