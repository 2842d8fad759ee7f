/*
 * Binds the activity's paging view from the layout and releases it on unbind, using Butter Knife's
 * Unbinder contract. The one-argument constructor looks under the window's decor view, so the
 * content view must already be set.
 */
package com.zennomex.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zennomex.im.R;
import com.zennomex.im.plugin.HackyViewPager;

public class PicturePagerActivity_ViewBinding implements Unbinder {
  private PicturePagerActivity target;

  @UiThread
  public PicturePagerActivity_ViewBinding(PicturePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturePagerActivity_ViewBinding(PicturePagerActivity target, View source) {
    this.target = target;

    // The view is looked up as HackyViewPager, so the id must belong to that type; a missing or
    // mismatched view throws instead of leaving the field null.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturePagerActivity target = this.target;
    // Guards against a repeated unbind, which throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
