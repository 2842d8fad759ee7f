/*
 * Looks up the header, recycler view and refresh layout under a root view, puts them into
 * SrmAnnListActivity's fields, and sets those fields back to null on unbind.
 */
package com.elvivan.applications.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.HeaderBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elvivan.applications.R;

public class SrmAnnListActivity_ViewBinding implements Unbinder {
	private SrmAnnListActivity target;

	@UiThread
	public SrmAnnListActivity_ViewBinding(SrmAnnListActivity target) {
		// With no explicit root, views are searched under the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SrmAnnListActivity_ViewBinding(SrmAnnListActivity target, View source) {
		this.target = target;

		target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
		target.recSrmAnnMsg = Utils.findRequiredViewAsType(source, R.id.rcv_srm_ann_msg, "field 'recSrmAnnMsg'", RecyclerView.class);
		target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
	}

	@Override
	public void unbind() {
		SrmAnnListActivity target = this.target;
		// Unbinding works only once. A second call finds target null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.headerBar = null;
		target.recSrmAnnMsg = null;
		target.refresh = null;
	}
}
