/*
 * Connects the verification fragment to its layout. The constructor looks up each view by id and
 * stores it in the fragment's fields. It also forwards every text change of the code input to
 * onCaptchaChanged and sends clicks on the back icon to back(). unbind undoes all of this by
 * nulling the fields and detaching both listeners, and it can run only once.
 */
package com.elvivan.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.login.R;

public class SRMPasswordCaptchaVerifyFragment_ViewBinding implements Unbinder {
  private SRMPasswordCaptchaVerifyFragment target;

  private View viewRealVerifyCode;
  private TextWatcher realVerifyCodeTextWatcher;

  private View viewBack;

  public SRMPasswordCaptchaVerifyFragment_ViewBinding(final SRMPasswordCaptchaVerifyFragment target,
                                                      View source) {
    this.target = target;

    View view;
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.srm_forget_password_get_captcha_subTitle, "field 'subTitle'", TextView.class);
    target.input1 = Utils.findRequiredViewAsType(source, R.id.tv_input1, "field 'input1'", TextView.class);
    target.input2 = Utils.findRequiredViewAsType(source, R.id.tv_input2, "field 'input2'", TextView.class);
    target.input3 = Utils.findRequiredViewAsType(source, R.id.tv_input3, "field 'input3'", TextView.class);
    target.input4 = Utils.findRequiredViewAsType(source, R.id.tv_input4, "field 'input4'", TextView.class);
    target.input5 = Utils.findRequiredViewAsType(source, R.id.tv_input5, "field 'input5'", TextView.class);
    target.input6 = Utils.findRequiredViewAsType(source, R.id.tv_input6, "field 'input6'", TextView.class);
    // One lookup serves both the field and the text watcher, so the description used in the
    // missing-id error names both.
    view = Utils.findRequiredView(source, R.id.srm_forget_password_input_phone_verify_code, "field 'realVerifyCodeInput' and method 'onCaptchaChanged'");
    target.realVerifyCodeInput = Utils.castView(view, R.id.srm_forget_password_input_phone_verify_code, "field 'realVerifyCodeInput'", EditText.class);
    viewRealVerifyCode = view;
    // Only afterTextChanged is used, so onCaptchaChanged sees the final text after each edit.
    realVerifyCodeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onCaptchaChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(realVerifyCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    // The debouncing listener filters out closely repeated taps before they reach back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SRMPasswordCaptchaVerifyFragment target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment keeps no views after teardown. The watcher and click
    // listener are detached next, so no later text change or tap reaches a fragment whose view
    // fields are now null.
    target.subTitle = null;
    target.input1 = null;
    target.input2 = null;
    target.input3 = null;
    target.input4 = null;
    target.input5 = null;
    target.input6 = null;
    target.realVerifyCodeInput = null;

    ((TextView) viewRealVerifyCode).removeTextChangedListener(realVerifyCodeTextWatcher);
    realVerifyCodeTextWatcher = null;
    viewRealVerifyCode = null;

    // Clearing the click listener drops the anonymous listener's reference to the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
