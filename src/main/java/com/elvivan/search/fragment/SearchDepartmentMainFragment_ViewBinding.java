/*
 * Connects a SearchDepartmentMainFragment to its inflated layout. The constructor finds each
 * required child view in source, casts it to the declared type and assigns it to a fragment field.
 * It also attaches debounced click listeners that forward taps on five views to selectAll, cancle,
 * backClick, deleteClick and exit. Those five views are also kept in this object's own fields so
 * unbind can later detach their listeners. unbind clears every assigned fragment field, removes
 * the listeners and drops the references, and a second call throws IllegalStateException.
 */
package com.elvivan.search.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.MyNestedScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elvivan.search.R;

public class SearchDepartmentMainFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which fragment to clear; it is set to null there, which is how a repeated
   * unbind is detected.
   */
  private SearchDepartmentMainFragment target;

  /**
   * Holds the select-all checkbox view so unbind can remove its listener; the four fields below do
   * the same for the other clicked views.
   */
  private View view2131427888;

  private View view2131427390;

  private View view2131427371;

  private View view2131427442;

  private View view2131428081;

  public SearchDepartmentMainFragment_ViewBinding(final SearchDepartmentMainFragment target,
      View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a lookup and a click listener.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.navLayout = Utils.findRequiredViewAsType(source, R.id.nav_layout, "field 'navLayout'", LinearLayout.class);
    target.recycleLv = Utils.findRequiredViewAsType(source, R.id.recycleLv, "field 'recycleLv'", RecyclerView.class);
    target.personRecycleLv = Utils.findRequiredViewAsType(source, R.id.personRecycleLv, "field 'personRecycleLv'", RecyclerView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleName'", TextView.class);
    target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", HorizontalScrollView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", MyNestedScrollView.class);
    target.allSelectLayout = Utils.findRequiredViewAsType(source, R.id.match_allselect, "field 'allSelectLayout'", LinearLayout.class);
    // The checkbox is looked up once and serves as both the field and the click target, so the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.selectAllCheckBox, "field 'selectAllCb' and method 'selectAll'");
    target.selectAllCb = Utils.castView(view, R.id.selectAllCheckBox, "field 'selectAllCb'", CheckBox.class);
    view2131427888 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // selectAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    target.searcgEt = Utils.findRequiredViewAsType(source, R.id.searcgEt, "field 'searcgEt'", EditText.class);
    target.viewMask = Utils.findRequiredView(source, R.id.viewMask, "field 'viewMask'");
    view = Utils.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'cancle'");
    target.cancle = Utils.castView(view, R.id.cancle, "field 'cancle'", TextView.class);
    view2131427390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    target.viewPersonRecycleLvDevide = Utils.findRequiredView(source, R.id.view_personRecycleLv_devide, "field 'viewPersonRecycleLvDevide'");
    target.searchRefresh = Utils.findRequiredViewAsType(source, R.id.search_refresh, "field 'searchRefresh'", SmartRefreshLayout.class);
    target.searchRecycleLv = Utils.findRequiredViewAsType(source, R.id.search_recycleLv, "field 'searchRecycleLv'", RecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    target.contacts_title = Utils.findRequiredViewAsType(source, R.id.contacts_title, "field 'contacts_title'", RelativeLayout.class);
    target.devideView = Utils.findRequiredView(source, R.id.devideView, "field 'devideView'");
    // back, delete and tv_cancel only receive click listeners and set no fragment field, so this
    // binding holds their only reference.
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    view2131427371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'deleteClick'");
    view2131427442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'exit'");
    view2131428081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the field into a local lets the check and the clearing use one value before the
    // field is nulled.
    SearchDepartmentMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields means the fragment holds no view references after unbind.
    target.navLayout = null;
    target.recycleLv = null;
    target.personRecycleLv = null;
    target.titleName = null;
    target.navBar = null;
    target.nsv = null;
    target.allSelectLayout = null;
    target.selectAllCb = null;
    target.searcgEt = null;
    target.viewMask = null;
    target.cancle = null;
    target.viewPersonRecycleLvDevide = null;
    target.searchRefresh = null;
    target.searchRecycleLv = null;
    target.noDataLayout = null;
    target.contacts_title = null;
    target.devideView = null;

    // Each anonymous listener captures target, so removing it breaks the link from the views back
    // to the fragment.
    view2131427888.setOnClickListener(null);
    view2131427888 = null;
    view2131427390.setOnClickListener(null);
    view2131427390 = null;
    view2131427371.setOnClickListener(null);
    view2131427371 = null;
    view2131427442.setOnClickListener(null);
    view2131427442 = null;
    view2131428081.setOnClickListener(null);
    view2131428081 = null;
  }
}
