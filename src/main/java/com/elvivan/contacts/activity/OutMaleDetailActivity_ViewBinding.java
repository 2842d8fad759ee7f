/*
 * Connects OutMaleDetailActivity to its layout with ButterKnife. The constructor stores the text
 * views, header layout and scroll view in the activity's public fields. It keeps the message and
 * phone rows both as fields and as tap targets for sendMsg and callPhone, and wires the back and
 * delete views to backClick and deleteClick. unbind clears every one of these fields and removes
 * the four listeners.
 */
package com.elvivan.contacts.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.contacts.R;
import com.elvivan.contacts.view.CustScrollView;

public class OutMaleDetailActivity_ViewBinding implements Unbinder {
  private OutMaleDetailActivity target;

  private View viewMsg;

  private View viewPhone;

  private View viewBack;

  private View viewDelete;

  public OutMaleDetailActivity_ViewBinding(OutMaleDetailActivity target) {
    // The window's decor view is the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public OutMaleDetailActivity_ViewBinding(final OutMaleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_value, "field 'name'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position_value, "field 'position'", TextView.class);
    target.tenantName = Utils.findRequiredViewAsType(source, R.id.tenantName_value, "field 'tenantName'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company_value, "field 'company'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile_value, "field 'mobile'", TextView.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail_value, "field 'mail'", TextView.class);
    // The layout_2 field is filled from the view with id layout. The description string is used
    // only in the error thrown when that view is missing or of the wrong type.
    target.layout_2 = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustScrollView.class);
    // The msg and phone views are each found once and used twice, as the typed LinearLayout field
    // and as the click source, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.msg, "field 'msgLayout' and method 'sendMsg'");
    target.msgLayout = Utils.castView(view, R.id.msg, "field 'msgLayout'", LinearLayout.class);
    viewMsg = view;
    // Taps that land before the debouncing listener re-enables are dropped, so a quick double tap
    // opens only one conversation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneLayout' and method 'callPhone'");
    target.phoneLayout = Utils.castView(view, R.id.phone, "field 'phoneLayout'", LinearLayout.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    target.sendMsg = Utils.findRequiredViewAsType(source, R.id.send_msg, "field 'sendMsg'", TextView.class);
    target.sendPhone = Utils.findRequiredViewAsType(source, R.id.send_phone, "field 'sendPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'deleteClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    OutMaleDetailActivity target = this.target;
    // Calling unbind a second time throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_name = null;
    target.name = null;
    target.position = null;
    target.tenantName = null;
    target.company = null;
    target.mobile = null;
    target.mail = null;
    target.layout_2 = null;
    target.scrollView = null;
    target.msgLayout = null;
    target.phoneLayout = null;
    target.sendMsg = null;
    target.sendPhone = null;

    // The listeners reach the activity through their target calls, so they are removed along with
    // the view references once the activity is unbound.
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
