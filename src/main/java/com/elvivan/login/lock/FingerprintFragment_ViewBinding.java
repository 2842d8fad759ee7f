/*
 * Connects FingerprintFragment to its layout. It looks up the avatar, toggle text, skip text and
 * tip text by resource id. It also wires two debounced clicks: the toggle text calls
 * onToggleMethod and the skip text calls onSkipClick. unbind clears the four fields and both
 * listeners, and a second call throws.
 */
package com.elvivan.login.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.login.R;

public class FingerprintFragment_ViewBinding implements Unbinder {
  private FingerprintFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewToggleMethod;

  private View viewPass;

  public FingerprintFragment_ViewBinding(final FingerprintFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing from the layout, naming the field in the error.
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imageAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_toggle_method, "field 'tvToggleMethod' and method 'onToggleMethod'");
    target.tvToggleMethod = Utils.castView(view, R.id.tv_toggle_method, "field 'tvToggleMethod'", TextView.class);
    viewToggleMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleMethod();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onSkipClick'");
    target.tvPass = Utils.castView(view, R.id.tv_pass, "field 'tvPass'", TextView.class);
    viewPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    target.tvFingerprint = Utils.findRequiredViewAsType(source, R.id.txt_fingerprint_tip, "field 'tvFingerprint'", TextView.class);
  }

  @Override
  public void unbind() {
    FingerprintFragment target = this.target;
    // target is nulled first, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.tvToggleMethod = null;
    target.tvPass = null;
    target.tvFingerprint = null;

    // Removing the listeners drops their references to the fragment.
    viewToggleMethod.setOnClickListener(null);
    viewToggleMethod = null;
    viewPass.setOnClickListener(null);
    viewPass = null;
  }
}
