/*
 * Connects SRMPasswordModifyGetCaptchaFragment to its layout. It looks up the title,
 * alternative-method link and account input by resource id. It also wires three clicks: the link
 * calls switchMethod, the send button calls sendCaptcha and the back icon calls goBack. All three
 * listeners are ButterKnife debouncing listeners, which suppress rapid repeated taps. unbind
 * undoes all of this exactly once.
 */
package com.elvivan.login.fragment.modify;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.login.R;

public class SRMPasswordModifyGetCaptchaFragment_ViewBinding implements Unbinder {
  private SRMPasswordModifyGetCaptchaFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners later.
   */
  private View viewOthersMethod;

  private View viewSendCaptcha;

  private View viewBack;

  public SRMPasswordModifyGetCaptchaFragment_ViewBinding(
      final SRMPasswordModifyGetCaptchaFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the inflated layout. The description string
    // names the field in that error.
    target.modifyTitle = Utils.findRequiredViewAsType(source, R.id.srm_password_modify_title, "field 'modifyTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.srm_password_modify_get_verification_code_others, "field 'othersMethod' and method 'switchMethod'");
    target.othersMethod = Utils.castView(view, R.id.srm_password_modify_get_verification_code_others, "field 'othersMethod'", TextView.class);
    viewOthersMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchMethod();
      }
    });
    target.accountInput = Utils.findRequiredViewAsType(source, R.id.srm_password_modify_third_account, "field 'accountInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.srm_password_modify_get_verification_code, "method 'sendCaptcha'");
    viewSendCaptcha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCaptcha();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'goBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    SRMPasswordModifyGetCaptchaFragment target = this.target;
    // target is cleared before anything else, so a second unbind is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyTitle = null;
    target.othersMethod = null;
    target.accountInput = null;

    // Removing the listeners drops the anonymous classes that still reference the fragment.
    viewOthersMethod.setOnClickListener(null);
    viewOthersMethod = null;
    viewSendCaptcha.setOnClickListener(null);
    viewSendCaptcha = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
