/*
 * Assigns IMFileSelectActivity's header, pager and tab fields from a layout root, failing if any
 * required id is missing or has the wrong type. unbind nulls the fields and the stored target, and
 * it may be called only once.
 */
package com.zennomex.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.R;

public class IMFileSelectActivity_ViewBinding implements Unbinder {
    private IMFileSelectActivity target;

    @UiThread
    public IMFileSelectActivity_ViewBinding(IMFileSelectActivity target) {
        // Looks the views up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IMFileSelectActivity_ViewBinding(IMFileSelectActivity target, View source) {
        this.target = target;

        target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
        target.tabNavigation = Utils.findRequiredViewAsType(source, R.id.tb_navigation, "field 'tabNavigation'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMFileSelectActivity target = this.target;
        // Calling unbind a second time throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerBar = null;
        target.viewPager = null;
        target.tabNavigation = null;
    }
}
