/*
 * Connects the forget-password fragment to its layout with Butter Knife. The constructor finds
 * five required views by id and assigns four of them to fragment fields. It puts text watchers on
 * the phone and picture captcha inputs, and click listeners on the next-step button, the captcha
 * image and the back icon. Each of those views and watchers is held in a field so that unbind can
 * detach exactly those instances.
 */
package com.elvivan.login.fragment.forget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.login.R;

public class SRMForgetPasswordFragment_ViewBinding implements Unbinder {
  private SRMForgetPasswordFragment target;

  /**
   * The view7f0d fields exist only so that unbind can reach the views and watchers attached in the
   * constructor.
   */
  private View view7f0d0078;

  private TextWatcher view7f0d0078TextWatcher;

  private View view7f0d007a;

  private TextWatcher view7f0d007aTextWatcher;

  private View view7f0d0077;

  private View view7f0d0079;

  private View view7f0d0046;

  public SRMForgetPasswordFragment_ViewBinding(final SRMForgetPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // castView fails with the given description if the view is not an EditText, so the view type
    // in the layout must match the field.
    view = Utils.findRequiredView(source, R.id.srm_forget_password_edit_phone, "field 'phoneEditText' and method 'onPhoneChanged'");
    target.phoneEditText = Utils.castView(view, R.id.srm_forget_password_edit_phone, "field 'phoneEditText'", EditText.class);
    view7f0d0078 = view;
    // Only afterTextChanged forwards to the fragment, which then works out again whether the
    // next-step button is enabled.
    view7f0d0078TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPhoneChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0d0078TextWatcher);
    view = Utils.findRequiredView(source, R.id.srm_forget_password_edit_picture_captcha, "field 'pictureCaptchaEditText' and method 'onCaptchaChanged'");
    target.pictureCaptchaEditText = Utils.castView(view, R.id.srm_forget_password_edit_picture_captcha, "field 'pictureCaptchaEditText'", EditText.class);
    view7f0d007a = view;
    view7f0d007aTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onCaptchaChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0d007aTextWatcher);
    view = Utils.findRequiredView(source, R.id.srm_forget_password_tv_new_step, "field 'newStepTextView' and method 'newStep'");
    target.newStepTextView = Utils.castView(view, R.id.srm_forget_password_tv_new_step, "field 'newStepTextView'", TextView.class);
    view7f0d0077 = view;
    // Debouncing filters out a quick second tap on the next-step button before it reaches newStep.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newStep();
      }
    });
    // The captcha image both shows the captcha and takes taps; a tap reloads it through
    // getPictureCaptcha.
    view = Utils.findRequiredView(source, R.id.srm_forget_password_picture_captcha, "field 'pictureCaptchaImg' and method 'getPictureCaptcha'");
    target.pictureCaptchaImg = Utils.castView(view, R.id.srm_forget_password_picture_captcha, "field 'pictureCaptchaImg'", ImageView.class);
    view7f0d0079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPictureCaptcha();
      }
    });
    // Back is bound by method only, so the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'goBack'");
    view7f0d0046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    SRMForgetPasswordFragment target = this.target;
    // Guards against a second unbind; target is cleared before anything else is done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The four fragment view fields are set to null, so fragment code that touches them after
    // unbind will throw a NullPointerException.
    target.phoneEditText = null;
    target.pictureCaptchaEditText = null;
    target.newStepTextView = null;
    target.pictureCaptchaImg = null;

    ((TextView) view7f0d0078).removeTextChangedListener(view7f0d0078TextWatcher);
    view7f0d0078TextWatcher = null;
    view7f0d0078 = null;
    ((TextView) view7f0d007a).removeTextChangedListener(view7f0d007aTextWatcher);
    view7f0d007aTextWatcher = null;
    view7f0d007a = null;
    view7f0d0077.setOnClickListener(null);
    view7f0d0077 = null;
    view7f0d0079.setOnClickListener(null);
    view7f0d0079 = null;
    view7f0d0046.setOnClickListener(null);
    view7f0d0046 = null;
  }
}
