/*
 * Connects FileSelectFragment's three view fields to views found by id in the inflated layout,
 * using Butter Knife's required-view lookup, which fails if an id is missing or has the wrong
 * type. unbind nulls those fields and may run only once.
 */
package com.zennomex.baselibrary.filemanager;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.SearchBar;

public class FileSelectFragment_ViewBinding implements Unbinder {
  private FileSelectFragment target;

  @UiThread
  public FileSelectFragment_ViewBinding(FileSelectFragment target, View source) {
    this.target = target;

    // Each lookup passes the field's name so that a failed binding reports which field it was.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
  }

  @Override
  public void unbind() {
    FileSelectFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.emptyView = null;
    target.searchBar = null;
  }
}
