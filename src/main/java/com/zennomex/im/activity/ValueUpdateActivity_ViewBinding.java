/*
 * Connects ValueUpdateActivity to its layout. The constructor looks up the key label, clear icon,
 * edit box and header bar by id and assigns them to the activity's fields. It also attaches a text
 * watcher that forwards each finished edit to the activity's onTextChanged. unbind reverses this
 * by nulling the fields and detaching the watcher, and it may be called only once.
 */
package com.zennomex.im.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.R;

public class ValueUpdateActivity_ViewBinding implements Unbinder {
  private ValueUpdateActivity target;

  private View edtValueView;
  private TextWatcher edtValueTextWatcher;

  public ValueUpdateActivity_ViewBinding(ValueUpdateActivity target) {
    // With no view given, lookups search the activity's whole window, so the layout must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ValueUpdateActivity_ViewBinding(final ValueUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edt_update_value, "field 'edtValue' and method 'onTextChanged'");
    target.edtValue = Utils.castView(view, R.id.edt_update_value, "field 'edtValue'", EditText.class);
    edtValueView = view;
    edtValueTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only afterTextChanged forwards, so the activity sees the edit box's Editable after each
      // change has been applied.
      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(edtValueTextWatcher);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
  }

  @Override
  public void unbind() {
    ValueUpdateActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKey = null;
    target.ivClear = null;
    target.edtValue = null;
    target.headerBar = null;

    ((TextView) edtValueView).removeTextChangedListener(edtValueTextWatcher);
    edtValueTextWatcher = null;
    edtValueView = null;
  }
}
