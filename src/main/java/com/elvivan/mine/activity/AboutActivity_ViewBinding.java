/*
 * Binds AboutActivity's header, icon, name and version views. It routes clicks on the service row
 * to onUpdateVersion and clicks on the privacy row to onPrivacy. The two clicked views are kept so
 * that unbind can detach their listeners and clear the activity's fields.
 */
package com.elvivan.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.HeaderBar;
import com.elvivan.mine.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131427767;

  private View view2131427758;

  /**
   * Uses the window's decor view as the search root, so it must run after the layout is set;
   * otherwise the required lookups throw.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or has the wrong type, and the quoted text
    // names the target in the error.
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_service, "method 'onUpdateVersion'");
    view2131427767 = view;
    // Debouncing drops rapid repeat taps on the update row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateVersion(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_privace, "method 'onPrivacy'");
    view2131427758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacy(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBar = null;
    target.ivImage = null;
    target.appName = null;
    target.appVersion = null;

    // Detaching the listeners stops these views from holding a reference to the activity.
    view2131427767.setOnClickListener(null);
    view2131427767 = null;
    view2131427758.setOnClickListener(null);
    view2131427758 = null;
  }
}
