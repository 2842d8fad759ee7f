/*
 * Looks up the title, content, time and header views under a root view, puts them into
 * SrmAnnActivity's fields, and sets those fields back to null on unbind.
 */
package com.elvivan.applications.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.HeaderBar;
import com.elvivan.applications.R;

public class SrmAnnActivity_ViewBinding implements Unbinder {
	private SrmAnnActivity target;

	@UiThread
	public SrmAnnActivity_ViewBinding(SrmAnnActivity target) {
		// With no explicit root, views are searched under the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SrmAnnActivity_ViewBinding(SrmAnnActivity target, View source) {
		this.target = target;

		target.ctTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'ctTitle'", TextView.class);
		target.TvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'TvContent'", TextView.class);
		target.TvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'TvTime'", TextView.class);
		target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
	}

	@Override
	public void unbind() {
		SrmAnnActivity target = this.target;
		// Unbinding works only once. A second call finds target null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ctTitle = null;
		target.TvContent = null;
		target.TvTime = null;
		target.headerBar = null;
	}
}
