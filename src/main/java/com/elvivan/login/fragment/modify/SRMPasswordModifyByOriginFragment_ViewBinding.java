/*
 * Wires SRMPasswordModifyByOriginFragment to its layout. The reset button calls setNewPassword,
 * the back icon calls goBack, and each of the three password inputs gets a TextWatcher that
 * forwards the edited text after every change. Only resetButton and subTitle become fragment
 * fields; the inputs and the back icon are kept here just so their listeners can be removed.
 * unbind may run once; it clears the fields and detaches all click listeners and text watchers.
 */
package com.elvivan.login.fragment.modify;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.login.R;

public class SRMPasswordModifyByOriginFragment_ViewBinding implements Unbinder {
  private SRMPasswordModifyByOriginFragment target;

  /**
   * Each watcher is stored next to its view because removeTextChangedListener needs the same
   * instance that was added.
   */
  private View resetClickView;
  private View backClickView;
  private View originInputView;
  private TextWatcher originInputWatcher;
  private View newInputView;
  private TextWatcher newInputWatcher;
  private View checkInputView;
  private TextWatcher checkInputWatcher;

  public SRMPasswordModifyByOriginFragment_ViewBinding(
      final SRMPasswordModifyByOriginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.srm_password_modify_by_origin_reset, "field 'resetButton' and method 'setNewPassword'");
    target.resetButton = Utils.castView(view, R.id.srm_password_modify_by_origin_reset, "field 'resetButton'", TextView.class);
    resetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNewPassword();
      }
    });
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.srm_password_modify_by_origin_subtitle, "field 'subTitle'", TextView.class);
    // The back icon is required but not stored on the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'goBack'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_password_modify_by_origin_password, "method 'onOriginPasswordChanged'");
    originInputView = view;
    // Only afterTextChanged forwards, passing the whole Editable, so the fragment reads the
    // complete text after each change.
    originInputWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onOriginPasswordChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(originInputWatcher);
    // findRequiredView does not check the type, so the TextView cast when adding the watcher
    // throws if this input is not a TextView.
    view = Utils.findRequiredView(source, R.id.srm_password_modify_by_origin_new_password, "method 'onNewPasswordChanged'");
    newInputView = view;
    newInputWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(newInputWatcher);
    view = Utils.findRequiredView(source, R.id.srm_password_modify_by_origin_new_password_again, "method 'onCheckPasswordChanged'");
    checkInputView = view;
    checkInputWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(checkInputWatcher);
  }

  @Override
  public void unbind() {
    SRMPasswordModifyByOriginFragment target = this.target;
    // Throws on a second call because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resetButton = null;
    target.subTitle = null;

    resetClickView.setOnClickListener(null);
    resetClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    ((TextView) originInputView).removeTextChangedListener(originInputWatcher);
    originInputWatcher = null;
    originInputView = null;
    ((TextView) newInputView).removeTextChangedListener(newInputWatcher);
    newInputWatcher = null;
    newInputView = null;
    ((TextView) checkInputView).removeTextChangedListener(checkInputWatcher);
    checkInputWatcher = null;
    checkInputView = null;
  }
}
