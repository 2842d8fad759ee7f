/*
 * A title bar with back and close icons, a title, and optional right-side text and icon, set up
 * from XML attributes and then by setters. The back icon calls a listener given through
 * setOnBackClickListener, or else navigates back, first hiding the soft keyboard when the top
 * fragment is a BaseFragment. The close icon finishes the activity. Both click handlers are
 * attached only when the view's context is an Activity; otherwise those icons get no handler.
 */
package com.zennomex.baselibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.Utils;

import me.yokeyword.fragmentation.SupportActivity;

public class HeaderBar extends RelativeLayout {
    /**
     * When set, this replaces the default back navigation. It is read at click time, so it can be
     * set after construction.
     */
    private View.OnClickListener onBackClickListener =  null;
    private TextView tvTitle, tvRightText;
    private ImageView ivClose, ivRightIcon, ivBack;

    public HeaderBar(Context context) {
        this(context, null);
    }

    public HeaderBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeaderBar);
        String title = ta.getString(R.styleable.HeaderBar_title);
        String rightText = ta.getString(R.styleable.HeaderBar_rightText);
        // Defaults: white background, bottom border shown, close icon hidden, and no right icon
        // (0).
        int backgroundColor = ta.getColor(R.styleable.HeaderBar_backGroundColor, Color.WHITE);
        int bolderVisible = ta.getBoolean(R.styleable.HeaderBar_borderEnable, true) ? VISIBLE : GONE;
        int closeVisible = ta.getBoolean(R.styleable.HeaderBar_closeEnable, false) ? VISIBLE : GONE;
        int rightIcon = ta.getResourceId(R.styleable.HeaderBar_rightIcon, 0);
        ta.recycle();
        // Inflating into this view with it as root makes view this HeaderBar itself, so the
        // background colour applies to the whole bar.
        View view = LayoutInflater.from(context).inflate(R.layout.base_widget_header_bar, this);
        view.setBackgroundColor(backgroundColor);
        tvTitle = view.findViewById(R.id.tv_title);
        ivBack = view.findViewById(R.id.iv_back);
        tvRightText = view.findViewById(R.id.tv_right);
        ivRightIcon = view.findViewById(R.id.iv_right);
        View border = view.findViewById(R.id.border);
        ivClose = view.findViewById(R.id.iv_close);
        border.setVisibility(bolderVisible);
        if (title != null) tvTitle.setText(title);
        if (rightText != null) tvRightText.setText(rightText);
        ivClose.setVisibility(closeVisible);
        // Listeners are attached only when the context is itself an Activity, since both handlers
        // act on it as one.
        if (context instanceof Activity) {
            ivBack.setOnClickListener(v -> onBackPressed(context));
            ivClose.setOnClickListener(v -> onFinish(context));
        }
        // 0 means no rightIcon attribute was given, so the layout's own image stays.
        if (rightIcon != 0) ivRightIcon.setImageResource(rightIcon);
    }

    public void setCloseVisibility(boolean visible){
        ivClose.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnBackClickListener(View.OnClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    private void onBackPressed(Context context){
         // The listener receives ivBack as the clicked view.
         if (onBackClickListener != null){
             onBackClickListener.onClick(ivBack);
         }else {
             onClose(context);
         }
    }

    private void onClose(Context context) {
        // Checked before the plain Activity case so that the Fragmentation back handling,
        // onBackPressedSupport, is used instead of onBackPressed.
        if (context instanceof SupportActivity) {
            SupportActivity activity = (SupportActivity) context;
            // The keyboard is hidden only when the top fragment is a BaseFragment; any other top
            // fragment goes back without it.
            if (activity.getTopFragment() instanceof BaseFragment) {
                ((BaseFragment) activity.getTopFragment()).hideSoftInput();
            }
            activity.onBackPressedSupport();
        } else if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    private void onFinish(Context context) {
        // finish closes the whole activity, unlike back, which may only pop a fragment.
        if (context instanceof Activity) ((Activity) context).finish();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * The int is a string resource id, resolved through Utils.getString.
     */
    public void setTitle(int title) {
        tvTitle.setText(Utils.getString(title));
    }

    /**
     * A size of 0 keeps the current text size. Any other value goes to setTextSize, which takes it
     * in sp.
     */
    public void setTitleNew(String title, float size) {
        if (size!=0f){
            tvTitle.setTextSize(size);
        }
        tvTitle.setText(title);
    }

    public void setTvRightText(String rightText) {
        tvRightText.setText(rightText);
    }

    public void setTvRightText(int rightText) {
        tvRightText.setText(Utils.getString(rightText));
    }

    public void setIvRightIcon(int icon) {
        ivRightIcon.setImageResource(icon);
    }

    public void setTvRightClickListener(OnClickListener listener) {
        tvRightText.setOnClickListener(listener);
    }

    /**
     * Returns the right text view itself, so changes callers make to it show directly in the bar.
     */
    public TextView getTvRightText() {
        return tvRightText;
    }

    public void setIvRightIconEnable(boolean enable) {
        ivRightIcon.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setIvRightClickListener(OnClickListener listener) {
        ivRightIcon.setOnClickListener(listener);
    }
}
