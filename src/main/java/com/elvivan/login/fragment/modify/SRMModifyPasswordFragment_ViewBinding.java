/*
 * Binds SRMModifyPasswordFragment's two text views and routes debounced clicks on the modify
 * button to modifyPassword; unbind, allowed once, clears both fields and the click listener.
 */
package com.elvivan.login.fragment.modify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.login.R;

public class SRMModifyPasswordFragment_ViewBinding implements Unbinder {
  private SRMModifyPasswordFragment target;

  private View modifyPasswordClickView;

  public SRMModifyPasswordFragment_ViewBinding(final SRMModifyPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if tv_describe is missing or is not a TextView.
    target.tvDscribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDscribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify_password, "field 'tvModifyPassword' and method 'modifyPassword'");
    target.tvModifyPassword = Utils.castView(view, R.id.tv_modify_password, "field 'tvModifyPassword'", TextView.class);
    // Kept so unbind can remove the listener, which captures the fragment.
    modifyPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPassword();
      }
    });
  }

  @Override
  public void unbind() {
    SRMModifyPasswordFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDscribe = null;
    target.tvModifyPassword = null;

    modifyPasswordClickView.setOnClickListener(null);
    modifyPasswordClickView = null;
  }
}
