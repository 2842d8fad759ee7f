/*
 * Connects OutContactsStructureActivity to its layout with ButterKnife. The constructor looks up
 * the three views the activity holds and wires the back and delete views to backClick and
 * dleteClick, and unbind reverses all of it.
 */
package com.elvivan.contacts.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.contacts.R;

public class OutContactsStructureActivity_ViewBinding implements Unbinder {
  private OutContactsStructureActivity target;

  private View viewBack;

  private View viewDelete;

  /**
   * Uses the window's decor view as the root to search, so the activity's content view must
   * already be set.
   */
  public OutContactsStructureActivity_ViewBinding(OutContactsStructureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OutContactsStructureActivity_ViewBinding(final OutContactsStructureActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a view id missing from the layout, or of another type, throws at
    // bind time rather than leaving a null field.
    target.levelTwo = Utils.findRequiredViewAsType(source, R.id.level_two, "field 'levelTwo'", TextView.class);
    target.typeTx = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeTx'", TextView.class);
    target.recycleLv = Utils.findRequiredViewAsType(source, R.id.recycleLv, "field 'recycleLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    viewBack = view;
    // The debouncing listener drops taps that land before it re-enables, so a quick double tap
    // leads to a single back press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'dleteClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    OutContactsStructureActivity target = this.target;
    // A second unbind finds target already null and throws, so unbinding is allowed exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelTwo = null;
    target.typeTx = null;
    target.recycleLv = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
