/*
 * Binds the settings screen's views to SettingFragment fields and routes row clicks to its handler
 * methods, and unbind undoes both. The constructor looks up each view by id in the inflated source
 * and stores it on the fragment. For each clickable row it keeps its own reference, so the
 * listener can be removed later. Every click goes through a DebouncingOnClickListener that calls
 * one fragment method. unbind must run once, after the constructor, and clears the fragment fields
 * and every listener the constructor set.
 */
package com.elvivan.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.SwitchView;
import com.elvivan.mine.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private SettingFragment target;

  /**
   * These views are held only so unbind can detach their listeners. Six of them (view1799 through
   * view1801) have no field on the fragment at all.
   */
  private View view1796;

  private View view1785;

  private View view1784;

  private View view1798;

  private View view1799;

  private View view1790;

  private View view1787;

  private View view1775;

  private View view1802;

  private View view1801;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the layout lacks the id or the view has another type. So every id here must exist in the
    // fragment's layout.
    target.tvSrmTimeZone = Utils.findRequiredViewAsType(source, R.id.tv_srm_setting_time_zone, "field 'tvSrmTimeZone'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_srm_setting_phone, "field 'tvPhone'", TextView.class);
    target.tvPhoneDesc = Utils.findRequiredViewAsType(source, R.id.tv_srm_setting_phone_desc, "field 'tvPhoneDesc'", TextView.class);
    target.swPattern = Utils.findRequiredViewAsType(source, R.id.sw_srm_pattern, "field 'swPattern'", SwitchView.class);
    // A row that is both a field and a click target is looked up once as a plain View and then
    // cast for the field. The same View gets the listener.
    view = Utils.findRequiredView(source, R.id.rlt_srm_update_pattern, "field 'rltUpdatePattern' and method 'onUpdatePattern'");
    target.rltUpdatePattern = Utils.castView(view, R.id.rlt_srm_update_pattern, "field 'rltUpdatePattern'", RelativeLayout.class);
    view1796 = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // thread, so a fast double tap calls onUpdatePattern once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatePattern();
      }
    });
    target.rltFingerprint = Utils.findRequiredViewAsType(source, R.id.rlt_srm_fingerprint, "field 'rltFingerprint'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlt_srm_update_phone, "field 'rltUpdatePhone' and method 'updateBindPhone'");
    target.rltUpdatePhone = Utils.castView(view, R.id.rlt_srm_update_phone, "field 'rltUpdatePhone'", RelativeLayout.class);
    view1785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateBindPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_srm_update_password, "field 'rltUpdatePassword' and method 'updatePassword'");
    target.rltUpdatePassword = Utils.castView(view, R.id.rlt_srm_update_password, "field 'rltUpdatePassword'", RelativeLayout.class);
    view1784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePassword();
      }
    });
    target.swFingerprint = Utils.findRequiredViewAsType(source, R.id.sw_srm_fingerprint, "field 'swFingerprint'", SwitchView.class);
    // This entry's field is typed TextView despite its name. castView throws if the view at this
    // id is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_srm_setting_language, "field 'rltSrmLanguageSetting' and method 'setLanguage'");
    target.rltSrmLanguageSetting = Utils.castView(view, R.id.tv_srm_setting_language, "field 'rltSrmLanguageSetting'", TextView.class);
    view1798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLanguage();
      }
    });
    // From here on the rows only get click handlers. No fragment field is assigned, so the
    // fragment cannot reach these views through this binding.
    view = Utils.findRequiredView(source, R.id.rlt_srm_permission_setting, "method 'openSystemPermission'");
    view1799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSystemPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_srm_time_zone_setting, "method 'setTimeZone'");
    view1790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTimeZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_srm_clear_cache, "method 'clearCache'");
    view1787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_srm_bind_account, "method 'bindAccount'");
    view1775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_srm_setting_switch_account, "method 'switchUser'");
    view1802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_srm_setting_exit, "method 'exit'");
    view1801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is captured locally and the field is cleared first. A repeated unbind then hits
    // the null check and throws instead of clearing twice.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the fragment keeps no reference to views from the
    // layout it was bound to.
    target.tvSrmTimeZone = null;
    target.tvPhone = null;
    target.tvPhoneDesc = null;
    target.swPattern = null;
    target.rltUpdatePattern = null;
    target.rltFingerprint = null;
    target.rltUpdatePhone = null;
    target.rltUpdatePassword = null;
    target.swFingerprint = null;
    target.rltSrmLanguageSetting = null;

    // Detaching each listener drops the anonymous class that captured target, and then the view
    // field is nulled. All ten are set by the constructor, so no null checks are needed.
    view1796.setOnClickListener(null);
    view1796 = null;
    view1785.setOnClickListener(null);
    view1785 = null;
    view1784.setOnClickListener(null);
    view1784 = null;
    view1798.setOnClickListener(null);
    view1798 = null;
    view1799.setOnClickListener(null);
    view1799 = null;
    view1790.setOnClickListener(null);
    view1790 = null;
    view1787.setOnClickListener(null);
    view1787 = null;
    view1775.setOnClickListener(null);
    view1775 = null;
    view1802.setOnClickListener(null);
    view1802 = null;
    view1801.setOnClickListener(null);
    view1801 = null;
  }
}
