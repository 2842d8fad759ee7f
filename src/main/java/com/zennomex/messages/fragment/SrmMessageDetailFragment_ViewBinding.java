/*
 * Connects SrmMessageDetailFragment to its layout. The constructor finds the title, content and
 * time text views and the header bar in source by id and stores them in the fragment's fields, and
 * unbind sets them to null. A missing or mistyped view makes the required lookup fail.
 */
package com.zennomex.messages.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.messages.R;

public class SrmMessageDetailFragment_ViewBinding implements Unbinder {
  private SrmMessageDetailFragment target;

  public SrmMessageDetailFragment_ViewBinding(SrmMessageDetailFragment target, View source) {
    this.target = target;

    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'ctTitle'", TextView.class);
    target.TvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'TvContent'", TextView.class);
    target.TvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'TvTime'", TextView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
  }

  @Override
  public void unbind() {
    SrmMessageDetailFragment target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctTitle = null;
    target.TvContent = null;
    target.TvTime = null;
    target.headerBar = null;
  }
}
