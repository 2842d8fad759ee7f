/*
 * Connects ContactsFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it into the fragment's package-private field where there is one, and attaches click
 * listeners that call the fragment's handler methods. unbind undoes all of this, and it can run
 * only once.
 */
package com.elvivan.contacts.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elvivan.contacts.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  /**
   * Set back to null in unbind; it also serves as the check against unbinding twice.
   */
  private ContactsFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners; out_item_one, scan, chart
   * and reload have a listener but no fragment field.
   */
  private View organizationStructureOneView;

  private View levelOneView;

  private View levelTwoView;

  private View rltSearchView;

  private View outItemOneView;

  private View scanView;

  private View chartView;

  private View reloadView;

  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description text is used
    // in that exception's message.
    view = Utils.findRequiredView(source, R.id.organizationStructureOne, "field 'organizationStructureOne' and method 'onClickOne'");
    target.organizationStructureOne = Utils.castView(view, R.id.organizationStructureOne, "field 'organizationStructureOne'", TextView.class);
    organizationStructureOneView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first one has been
    // processed on the main thread, so navigation does not start twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOne();
      }
    });
    target.group_text_one = Utils.findRequiredViewAsType(source, R.id.group_text_one, "field 'group_text_one'", TextView.class);
    target.childsRecycleLv = Utils.findRequiredViewAsType(source, R.id.childs_recycleLv, "field 'childsRecycleLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.level_one, "field 'levelOneLayout' and method 'levelOneClick'");
    target.levelOneLayout = Utils.castView(view, R.id.level_one, "field 'levelOneLayout'", RelativeLayout.class);
    levelOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.levelOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.level_two, "field 'levelTwoLayout' and method 'levelTwoClick'");
    target.levelTwoLayout = Utils.castView(view, R.id.level_two, "field 'levelTwoLayout'", RelativeLayout.class);
    levelTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.levelTwoClick();
      }
    });
    target.levelOneArrow = Utils.findRequiredViewAsType(source, R.id.level_one_arrow, "field 'levelOneArrow'", ImageView.class);
    target.contactsRecycleLv = Utils.findRequiredViewAsType(source, R.id.contactsRecycleLv, "field 'contactsRecycleLv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srm_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    target.contactsTitle = Utils.findRequiredViewAsType(source, R.id.contacts_title, "field 'contactsTitle'", RelativeLayout.class);
    // onSearchClick is the only handler here that receives the clicked view.
    view = Utils.findRequiredView(source, R.id.rlt_search, "field 'rltSearch' and method 'onSearchClick'");
    target.rltSearch = Utils.castView(view, R.id.rlt_search, "field 'rltSearch'", RelativeLayout.class);
    rltSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    // This view only gets a click handler; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.out_item_one, "method 'outItemOneClick'");
    outItemOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outItemOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_img_scan, "method 'scan'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.srm_img_chart, "method 'chart'");
    chartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chart();
      }
    });
    // The reload button calls ContactsFragment.reload, which repeats the menu request.
    view = Utils.findRequiredView(source, R.id.reload, "method 'reload'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    // A second call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null so the fragment does not keep views alive after its view is
    // destroyed.
    target.organizationStructureOne = null;
    target.group_text_one = null;
    target.childsRecycleLv = null;
    target.levelOneLayout = null;
    target.levelTwoLayout = null;
    target.levelOneArrow = null;
    target.contactsRecycleLv = null;
    target.smartRefreshLayout = null;
    target.noData = null;
    target.contactsTitle = null;
    target.rltSearch = null;

    // Removing the listeners stops the views from referring back to the fragment through their
    // anonymous click handlers.
    organizationStructureOneView.setOnClickListener(null);
    organizationStructureOneView = null;
    levelOneView.setOnClickListener(null);
    levelOneView = null;
    levelTwoView.setOnClickListener(null);
    levelTwoView = null;
    rltSearchView.setOnClickListener(null);
    rltSearchView = null;
    outItemOneView.setOnClickListener(null);
    outItemOneView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    chartView.setOnClickListener(null);
    chartView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
