/*
 * Binds the activity's content text view from the layout and releases it on unbind, using Butter
 * Knife's Unbinder contract. The one-argument constructor searches the window's decor view, so
 * setContentView must have run first.
 */
package com.zennomex.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zennomex.im.R;

public class TextContentActivity_ViewBinding implements Unbinder {
  private TextContentActivity target;

  @UiThread
  public TextContentActivity_ViewBinding(TextContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextContentActivity_ViewBinding(TextContentActivity target, View source) {
    this.target = target;

    // Throws when the layout lacks this id or the view is not a TextView, so the field is never
    // left null after binding.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.tvContent = null;
  }
}
