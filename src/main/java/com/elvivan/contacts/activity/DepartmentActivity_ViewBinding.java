/*
 * Connects a DepartmentActivity to its layout with ButterKnife. The constructor looks up each
 * required view in the source and stores it in the activity's fields. It routes text, focus, touch
 * and click events from the search box, cancel button, mask and the back, delete and search icons
 * to the activity's handlers. Views that carry listeners are also kept in this object's own
 * fields, so unbind can detach exactly those listeners. unbind clears both the activity's fields
 * and the listeners, and a second call throws.
 */
package com.elvivan.contacts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.contacts.R;

/**
 * Binds DepartmentActivity's views by id: the search box (text, focus, clear icon), the
 * breadcrumb bar, the unit and employee lists, the search tabs and the back, close and search
 * buttons. unbind() undoes it once.
 */
public class DepartmentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind, which is how a repeated unbind is
   * detected.
   */
  private DepartmentActivity target;

  private View viewSearcgEt;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added; focus
   * and touch listeners can simply be replaced with null.
   */
  private TextWatcher viewSearcgEtTextWatcher;

  private View viewCancle;

  private View viewMask;

  private View viewBack;

  private View viewDelete;

  private View viewSearch;

  @UiThread
  public DepartmentActivity_ViewBinding(DepartmentActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must be inside
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentActivity_ViewBinding(final DepartmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this description string names the field and
    // methods in that error.
    view = Utils.findRequiredView(source, R.id.searcgEt, "field 'searcgEt', method 'onTextChanged', method 'onFocusChange', and method 'onTouchCloseImg'");
    target.searcgEt = Utils.castView(view, R.id.searcgEt, "field 'searcgEt'", EditText.class);
    viewSearcgEt = view;
    // Only onTextChanged is forwarded; the other two TextWatcher callbacks do nothing.
    viewSearcgEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSearcgEtTextWatcher);
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The activity's return value decides whether the touch is consumed; true keeps the event
        // from the EditText's own touch handling, such as placing the cursor.
        return target.onTouchCloseImg(p0, p1);
      }
    });
    // findRequiredViewAsType combines the lookup with the type check, so a view of another class
    // makes it throw.
    target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", HorizontalScrollView.class);
    target.navLayout = Utils.findRequiredViewAsType(source, R.id.nav_layout, "field 'navLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ConstraintLayout.class);
    target.departmentLayout = Utils.findRequiredViewAsType(source, R.id.department_layout, "field 'departmentLayout'", LinearLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.recycleLv = Utils.findRequiredViewAsType(source, R.id.recycleLv, "field 'recycleLv'", RecyclerView.class);
    target.personRecycleLv = Utils.findRequiredViewAsType(source, R.id.personRecycleLv, "field 'personRecycleLv'", RecyclerView.class);
    target.viewPersonRecycleLvDevide = Utils.findRequiredView(source, R.id.view_personRecycleLv_devide, "field 'viewPersonRecycleLvDevide'");
    target.viewCompanyRcvDevide = Utils.findRequiredView(source, R.id.view_company_rcv_devide, "field 'viewCompanyRcvDevide'");
    view = Utils.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'cancle'");
    target.cancle = Utils.castView(view, R.id.cancle, "field 'cancle'", TextView.class);
    viewCancle = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap usually runs cancle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewMask, "field 'viewMask' and method 'onTouchViewMask'");
    // Stored both on the activity and in this object's viewMask field, which unbind uses to detach
    // the touch listener.
    target.viewMask = view;
    viewMask = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchViewMask(p0, p1);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vpView, "field 'vpView'", ViewPager.class);
    // back, delete and icon_srm_search are bound only for their clicks; the activity holds no
    // field for them.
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
    view = Utils.findRequiredView(source, R.id.icon_srm_search, "method 'iconSrmSearchClick'");
    viewSearch = view;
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
    DepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step throws, a second call still reports
    // the bindings as already cleared.
    this.target = null;

    target.searcgEt = null;
    target.navBar = null;
    target.navLayout = null;
    target.title = null;
    target.departmentLayout = null;
    target.titleName = null;
    target.recycleLv = null;
    target.personRecycleLv = null;
    target.viewPersonRecycleLvDevide = null;
    target.viewCompanyRcvDevide = null;
    target.cancle = null;
    target.viewMask = null;
    target.tabLayout = null;
    target.vpView = null;

    ((TextView) viewSearcgEt).removeTextChangedListener(viewSearcgEtTextWatcher);
    viewSearcgEtTextWatcher = null;
    viewSearcgEt.setOnFocusChangeListener(null);
    viewSearcgEt.setOnTouchListener(null);
    viewSearcgEt = null;
    viewCancle.setOnClickListener(null);
    viewCancle = null;
    viewMask.setOnTouchListener(null);
    viewMask = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
