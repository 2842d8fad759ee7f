/*
 * Connects ClipPictureActivity to its layout using ButterKnife: it looks up the picture, its
 * container and the cancel and done buttons from a root view, fills the activity's fields, and
 * routes touch and click events to the activity's handlers. It keeps its own references to the
 * three views that carry listeners so unbind can detach them. Bind once and unbind once; a second
 * unbind throws.
 */
package com.zennomex.baselibrary.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;

public class ClipPictureActivity_ViewBinding implements Unbinder {
    private ClipPictureActivity target;
    private View srcPicView;
    private View tvCancelView;
    private View tvDoneView;

    /**
     * With no root given, the window's decor view is used, so every id is searched across the
     * whole activity window.
     */
    public ClipPictureActivity_ViewBinding(ClipPictureActivity target2) {
        this(target2, target2.getWindow().getDecorView());
    }

    /**
     * Each lookup is required, so a missing id fails at once with the quoted field or method name
     * in the message. Binding order does not matter between views.
     */
    public ClipPictureActivity_ViewBinding(final ClipPictureActivity target2, View source) {
        this.target = target2;
        View view = Utils.findRequiredView(source, R.id.src_pic, "field 'srcPic' and method 'onViewTouched'");
        target2.srcPic = Utils.castView(view, R.id.src_pic, "field 'srcPic'", ImageView.class);
        this.srcPicView = view;
        // The handler's boolean is returned directly, so onViewTouched decides whether the touch
        // is consumed and later events of that gesture keep arriving.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return target2.onViewTouched(view, motionEvent);
            }
        });
        target2.srcLayout = Utils.findRequiredViewAsType(source, R.id.src_layout, "field 'srcLayout'", FrameLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
        this.tvCancelView = view2;
        // The debouncing listener filters rapid repeated clicks before calling the activity's
        // handler.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target2.onCancelClick();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_done, "method 'onDoneClick'");
        this.tvDoneView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target2.onDoneClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before the listeners, so any later call finds it null and throws
        // instead of touching views that are already released.
        ClipPictureActivity target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.srcPic = null;
            target2.srcLayout = null;
            this.srcPicView.setOnTouchListener(null);
            this.srcPicView = null;
            this.tvCancelView.setOnClickListener(null);
            this.tvCancelView = null;
            this.tvDoneView.setOnClickListener(null);
            this.tvDoneView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
