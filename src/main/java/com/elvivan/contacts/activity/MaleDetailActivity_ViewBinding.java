/*
 * Connects a MaleDetailActivity to the views of its layout and wires four clickable views to its
 * handlers, then undoes all of it on unbind. The constructor looks up each view by id under a root
 * view and stores it in the activity's public fields. For the message, phone, back and delete
 * views it also installs a click listener that calls sendMsg, callPhone, backClick or deleteClick.
 * Those four views are kept in this object's own fields so unbind can later detach their
 * listeners. Binding runs on the UI thread after the layout is in place, and unbind may run only
 * once.
 */
package com.elvivan.contacts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.contacts.R;
import com.elvivan.contacts.view.CustScrollView;

public class MaleDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null once unbind has run, which is how a second unbind is detected.
   */
  private MaleDetailActivity target;

  /**
   * Holds the back view so its listener can be removed in unbind. The next three fields do the
   * same for the delete, message and phone views.
   */
  private View view2131427372;

  private View view2131427446;

  private View view2131427747;

  private View view2131427802;

  /**
   * Searches the whole window through the decor view, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public MaleDetailActivity_ViewBinding(MaleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaleDetailActivity_ViewBinding(final MaleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_value, "field 'name'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position_value, "field 'position'", TextView.class);
    target.tenantName = Utils.findRequiredViewAsType(source, R.id.tenantName_value, "field 'tenantName'", TextView.class);
    target.companyTxt = Utils.findRequiredViewAsType(source, R.id.company_txt, "field 'companyTxt'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company_value, "field 'company'", TextView.class);
    target.mobileTxt = Utils.findRequiredViewAsType(source, R.id.mobile_txt, "field 'mobileTxt'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile_value, "field 'mobile'", TextView.class);
    target.mailTxt = Utils.findRequiredViewAsType(source, R.id.mail_txt, "field 'mailTxt'", TextView.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail_value, "field 'mail'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num_value, "field 'num'", TextView.class);
    target.recycleLv = Utils.findRequiredViewAsType(source, R.id.recycleLv, "field 'recycleLv'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustScrollView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The message view is both a field and a click target, so it is found once, cast for the field
    // and remembered for listener removal.
    view = Utils.findRequiredView(source, R.id.msg, "field 'msgImg' and method 'sendMsg'");
    target.msgImg = Utils.castView(view, R.id.msg, "field 'msgImg'", ImageView.class);
    view2131427747 = view;
    // Debounced, so a quick repeat tap that arrives before the previous click has been handled
    // does not call sendMsg twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneImg' and method 'callPhone'");
    target.phoneImg = Utils.castView(view, R.id.phone, "field 'phoneImg'", ImageView.class);
    view2131427802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    target.innerLayout = Utils.findRequiredViewAsType(source, R.id.inner_layout, "field 'innerLayout'", LinearLayout.class);
    target.hidelayout = Utils.findRequiredViewAsType(source, R.id.hidelayout, "field 'hidelayout'", LinearLayout.class);
    // Back and delete have no field in the activity; only their handlers are bound.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling target first makes a repeated call throw IllegalStateException instead
    // of clearing an already released activity.
    MaleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_name = null;
    target.name = null;
    target.position = null;
    target.tenantName = null;
    target.companyTxt = null;
    target.company = null;
    target.mobileTxt = null;
    target.mobile = null;
    target.mailTxt = null;
    target.mail = null;
    target.num = null;
    target.recycleLv = null;
    target.scrollView = null;
    target.appBar = null;
    target.toolbar = null;
    target.msgImg = null;
    target.phoneImg = null;
    target.innerLayout = null;
    target.hidelayout = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped.
    view2131427747.setOnClickListener(null);
    view2131427747 = null;
    view2131427802.setOnClickListener(null);
    view2131427802 = null;
    view2131427372.setOnClickListener(null);
    view2131427372 = null;
    view2131427446.setOnClickListener(null);
    view2131427446 = null;
  }
}
