/*
 * Binds the text-content screen's views. The constructor finds four views by id under a root view
 * and writes them into the activity's fields. unbind nulls those fields and drops the activity
 * reference, so each binding can be released only once.
 */
package com.zennomex.messages.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.messages.R;

public class TextMsgContentActivity_ViewBinding implements Unbinder {

    private TextMsgContentActivity target;

    public TextMsgContentActivity_ViewBinding(TextMsgContentActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public TextMsgContentActivity_ViewBinding(TextMsgContentActivity target, View source) {
        this.target = target;
        // The required-view lookups fail right here when a view is missing or has the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    }

    @Override
    public void unbind() {
        TextMsgContentActivity target = this.target;
        if (target == null) {
            // A second unbind throws because target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvTime = null;
        target.tvContent = null;
        target.viewTop = null;
    }
}
