/*
 * Wires BindNewPhoneFragment to its layout. The constructor looks up each required view by id,
 * assigns it to the fragment's field, and attaches listeners that forward edits to
 * onCaptchaChanged and clicks to bindNewPhone, getCaptcha, onPasswordLoginClick and back. It keeps
 * its own references to every view it put a listener on, so unbind can detach them. unbind clears
 * all of these fragment fields and listeners, and a second call throws.
 */
package com.elvivan.mine.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.mine.R;

public class BindNewPhoneFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null is how a repeated unbind is detected.
     */
    private BindNewPhoneFragment target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View editCaptchaView;
    private TextWatcher editCaptchaTextWatcher;
    private View nextStepView;
    private View resendView;
    private View passwordLoginView;
    private View backView;

    public BindNewPhoneFragment_ViewBinding(final BindNewPhoneFragment target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error raised when the id is not found in the
        // layout.
        view = Utils.findRequiredView(source, R.id.srm_mine_bind_new_phone_edit_input_captcha, "field 'editCaptcha' and method 'onCaptchaChanged'");
        target.editCaptcha = Utils.castView(view, R.id.srm_mine_bind_new_phone_edit_input_captcha, "field 'editCaptcha'", EditText.class);
        editCaptchaView = view;
        // Only afterTextChanged forwards, so onCaptchaChanged sees the finished text after each
        // edit.
        editCaptchaTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable p0) {
                target.onCaptchaChanged(p0);
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
        };
        ((TextView)view).addTextChangedListener(editCaptchaTextWatcher);
        view = Utils.findRequiredView(source, R.id.srm_mine_bind_new_phone_tv_done_bind, "field 'tvNextStep' and method 'bindNewPhone'");
        target.tvNextStep = Utils.castView(view, R.id.srm_mine_bind_new_phone_tv_done_bind, "field 'tvNextStep'", TextView.class);
        nextStepView = view;
        // The debouncing listener drops a repeat click that arrives before the first has been
        // handled, so a quick double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindNewPhone();
            }
        });
        // Views with no handler are looked up and cast in one step, and no reference is kept for
        // unbind.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.srm_mine_bind_phone_tv_get_captcha_tip, "field 'tvTip'", TextView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.srm_mine_bind_phone_tv_get_captcha_timer, "field 'tvTimer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.srm_mine_bind_phone_tv_resend_captcha, "field 'tvResend' and method 'getCaptcha'");
        target.tvResend = Utils.castView(view, R.id.srm_mine_bind_phone_tv_resend_captcha, "field 'tvResend'", TextView.class);
        resendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCaptcha();
            }
        });
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_srm_mine_bind_phone_header, "field 'tvHeaderTitle'", TextView.class);
        target.tvRemakeHeader = Utils.findRequiredViewAsType(source, R.id.srm_mine_bind_phone_tv_remake_title, "field 'tvRemakeHeader'", TextView.class);
        target.tvRemakeLine = Utils.findRequiredViewAsType(source, R.id.srm_mine_bind_phone_tv_remake_line, "field 'tvRemakeLine'", TextView.class);
        target.tvBackTitle = Utils.findRequiredViewAsType(source, R.id.tv_back_title, "field 'tvBackTitle'", TextView.class);
        target.tvCaptchaNotice = Utils.findRequiredViewAsType(source, R.id.srm_mine_bind_phone_tv_get_captcha_notice, "field 'tvCaptchaNotice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.srm_mine_bind_phone_tv_password_login, "field 'tvPasswordLogin' and method 'onPasswordLoginClick'");
        target.tvPasswordLogin = Utils.castView(view, R.id.srm_mine_bind_phone_tv_password_login, "field 'tvPasswordLogin'", TextView.class);
        passwordLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPasswordLoginClick();
            }
        });
        target.tvInput1 = Utils.findRequiredViewAsType(source, R.id.tv_input1, "field 'tvInput1'", TextView.class);
        target.tvInput2 = Utils.findRequiredViewAsType(source, R.id.tv_input2, "field 'tvInput2'", TextView.class);
        target.tvInput3 = Utils.findRequiredViewAsType(source, R.id.tv_input3, "field 'tvInput3'", TextView.class);
        target.tvInput4 = Utils.findRequiredViewAsType(source, R.id.tv_input4, "field 'tvInput4'", TextView.class);
        target.tvInput5 = Utils.findRequiredViewAsType(source, R.id.tv_input5, "field 'tvInput5'", TextView.class);
        target.tvInput6 = Utils.findRequiredViewAsType(source, R.id.tv_input6, "field 'tvInput6'", TextView.class);
        // The back icon is bound to a method only; the fragment keeps no field for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        BindNewPhoneFragment target = this.target;
        // A second unbind fails here instead of calling setOnClickListener on views already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editCaptcha = null;
        target.tvNextStep = null;
        target.tvTip = null;
        target.tvTimer = null;
        target.tvResend = null;
        target.tvHeaderTitle = null;
        target.tvRemakeHeader = null;
        target.tvRemakeLine = null;
        target.tvBackTitle = null;
        target.tvCaptchaNotice = null;
        target.tvPasswordLogin = null;
        target.tvInput1 = null;
        target.tvInput2 = null;
        target.tvInput3 = null;
        target.tvInput4 = null;
        target.tvInput5 = null;
        target.tvInput6 = null;

        ((TextView)editCaptchaView).removeTextChangedListener(editCaptchaTextWatcher);
        editCaptchaTextWatcher = null;
        editCaptchaView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        resendView.setOnClickListener(null);
        resendView = null;
        passwordLoginView.setOnClickListener(null);
        passwordLoginView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
