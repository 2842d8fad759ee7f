/*
 * Connects the reset fragment to its layout with Butter Knife. The constructor looks up four
 * required views by id, stores two of them in the fragment's fields, and attaches a click listener
 * or a text watcher to each one, forwarding to the fragment's handlers. Each of those views and
 * watchers is kept in a field so that unbind can detach the same instances and clear the
 * fragment's view fields.
 */
package com.elvivan.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.login.R;

public class SRMPasswordRestByThirdFragment_ViewBinding implements Unbinder {
  private SRMPasswordRestByThirdFragment target;

  /**
   * The view7f0d fields keep the bound views and their watchers only so that unbind can remove
   * them.
   */
  private View view7f0d0045;

  private View view7f0d0046;

  private View view7f0d0048;

  private TextWatcher view7f0d0048TextWatcher;

  private View view7f0d0042;

  private TextWatcher view7f0d0042TextWatcher;

  public SRMPasswordRestByThirdFragment_ViewBinding(
      final SRMPasswordRestByThirdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is not in the layout, so a
    // renamed or removed view breaks binding straight away.
    view = Utils.findRequiredView(source, R.id.srm_password_reset_by_third_reset, "field 'resetButton' and method 'setNewPassword'");
    target.resetButton = Utils.castView(view, R.id.srm_password_reset_by_third_reset, "field 'resetButton'", TextView.class);
    view7f0d0045 = view;
    // DebouncingOnClickListener filters out a quick second tap before it reaches setNewPassword.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNewPassword();
      }
    });
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.srm_password_reset_by_third_subtitle, "field 'subTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f0d0046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_password_reset_by_third_new_password, "method 'onNewPasswordChanged'");
    view7f0d0048 = view;
    // Only afterTextChanged forwards, handing the fragment the field's whole Editable after each
    // edit has been applied.
    view7f0d0048TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onNewPasswordChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0d0048TextWatcher);
    view = Utils.findRequiredView(source, R.id.srm_password_reset_by_third_new_password_again, "method 'onCheckPasswordChanged'");
    view7f0d0042 = view;
    view7f0d0042TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onCheckPasswordChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0d0042TextWatcher);
  }

  @Override
  public void unbind() {
    // Unbind can run only once per binding: target is cleared first, so a second call throws.
    SRMPasswordRestByThirdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resetButton = null;
    target.subTitle = null;

    // Listeners are removed from the views as well as cleared from the fields, so the views stop
    // calling into the fragment.
    view7f0d0045.setOnClickListener(null);
    view7f0d0045 = null;
    view7f0d0046.setOnClickListener(null);
    view7f0d0046 = null;
    ((TextView) view7f0d0048).removeTextChangedListener(view7f0d0048TextWatcher);
    view7f0d0048TextWatcher = null;
    view7f0d0048 = null;
    ((TextView) view7f0d0042).removeTextChangedListener(view7f0d0042TextWatcher);
    view7f0d0042TextWatcher = null;
    view7f0d0042 = null;
  }
}
