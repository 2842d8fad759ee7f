/*
 * Looks up the two switch views under a root view, puts them into the activity's fields, and sets
 * those fields back to null on unbind.
 */
package com.elvivan.applications.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.SwitchView;
import com.elvivan.applications.R;

public class AppDownloadSetActivity_ViewBinding implements Unbinder {
	private AppDownloadSetActivity target;

	@UiThread
	public AppDownloadSetActivity_ViewBinding(AppDownloadSetActivity target) {
		// With no explicit root, views are searched under the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AppDownloadSetActivity_ViewBinding(AppDownloadSetActivity target, View source) {
		this.target = target;

		target.switchWifi = Utils.findRequiredViewAsType(source, R.id.switch_wifi, "field 'switchWifi'", SwitchView.class);
		target.switchG = Utils.findRequiredViewAsType(source, R.id.switch_g, "field 'switchG'", SwitchView.class);
	}

	@Override
	public void unbind() {
		AppDownloadSetActivity target = this.target;
		// Unbinding works only once. A second call finds target null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.switchWifi = null;
		target.switchG = null;
	}
}
