/*
 * Connects an InputNewPhoneFragment to its layout. Required views are looked up and cast into the
 * fragment's fields. Three clickable views get debounced listeners that call goBindPhonePage, back
 * and selectPhoneArea, and the number input gets a watcher that calls onCaptchaChanged after each
 * edit. Views with listeners are also kept here so unbind can detach them after clearing the
 * fragment fields, and unbind succeeds only once.
 */
package com.elvivan.mine.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.mine.R;

public class InputNewPhoneFragment_ViewBinding implements Unbinder {
    private InputNewPhoneFragment target;

    /**
     * Kept apart from the fragment fields because unbind nulls those first; the number input has
     * no fragment field, so this is its only reference.
     */
    private View view2131427898;
    private View view2131427550;
    private View viewPhoneArea;
    private View view2131427872;
    private TextWatcher view2131427872TextWatcher;

    public InputNewPhoneFragment_ViewBinding(final InputNewPhoneFragment target, View source) {
        this.target = target;

        View view;
        // A missing id throws from findRequiredView, and a view of the wrong type throws from
        // castView, each naming the quoted field.
        view = Utils.findRequiredView(source, R.id.srm_mine_tv_get_captcha, "field 'tvGetCaptcha' and method 'goBindPhonePage'");
        target.tvGetCaptcha = Utils.castView(view, R.id.srm_mine_tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
        view2131427898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBindPhonePage();
            }
        });
        target.tvInputTitle = Utils.findRequiredViewAsType(source, R.id.tv_srm_mine_input_title, "field 'tvInputTitle'", TextView.class);
        target.tvInputNotice = Utils.findRequiredViewAsType(source, R.id.tv_srm_mine_input_notice, "field 'tvInputNotice'", TextView.class);
        target.tvInputBindNum = Utils.findRequiredViewAsType(source, R.id.tv_srm_mine_input_bind_phone_num, "field 'tvInputBindNum'", TextView.class);
        target.phoneAreaTv = Utils.findRequiredViewAsType(source, R.id.rc_srm_mine_input_phone_area, "field 'phoneAreaTv'", TextView.class);
        target.ivPhoneChose = Utils.findRequiredViewAsType(source, R.id.iv_srm_mine_input_phone_chose, "field 'ivPhoneChose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIV' and method 'back'");
        target.backIV = Utils.castView(view, R.id.iv_back, "field 'backIV'", ImageView.class);
        view2131427550 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // The area row's click opens a popup anchored to phoneAreaLl, which is assigned here
        // before the listener is set.
        view = Utils.findRequiredView(source, R.id.ll_rc_srm_mine_input_phone_area, "field 'phoneAreaLl' and method 'selectPhoneArea'");
        target.phoneAreaLl = Utils.castView(view, R.id.ll_rc_srm_mine_input_phone_area, "field 'phoneAreaLl'", LinearLayout.class);
        viewPhoneArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPhoneArea();
            }
        });
        // The number input is bound only for its watcher; the fragment reads its text through the
        // Editable passed to onCaptchaChanged, not through a field.
        view = Utils.findRequiredView(source, R.id.srm_mine_edit_input_new_phone, "method 'onCaptchaChanged'");
        view2131427872 = view;
        view2131427872TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.onCaptchaChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(view2131427872TextWatcher);
    }

    @Override
    public void unbind() {
        InputNewPhoneFragment target = this.target;
        // The local copy lets the fields be cleared after this.target is nulled, and the null
        // check makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGetCaptcha = null;
        target.tvInputTitle = null;
        target.tvInputNotice = null;
        target.tvInputBindNum = null;
        target.phoneAreaTv = null;
        target.ivPhoneChose = null;
        target.backIV = null;
        target.phoneAreaLl = null;

        view2131427898.setOnClickListener(null);
        view2131427898 = null;
        view2131427550.setOnClickListener(null);
        view2131427550 = null;
        viewPhoneArea.setOnClickListener(null);
        viewPhoneArea = null;
        ((TextView) view2131427872).removeTextChangedListener(view2131427872TextWatcher);
        // The watcher is removed before its reference is dropped; dropping it first would leave it
        // attached to the input with no way to remove it.
        view2131427872TextWatcher = null;
        view2131427872 = null;
    }
}
