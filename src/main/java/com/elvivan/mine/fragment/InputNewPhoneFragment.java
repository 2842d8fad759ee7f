/*
 * Screen for entering a new mobile number. It receives a check key, and optionally the current
 * number, through its arguments, and shows the current number masked and highlighted. The captcha
 * button is enabled only while the number field is non-empty. Clicking it validates the number and
 * opens BindNewPhoneFragment with the number, the key and a fixed mode string. Views and callbacks
 * are attached by InputNewPhoneFragment_ViewBinding, and this screen creates no presenter or view
 * interface.
 */
package com.elvivan.mine.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.utils.PhoneUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.mine.R;
import com.elvivan.mine.adapter.PhoneAreaNumAdapter;
import com.elvivan.mine.widget.PhoneAreaPopWindow;

public class InputNewPhoneFragment extends BaseFragment {
    /**
     * Argument keys shared by both newInstance factories and by onBindView.
     */
    private static final String LAST_CHECK_KEY = "LAST_CHECK_KEY";
    private static final String CURRENT_PHONE_NUM = "CURRENT_PHONE_NUM";
    TextView tvGetCaptcha;
    TextView tvInputTitle;
    TextView tvInputNotice;
    TextView tvInputBindNum;
    TextView phoneAreaTv;
    ImageView ivPhoneChose;
    ImageView backIV;
    LinearLayout phoneAreaLl;
    private PhoneAreaNumAdapter phoneAreaNumAdapter;
    private PhoneAreaPopWindow phoneAreaPopWindow;
    private String lastCheckKey;
    private String phoneNum;
    private String currentPhoneNum;

    /**
     * Leaves CURRENT_PHONE_NUM unset, so onBindView reads null and initTitle blanks the
     * current-number line.
     */
    public static InputNewPhoneFragment newInstance(String lastCheckKey) {

        Bundle bundle = new Bundle();
        InputNewPhoneFragment newPhoneFragment = new InputNewPhoneFragment();
        bundle.putString(LAST_CHECK_KEY, lastCheckKey);
        newPhoneFragment.setArguments(bundle);
        return newPhoneFragment;
    }

    public static InputNewPhoneFragment newInstance(String lastCheckKey, String phoneNumber) {

        Bundle bundle = new Bundle();
        InputNewPhoneFragment newPhoneFragment = new InputNewPhoneFragment();
        bundle.putString(LAST_CHECK_KEY, lastCheckKey);
        bundle.putString(CURRENT_PHONE_NUM, phoneNumber);
        newPhoneFragment.setArguments(bundle);
        return newPhoneFragment;
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_mine_fragment_input_phone;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Without arguments, both lastCheckKey and currentPhoneNum stay null; lastCheckKey is
        // later passed unchanged to BindNewPhoneFragment.
        Bundle args = getArguments();
        if (args != null) {
            lastCheckKey = args.getString(LAST_CHECK_KEY);
            currentPhoneNum = args.getString(CURRENT_PHONE_NUM);
        }

        initTitle();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; the only input checks happen locally in goBindPhonePage.
        return null;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }

    /**
     * The popup is built lazily on the first call, sized to phoneAreaLl's width measured at that
     * moment, and reused afterwards; a call while it is already showing does nothing. Picking an
     * area only writes its text into phoneAreaTv.
     */
    public void selectPhoneArea() {
        if (phoneAreaPopWindow != null) {
            if (!phoneAreaPopWindow.isShowing()) {
                phoneAreaPopWindow.showAsDropDown(phoneAreaLl, 0, 0);
            }
        } else {
            int mWidth = phoneAreaLl.getWidth();
            phoneAreaPopWindow = new PhoneAreaPopWindow(getActivity(), mWidth, new PhoneAreaPopWindow.OnPhonePopClickListener() {
                @Override
                public void PhonePopClick(String area) {
                    phoneAreaTv.setText(area);
                }
            });
            phoneAreaPopWindow.showAsDropDown(phoneAreaLl, 0, 0);
        }
    }

    private void initTitle() {
        tvGetCaptcha.setText(Utils.getString(R.string.srm_bind_phone_verify_new_mobile));
        tvInputTitle.setText(Utils.getString(R.string.srm_bind_phone_change_mobile));
        tvInputNotice.setText(Utils.getString(R.string.srm_bind_phone_change_mobile_notice));
        // A null or empty number falls to the else branch, which clears any text left in
        // tvInputBindNum.
        if (currentPhoneNum != null && !currentPhoneNum.isEmpty()) {
            String strBindNum = String.format(getResources()
                    .getString(R.string.srm_bind_phone_change_current_mobile), PhoneUtils.getHidePhoneNum(currentPhoneNum));
            // highlight from the start of the masked number to the end
            int start = Math.max(0, strBindNum.indexOf(PhoneUtils.getHidePhoneNum(currentPhoneNum)));
            // If the masked number is not found, indexOf gives -1 and Math.max turns it into 0, so
            // the whole sentence is styled; for example, a 20-character sentence with the number
            // at index 12 is styled from 12 to 20.
            int end = strBindNum.length();
            SpannableStringBuilder sp = new SpannableStringBuilder(strBindNum);
            int color = Utils.getColor(R.color.cl_1B1E2B);
            // Both spans share the same range, so that part is coloured and bold at once;
            // EXCLUSIVE_EXCLUSIVE keeps the spans from growing when text is inserted at their
            // edges.
            sp.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInputBindNum.setText(sp);
        } else {
            tvInputBindNum.setText("");
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true after pop marks the back press as handled here.
        pop();
        return true;
    }

    public void back() {
        pop();
    }


    /**
     * Runs after each edit of the new-number input; phoneNum mirrors its text and stays null until
     * the first edit. The button is enabled, and its text recoloured, according to whether the
     * field is empty.
     */
    void onCaptchaChanged(Editable editable) {
        phoneNum = editable.toString();
        int color;
        if (StringUtils.isEmpty(phoneNum)) {
            tvGetCaptcha.setEnabled(false);
            color = Utils.getColor(R.color.srm_login_edit_text_hint_color);
        } else {
            tvGetCaptcha.setEnabled(true);
            color = Utils.getColor(R.color.white);
        }
        tvGetCaptcha.setTextColor(color);
    }

    public void goBindPhonePage() {
        // Checks run in order, emptiness first and then format; each failure shows a toast and
        // stays on this screen.
        if (StringUtils.isEmpty(phoneNum)) {
            Toast(Utils.getString(R.string.srm_forget_password_check_phone_num));
            return;
        }
        if (!Utils.isMobileNO(phoneNum)) {
            Toast(Utils.getString(R.string.base_phone_format_error));
            return;
        }
        // The third argument is a fixed mode string; lastCheckKey may be null if the fragment got
        // no arguments.
        start(BindNewPhoneFragment.newInstance(phoneNum,lastCheckKey, "SRM_NEW_PHONE_BIND"));
    }
}
