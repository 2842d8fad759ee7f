/*
 * Looks up the activity's seven views by id, stores them in its fields, and connects five of them
 * to the activity's methods: back, edit, category picker, save and cancel. unbind clears the
 * fields and detaches the listeners, and it can run only once.
 */
package com.elvivan.applications.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.applications.R;

public class SrmApplicationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SrmApplicationActivity target;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View view2131427793;

  private View view2131427794;

  private View view2131427795;

  private View view2131427947;

  private View view2131427946;

  public SrmApplicationActivity_ViewBinding(SrmApplicationActivity target) {
    // Uses the window's decor view as the root of the search, so any view in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SrmApplicationActivity_ViewBinding(final SrmApplicationActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is missing or the view has another type, so a layout change
    // fails here rather than later.
    target.tabMenu = Utils.findRequiredViewAsType(source, R.id.srm_app_tl_category, "field 'tabMenu'", TabLayout.class);
    target.appsRV = Utils.findRequiredViewAsType(source, R.id.srm_rcv_apps, "field 'appsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.srm_app_iv_back, "field 'backIV' and method 'goBack'");
    target.backIV = Utils.castView(view, R.id.srm_app_iv_back, "field 'backIV'", ImageView.class);
    view2131427793 = view;
    // The debouncing listener ignores a second click that comes right after the first, so a double
    // tap does not run goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_app_iv_edit, "field 'editIV' and method 'editCommonApplication'");
    target.editIV = Utils.castView(view, R.id.srm_app_iv_edit, "field 'editIV'", ImageView.class);
    view2131427794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editCommonApplication();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_app_iv_select_category, "field 'selectIV' and method 'selectCategory'");
    target.selectIV = Utils.castView(view, R.id.srm_app_iv_select_category, "field 'selectIV'", ImageView.class);
    view2131427795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_save, "field 'editSaveTV' and method 'confirmEdit'");
    target.editSaveTV = Utils.castView(view, R.id.tv_edit_save, "field 'editSaveTV'", TextView.class);
    view2131427947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_cancel, "field 'editCancelTV' and method 'cancelEdit'");
    target.editCancelTV = Utils.castView(view, R.id.tv_edit_cancel, "field 'editCancelTV'", TextView.class);
    view2131427946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelEdit();
      }
    });
  }

  @Override
  public void unbind() {
    SrmApplicationActivity target = this.target;
    // Calling unbind a second time throws instead of clearing things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMenu = null;
    target.appsRV = null;
    target.backIV = null;
    target.editIV = null;
    target.selectIV = null;
    target.editSaveTV = null;
    target.editCancelTV = null;

    // Removing the listeners drops the views' references to the activity along with its fields.
    view2131427793.setOnClickListener(null);
    view2131427793 = null;
    view2131427794.setOnClickListener(null);
    view2131427794 = null;
    view2131427795.setOnClickListener(null);
    view2131427795 = null;
    view2131427947.setOnClickListener(null);
    view2131427947 = null;
    view2131427946.setOnClickListener(null);
    view2131427946 = null;
  }
}
