/*
 * Connects a CheckPasswordFragment to its layout. The constructor finds each required view under
 * the given root and stores it in the fragment's package-visible fields. It also attaches
 * listeners that pass text edits and clicks on to fragment methods. For every view that gets a
 * listener, this class keeps its own reference, plus the watcher instance, so that unbind can
 * detach exactly what it attached. The constructor runs once over an inflated view tree, and
 * unbind can succeed only once, since a second call throws.
 */
package com.elvivan.mine.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.mine.R;

public class CheckPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets this to null, which is how a repeated unbind is detected.
     */
    private CheckPasswordFragment target;

    /**
     * Views with listeners are held here instead of being read back from the fragment, because
     * unbind clears the fragment fields first and still needs these views to remove the listeners.
     */
    private View view2131427881;
    private TextWatcher view2131427881TextWatcher;
    private View view2131427879;
    private TextWatcher view2131427879TextWatcher;
    private View view2131427849;
    private TextWatcher view2131427849TextWatcher;
    private View view2131427883;
    private View view2131427864;
    private View view2131427550;

    public CheckPasswordFragment_ViewBinding(final CheckPasswordFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, using the quoted description
        // in the message; the same view is then cast to EditText for the field and treated as a
        // TextView for the watcher.
        view = Utils.findRequiredView(source, R.id.srm_mine_old_password, "field 'editOldPassword' and method 'onOldPasswordTextChanged'");
        target.editOldPassword = Utils.castView(view, R.id.srm_mine_old_password, "field 'editOldPassword'", EditText.class);
        view2131427881 = view;
        // Only afterTextChanged forwards, so the fragment receives the finished Editable once per
        // edit; the other two callbacks are empty.
        view2131427881TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.onOldPasswordTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(view2131427881TextWatcher);
        view = Utils.findRequiredView(source, R.id.srm_mine_new_password, "field 'editNewPassword' and method 'onNewPasswordTextChanged'");
        target.editNewPassword = Utils.castView(view, R.id.srm_mine_new_password, "field 'editNewPassword'", EditText.class);
        view2131427879 = view;
        view2131427879TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.onNewPasswordTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(view2131427879TextWatcher);
        view = Utils.findRequiredView(source, R.id.srm_mine_again_new_password, "field 'editAgainNewPassword' and method 'onAgainNewPasswordTextChanged'");
        target.editAgainNewPassword = Utils.castView(view, R.id.srm_mine_again_new_password, "field 'editAgainNewPassword'", EditText.class);
        view2131427849 = view;
        view2131427849TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.onAgainNewPasswordTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(view2131427849TextWatcher);
        // These views are bound to fields only and get no listener, so unbind just nulls them and
        // no separate reference is kept here.
        target.tvNewPasswordNotice = Utils.findRequiredViewAsType(source, R.id.srm_mine_new_password_notice, "field 'tvNewPasswordNotice'", TextView.class);
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.srm_mine_update_password_explain, "field 'tvExplain'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tx_srm_mine_check_password_title, "field 'tvTitle'", TextView.class);
        target.tvPasswordNext = Utils.findRequiredViewAsType(source, R.id.srm_mine_check_password_tv_next, "field 'tvPasswordNext'", TextView.class);
        target.llVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_srm_mine_verify_code, "field 'llVerifyCode'", LinearLayout.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.srm_mine_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.editCaptcha = Utils.findRequiredViewAsType(source, R.id.srm_mine_phone_number_verify_code, "field 'editCaptcha'", EditText.class);
        view = Utils.findRequiredView(source, R.id.srm_mine_phone_number_get_verify_code, "field 'tvGetVerifyCode' and method 'getCertifyCaptcha'");
        target.tvGetVerifyCode = Utils.castView(view, R.id.srm_mine_phone_number_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
        view2131427883 = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks on any debounced view until
        // its posted re-enable step runs on the main thread, so taps landing together produce one
        // getCertifyCaptcha call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCertifyCaptcha();
            }
        });
        // A click on tvPasswordComplete is routed to onNextStepClick; tvPasswordNext, bound above,
        // receives no click listener from this class.
        view = Utils.findRequiredView(source, R.id.srm_mine_check_password_complete_tv, "field 'tvPasswordComplete' and method 'onNextStepClick'");
        target.tvPasswordComplete = Utils.castView(view, R.id.srm_mine_check_password_complete_tv, "field 'tvPasswordComplete'", TextView.class);
        view2131427864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextStepClick();
            }
        });
        // The back icon is bound for its click only, so no fragment field is assigned and unbind
        // has no field to clear for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        view2131427550 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the fields still be nulled after this.target is reset;
        // the null check turns a second call into an IllegalStateException.
        CheckPasswordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields lets the discarded view tree be collected while the fragment
        // instance lives on.
        target.editOldPassword = null;
        target.editNewPassword = null;
        target.editAgainNewPassword = null;
        target.tvNewPasswordNotice = null;
        target.tvExplain = null;
        target.tvTitle = null;
        target.tvPasswordNext = null;
        target.llVerifyCode = null;
        target.tvPhoneNumber = null;
        target.editCaptcha = null;
        target.tvGetVerifyCode = null;
        target.tvPasswordComplete = null;

        ((TextView) view2131427881).removeTextChangedListener(view2131427881TextWatcher);
        // Each watcher is removed from the same view it was added to before both references are
        // dropped; dropping the watcher first would leave it attached with no way to remove it.
        view2131427881TextWatcher = null;
        view2131427881 = null;
        ((TextView) view2131427879).removeTextChangedListener(view2131427879TextWatcher);
        view2131427879TextWatcher = null;
        view2131427879 = null;
        ((TextView) view2131427849).removeTextChangedListener(view2131427849TextWatcher);
        view2131427849TextWatcher = null;
        view2131427849 = null;
        // Clearing click listeners breaks each view's path back to the fragment through its
        // anonymous listener.
        view2131427883.setOnClickListener(null);
        view2131427883 = null;
        view2131427864.setOnClickListener(null);
        view2131427864 = null;
        view2131427550.setOnClickListener(null);
        view2131427550 = null;
    }
}
