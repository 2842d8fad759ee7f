/*
 * Binds SearchActivity's views and handlers. It looks up each view by id under the given root,
 * stores it in the activity's public fields, and forwards the search box's editor action, text
 * change and touch events and the cancel button's click to the activity's methods. unbind undoes
 * all of it and may run only once.
 */
package com.elvivan.search.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.search.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131427873;

  private TextWatcher view2131427873TextWatcher;

  private View view2131427390;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that quotes this text if the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.searcgEt, "field 'searcgEt', method 'onEditorAction', method 'onTextChanged', and method 'onTouch'");
    target.searcgEt = Utils.castView(view, R.id.searcgEt, "field 'searcgEt'", EditText.class);
    view2131427873 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // Only onTextChanged is forwarded. The CharSequence is cast to Editable, which is what an
    // EditText's text is.
    view2131427873TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(Utils.castParam(s, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131427873TextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vpView, "field 'vpView'", ViewPager.class);
    target.fltContainer = Utils.findRequiredViewAsType(source, R.id.flt_container, "field 'fltContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cancle, "method 'onCancle'");
    view2131427390 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the current one has been
    // handled, so a quick double tap calls onCancle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancle();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a second call throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searcgEt = null;
    target.tabLayout = null;
    target.vpView = null;
    target.fltContainer = null;

    ((TextView) view2131427873).setOnEditorActionListener(null);
    ((TextView) view2131427873).removeTextChangedListener(view2131427873TextWatcher);
    view2131427873TextWatcher = null;
    // Removing every listener drops the views' references to the activity along with the cleared
    // fields.
    view2131427873.setOnTouchListener(null);
    view2131427873 = null;
    view2131427390.setOnClickListener(null);
    view2131427390 = null;
  }
}
