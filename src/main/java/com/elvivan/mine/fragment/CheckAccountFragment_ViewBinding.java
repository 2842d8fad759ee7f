/*
 * Connects the check-account layout to CheckAccountFragment, in the form ButterKnife bindings
 * take. The constructor finds each view by id and stores it on the fragment's fields. It also
 * attaches a text watcher to the password box and debounced click listeners to the next,
 * change-type and back views, each calling the matching fragment method. unbind reverses every
 * step and may be called only once.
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

public class CheckAccountFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and its null value is what marks the bindings as already released.
     */
    private CheckAccountFragment target;

    /**
     * The views that got listeners, kept so unbind can detach those listeners without looking the
     * views up again.
     */
    private View view7f0b068d;

    private View view7f0b0965;

    private View view7f0b0685;

    private View view7f0b00de;

    /**
     * The exact watcher instance, kept because removeTextChangedListener needs the same object
     * that was added.
     */
    private TextWatcher view7f0b068dTextWatcher;

    public CheckAccountFragment_ViewBinding(final CheckAccountFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type, and the
        // description string goes into that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.srm_mine_check_user_title, "field 'tvTitle'", TextView.class);
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.srm_mine_check_user_phone_num, "field 'tvPhoneNum'", TextView.class);
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.srm_mine_check_user_explain, "field 'tvExplain'", TextView.class);
        // Looked up as a plain View first, because the same view serves both a field and a
        // listener, then cast for the field.
        view = Utils.findRequiredView(source, R.id.srm_mine_check_user_edit_password, "field 'editPassword' and method 'onTextChanged'");
        target.editPassword = Utils.castView(view, R.id.srm_mine_check_user_edit_password, "field 'editPassword'", EditText.class);
        view7f0b068d = view;
        // Only afterTextChanged forwards to the fragment, and the other two callbacks stay empty.
        view7f0b068dTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(view7f0b068dTextWatcher);
        view = Utils.findRequiredView(source, R.id.srm_mine_check_user_tv_next, "field 'tvNextStep' and method 'onNextStepClick'");
        target.tvNextStep = Utils.castView(view, R.id.srm_mine_check_user_tv_next, "field 'tvNextStep'", TextView.class);
        view7f0b0685 = view;
        // DebouncingOnClickListener filters rapid repeat taps, so one burst of taps triggers
        // onNextStepClick once rather than several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextStepClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.srm_mine_change_check_type, "field 'tvCheckType' and method 'onChangeCheckTypeClick'");
        target.tvCheckType = Utils.castView(view, R.id.srm_mine_change_check_type, "field 'tvCheckType'", TextView.class);
        view7f0b0965 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeCheckTypeClick();
            }
        });
        // The back view gets a listener only and has no field on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        view7f0b00de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        CheckAccountFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so the object reads as unbound from
        // this point.
        this.target = null;

        target.tvTitle = null;
        target.tvPhoneNum = null;
        target.tvExplain = null;
        target.editPassword = null;
        target.tvNextStep = null;
        target.tvCheckType = null;

        ((TextView) view7f0b068d).removeTextChangedListener(view7f0b068dTextWatcher);
        view7f0b068dTextWatcher = null;
        view7f0b068d = null;
        // Detaching the click listeners drops their references to the fragment held through the
        // views.
        view7f0b0685.setOnClickListener(null);
        view7f0b0685 = null;
        view7f0b0965.setOnClickListener(null);
        view7f0b0965 = null;
        view7f0b00de.setOnClickListener(null);
        view7f0b00de = null;
    }
}
