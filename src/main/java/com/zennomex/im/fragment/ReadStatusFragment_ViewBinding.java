/*
 * Sets ReadStatusFragment's view pager and tab layout from views found by id in the given view
 * when constructed, and sets them back to null in unbind. findRequiredViewAsType throws if a view
 * is missing or has another type.
 */
package com.zennomex.im.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zennomex.im.R;

public class ReadStatusFragment_ViewBinding implements Unbinder {
  private ReadStatusFragment target;

  @UiThread
  public ReadStatusFragment_ViewBinding(ReadStatusFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabMenu = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'tabMenu'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadStatusFragment target = this.target;
    // Calling unbind a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabMenu = null;
  }
}
