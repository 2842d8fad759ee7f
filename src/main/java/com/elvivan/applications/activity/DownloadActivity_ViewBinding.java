/*
 * Looks up the tab layout, pager and header bar under a root view, puts them into
 * DownloadActivity's fields, and sets those fields back to null on unbind.
 */
package com.elvivan.applications.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.HeaderBar;
import com.elvivan.applications.R;

public class DownloadActivity_ViewBinding implements Unbinder {
	private DownloadActivity target;

	@UiThread
	public DownloadActivity_ViewBinding(DownloadActivity target) {
		// With no explicit root, views are searched under the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
		this.target = target;

		target.tabMenu = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'tabMenu'", TabLayout.class);
		target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
		target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
	}

	@Override
	public void unbind() {
		DownloadActivity target = this.target;
		// Unbinding works only once. A second call finds target null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tabMenu = null;
		target.vpPager = null;
		target.headerBar = null;
	}
}
