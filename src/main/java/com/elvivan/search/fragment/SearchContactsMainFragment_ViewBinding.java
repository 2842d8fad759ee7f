/*
 * Binds views from a source view hierarchy to fields of a SearchContactsMainFragment and sends
 * clicks on six of those views to its handler methods. The constructor looks up each view by
 * resource id, casts it to the field's type and stores it on the target. For each clickable view
 * it also keeps the view in a field here and attaches a DebouncingOnClickListener that calls the
 * matching target method. unbind undoes all of this and may run only once per instance.
 */
package com.elvivan.search.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elvivan.search.R;

public class SearchContactsMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private SearchContactsMainFragment target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners; target fields alone
   * would not cover out_item_one, which has no field.
   */
  private View organizationStructureOneView;

  private View levelOneView;

  private View levelTwoView;

  private View cancleTopView;

  private View cancleView;

  private View outItemOneView;

  public SearchContactsMainFragment_ViewBinding(final SearchContactsMainFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.organizationStructureOne, "field 'organizationStructureOne' and method 'onClickOne'");
    target.organizationStructureOne = Utils.castView(view, R.id.organizationStructureOne, "field 'organizationStructureOne'", TextView.class);
    organizationStructureOneView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap runs onClickOne once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickOne();
      }
    });
    // Views with no click handler are found and cast in one call, and no reference is kept here
    // because there is no listener to remove later.
    target.group_text_one = Utils.findRequiredViewAsType(source, R.id.group_text_one, "field 'group_text_one'", TextView.class);
    target.childsRecycleLv = Utils.findRequiredViewAsType(source, R.id.childs_recycleLv, "field 'childsRecycleLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.level_one, "field 'levelOneLayout' and method 'levelOneClick'");
    target.levelOneLayout = Utils.castView(view, R.id.level_one, "field 'levelOneLayout'", ConstraintLayout.class);
    levelOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.levelOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.level_two, "field 'levelTwoLayout' and method 'levelTwoClick'");
    target.levelTwoLayout = Utils.castView(view, R.id.level_two, "field 'levelTwoLayout'", ConstraintLayout.class);
    levelTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.levelTwoClick();
      }
    });
    target.levelOneArrow = Utils.findRequiredViewAsType(source, R.id.level_one_arrow, "field 'levelOneArrow'", ImageView.class);
    target.contactsRecycleLv = Utils.findRequiredViewAsType(source, R.id.contactsRecycleLv, "field 'contactsRecycleLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancleTop, "field 'cancleTop' and method 'cancleTop'");
    target.cancleTop = Utils.castView(view, R.id.cancleTop, "field 'cancleTop'", TextView.class);
    cancleTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancleTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'cancle'");
    target.cancle = Utils.castView(view, R.id.cancle, "field 'cancle'", TextView.class);
    cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancle();
      }
    });
    target.searcgEt = Utils.findRequiredViewAsType(source, R.id.searcgEt, "field 'searcgEt'", EditText.class);
    // viewMask is stored as a plain View, so no cast or type check is made.
    target.viewMask = Utils.findRequiredView(source, R.id.viewMask, "field 'viewMask'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ConstraintLayout.class);
    target.searchRecycleLv = Utils.findRequiredViewAsType(source, R.id.search_recycleLv, "field 'searchRecycleLv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srm_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.searchRefresh = Utils.findRequiredViewAsType(source, R.id.search_refresh, "field 'searchRefresh'", SmartRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    // out_item_one is bound only for its click handler; the target gets no field for it, so unbind
    // clears no field for it but still removes its listener.
    view = Utils.findRequiredView(source, R.id.out_item_one, "method 'outItemOneClick'");
    outItemOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.outItemOneClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field nulled before anything else, so a repeated
    // call hits the null check and throws instead of clearing twice.
    SearchContactsMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer holds any bound view; code in the fragment
    // that touches these fields after unbind sees null.
    target.organizationStructureOne = null;
    target.group_text_one = null;
    target.childsRecycleLv = null;
    target.levelOneLayout = null;
    target.levelTwoLayout = null;
    target.levelOneArrow = null;
    target.contactsRecycleLv = null;
    target.cancleTop = null;
    target.cancle = null;
    target.searcgEt = null;
    target.viewMask = null;
    target.contentLayout = null;
    target.searchRecycleLv = null;
    target.smartRefreshLayout = null;
    target.searchRefresh = null;
    target.noDataLayout = null;
    target.noData = null;

    // Each anonymous listener holds the final target parameter, so clearing listeners stops the
    // views from keeping the fragment reachable; this would throw if the constructor had not
    // finished binding.
    organizationStructureOneView.setOnClickListener(null);
    organizationStructureOneView = null;
    levelOneView.setOnClickListener(null);
    levelOneView = null;
    levelTwoView.setOnClickListener(null);
    levelTwoView = null;
    cancleTopView.setOnClickListener(null);
    cancleTopView = null;
    cancleView.setOnClickListener(null);
    cancleView = null;
    outItemOneView.setOnClickListener(null);
    outItemOneView = null;
  }
}
