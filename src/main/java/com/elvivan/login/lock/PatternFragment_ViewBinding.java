/*
 * Connects PatternFragment's view fields to views in the inflated layout and attaches debounced
 * click handlers that call onToggleMethodClick and onSkipClick. unbind undoes this by nulling the
 * fields and removing the listeners. Calling unbind a second time throws.
 */
package com.elvivan.login.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.baselibrary.widget.PatternLockView;
import com.zennomex.baselibrary.widget.PatternShortcutView;
import com.elvivan.login.R;

public class PatternFragment_ViewBinding implements Unbinder {
    private PatternFragment target;

    /**
     * Kept so unbind can remove the click listeners it attached.
     */
    private View view2131427718;

    private View view2131427704;

    public PatternFragment_ViewBinding(final PatternFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the view is missing from the layout or has a different
        // type.
        target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
        target.patternShortcutView = Utils.findRequiredViewAsType(source, R.id.psv_view, "field 'patternShortcutView'", PatternShortcutView.class);
        target.patternLockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'patternLockView'", PatternLockView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvErrorTitle'", TextView.class);
        // One lookup serves both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.tv_toggle_method, "field 'tvToggleMethod' and method 'onToggleMethodClick'");
        target.tvToggleMethod = Utils.castView(view, R.id.tv_toggle_method, "field 'tvToggleMethod'", TextView.class);
        view2131427718 = view;
        // Debouncing ignores a second click that arrives before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onToggleMethodClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tvSkip' and method 'onSkipClick'");
        target.tvSkip = Utils.castView(view, R.id.tv_pass, "field 'tvSkip'", TextView.class);
        view2131427704 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSkipClick();
            }
        });
    }

    @Override
    public void unbind() {
        PatternFragment target = this.target;
        // target becomes null after the first unbind, so a repeated call is detected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerBar = null;
        target.patternShortcutView = null;
        target.patternLockView = null;
        target.ivAvatar = null;
        target.tvSubTitle = null;
        target.tvErrorTitle = null;
        target.tvToggleMethod = null;
        target.tvSkip = null;

        // Removing the listeners drops their references to the fragment.
        view2131427718.setOnClickListener(null);
        view2131427718 = null;
        view2131427704.setOnClickListener(null);
        view2131427704 = null;
    }
}
