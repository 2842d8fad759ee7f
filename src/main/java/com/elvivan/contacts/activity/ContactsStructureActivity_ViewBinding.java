/*
 * Connects ContactsStructureActivity to its layout with ButterKnife. The constructor looks up
 * three views by id and stores them in the activity's fields. It also puts debouncing click
 * listeners on the back and delete views, and these call backClick and deleteClick. unbind undoes
 * all of this and may run only once.
 */
package com.elvivan.contacts.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvivan.contacts.R;

public class ContactsStructureActivity_ViewBinding implements Unbinder {
  private ContactsStructureActivity target;

  private View view2131427372;

  private View view2131427446;

  public ContactsStructureActivity_ViewBinding(ContactsStructureActivity target) {
    // The single-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ContactsStructureActivity_ViewBinding(final ContactsStructureActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that message.
    target.levelTwo = Utils.findRequiredViewAsType(source, R.id.level_two, "field 'levelTwo'", TextView.class);
    target.recycleLv = Utils.findRequiredViewAsType(source, R.id.recycleLv, "field 'recycleLv'", RecyclerView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    // The view is kept so unbind can remove its listener later.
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
  public void unbind() {
    ContactsStructureActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelTwo = null;
    target.recycleLv = null;
    target.topTitle = null;

    // Removing the listeners drops their references to the activity.
    view2131427372.setOnClickListener(null);
    view2131427372 = null;
    view2131427446.setOnClickListener(null);
    view2131427446 = null;
  }
}
