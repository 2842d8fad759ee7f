/*
 * Binds GroupQrCodeActivity's six view fields from a layout root and routes clicks on the save and
 * share views to onSaveToLocal and onShareClick. unbind reverses every assignment and removes both
 * listeners, and it may run only once.
 */
package com.zennomex.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.im.R;

public class GroupQrCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which is how a second unbind is detected.
     */
    private GroupQrCodeActivity target;

    /**
     * Both clickable views are kept so unbind can detach their listeners.
     */
    private View view2131427824;
    private View view2131427833;

    @UiThread
    public GroupQrCodeActivity_ViewBinding(GroupQrCodeActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupQrCodeActivity_ViewBinding(final GroupQrCodeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails when the id is absent or has another type, naming the field
        // in its message.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQRCode'", ImageView.class);
        target.rltQRCode = Utils.findRequiredViewAsType(source, R.id.rlt_qr_code, "field 'rltQRCode'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_save_to_local, "method 'onSaveToLocal'");
        view2131427824 = view;
        // The debouncing listener filters rapid repeat taps, so one burst of clicks starts a
        // single save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveToLocal(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onShareClick'");
        view2131427833 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupQrCodeActivity target = this.target;
        // A second unbind throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.ivImage = null;
        target.tvName = null;
        target.tvNum = null;
        target.ivQRCode = null;
        target.rltQRCode = null;

        // Detaching the listeners drops their references to the activity.
        view2131427824.setOnClickListener(null);
        view2131427824 = null;
        view2131427833.setOnClickListener(null);
        view2131427833 = null;
    }
}
