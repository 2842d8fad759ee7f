package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A red count bubble laid over a target view: the target is wrapped in a FrameLayout in its parent
 * and the badge sits at its top right corner.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(pad * 3);
        setBackground(bg);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setVisibility(View.GONE);
    }

    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            group.removeView(target);
            FrameLayout wrapper = new FrameLayout(getContext());
            wrapper.setLayoutParams(target.getLayoutParams());
            target.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            group.addView(wrapper, index);
            wrapper.addView(target);
            wrapper.addView(this);
        }
    }

    /** Shows the count ("99+" above 99); 0 or less hides the badge. */
    public void setBadgeCount(int count) {
        setBadgeCount(count > 99 ? "99+" : String.valueOf(count));
        if (count <= 0) {
            setVisibility(View.GONE);
        }
    }

    /** Shows the text as it is; an empty text hides the badge. */
    public void setBadgeCount(String count) {
        setText(count);
        setVisibility(count == null || count.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
