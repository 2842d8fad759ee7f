/*
 * Binds the views of OutContactsMenuActivity's layout into its public fields and routes clicks on
 * eight views to its handlers. The eight are the breadcrumb entries nav_one_text, nav_two and
 * nav_three, the customer and supplier menu entries, back, delete and the search icon. Each
 * clickable view is also kept in one of this object's fields, so unbind can detach its listener
 * after clearing the activity's fields. Lookups run on the UI thread under a root view, which by
 * default is the window's decor view.
 */
package com.elvivan.contacts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elvivan.contacts.R;

public class OutContactsMenuActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private OutContactsMenuActivity target;

  /**
   * These eight fields keep the clickable views for unbind. In order they hold nav_two, nav_three,
   * the customer entry, the supplier entry, nav_one_text, back, delete and the search icon.
   */
  private View view2131427764;

  private View view2131427762;

  private View view2131427787;

  private View view2131427788;

  private View view2131427761;

  private View view2131427372;

  private View view2131427446;

  private View view2131427898;

  /**
   * Uses the decor view as the search root, so setContentView must already have run.
   */
  @UiThread
  public OutContactsMenuActivity_ViewBinding(OutContactsMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutContactsMenuActivity_ViewBinding(final OutContactsMenuActivity target, View source) {
    this.target = target;

    View view;
    target.supplierCount = Utils.findRequiredViewAsType(source, R.id.supplierCount, "field 'supplierCount'", TextView.class);
    target.customerCount = Utils.findRequiredViewAsType(source, R.id.customerCount, "field 'customerCount'", TextView.class);
    target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", HorizontalScrollView.class);
    target.srmRefresh = Utils.findRequiredViewAsType(source, R.id.srm_refresh, "field 'srmRefresh'", SmartRefreshLayout.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menuLayout, "field 'menuLayout'", LinearLayout.class);
    target.recycleLv = Utils.findRequiredViewAsType(source, R.id.recycleLv, "field 'recycleLv'", RecyclerView.class);
    // Views that are both a field and a click target are found once, cast for the field and stored
    // for listener removal. A tap on nav_one_text ends the activity through navOneClick.
    view = Utils.findRequiredView(source, R.id.nav_one_text, "field 'nav_one_text' and method 'navOneClick'");
    target.nav_one_text = Utils.castView(view, R.id.nav_one_text, "field 'nav_one_text'", TextView.class);
    view2131427761 = view;
    // Debounced, so a repeat tap arriving before the previous click has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navOneClick();
      }
    });
    target.nav_two_text = Utils.findRequiredViewAsType(source, R.id.nav_two_text, "field 'nav_two_text'", TextView.class);
    target.nav_three_text = Utils.findRequiredViewAsType(source, R.id.nav_three_text, "field 'nav_three_text'", TextView.class);
    target.nav_four_text = Utils.findRequiredViewAsType(source, R.id.nav_four_text, "field 'nav_four_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nav_two, "field 'nav_two' and method 'navTwoClick'");
    target.nav_two = Utils.castView(view, R.id.nav_two, "field 'nav_two'", LinearLayout.class);
    view2131427764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navTwoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_three, "field 'nav_three' and method 'navThreeClick'");
    target.nav_three = Utils.castView(view, R.id.nav_three, "field 'nav_three'", LinearLayout.class);
    view2131427762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navThreeClick();
      }
    });
    // nav_four gets no listener, so the deepest breadcrumb entry is not clickable; backClick is
    // the way up from it.
    target.nav_four = Utils.findRequiredViewAsType(source, R.id.nav_four, "field 'nav_four'", LinearLayout.class);
    target.personRecycleLv = Utils.findRequiredViewAsType(source, R.id.personRecycleLv, "field 'personRecycleLv'", RecyclerView.class);
    // The customer and supplier menu entries are click targets only and have no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.out_item_one, "method 'outItemOneClick'");
    view2131427787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outItemOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_item_two, "method 'outItemTwoClick'");
    view2131427788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outItemTwoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    view2131427372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'deleteClick'");
    view2131427446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchImg, "method 'iconSrmSearchClick'");
    view2131427898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iconSrmSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling target before anything else makes a repeated call throw instead of
    // running twice.
    OutContactsMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's hold on the view tree.
    target.supplierCount = null;
    target.customerCount = null;
    target.navBar = null;
    target.srmRefresh = null;
    target.menuLayout = null;
    target.recycleLv = null;
    target.nav_one_text = null;
    target.nav_two_text = null;
    target.nav_three_text = null;
    target.nav_four_text = null;
    target.nav_two = null;
    target.nav_three = null;
    target.nav_four = null;
    target.personRecycleLv = null;

    // Each listener captures the activity, so it is removed from its view before the view
    // reference is dropped.
    view2131427761.setOnClickListener(null);
    view2131427761 = null;
    view2131427764.setOnClickListener(null);
    view2131427764 = null;
    view2131427762.setOnClickListener(null);
    view2131427762 = null;
    view2131427787.setOnClickListener(null);
    view2131427787 = null;
    view2131427788.setOnClickListener(null);
    view2131427788 = null;
    view2131427372.setOnClickListener(null);
    view2131427372 = null;
    view2131427446.setOnClickListener(null);
    view2131427446 = null;
    view2131427898.setOnClickListener(null);
    view2131427898 = null;
  }
}
