/*
 * Binds a SplashActivity's ad container, skip text, ad image and bottom view into its fields.
 * Debounced taps on the skip text go to onSkipTime and taps on the image go to onBannerClick.
 * unbind clears the fields and listeners and may run only once.
 */
package com.zennomex.hippius.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.hippius.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View tvSkipTimeView;
  private View imgAddsView;

  /**
   * The search starts from the decor view, so setContentView must have run first.
   */
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.rltAds = Utils.findRequiredViewAsType(source, R.id.rlt_ads, "field 'rltAds'", RelativeLayout.class);
    // One lookup serves both the field and the click listener, and castView then checks that the
    // same view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_skip_time, "field 'tvSkipTime' and method 'onSkipTime'");
    target.tvSkipTime = Utils.castView(view, R.id.tv_skip_time, "field 'tvSkipTime'", TextView.class);
    tvSkipTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on here, unlike the call to onBannerClick.
        target.onSkipTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_adds, "field 'imgAdds' and method 'onBannerClick'");
    target.imgAdds = Utils.castView(view, R.id.img_adds, "field 'imgAdds'", ImageView.class);
    imgAddsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannerClick(p0);
      }
    });
    // Kept as a plain View, so no type check is made.
    target.vBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'vBottom'");
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second call to unbind ends here, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rltAds = null;
    target.tvSkipTime = null;
    target.imgAdds = null;
    target.vBottom = null;

    tvSkipTimeView.setOnClickListener(null);
    tvSkipTimeView = null;
    imgAddsView.setOnClickListener(null);
    imgAddsView = null;
  }
}
