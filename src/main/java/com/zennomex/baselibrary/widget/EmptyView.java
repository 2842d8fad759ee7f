/*
 * A placeholder block that shows an image, an optional headline and a message, inflated from a
 * layout into this LinearLayout. XML attributes supply the initial image, message and headline.
 * The headline is hidden when its attribute is missing. setSrc and setText change the image and
 * the message afterwards.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.R;

public class EmptyView extends LinearLayout {


    private ImageView ivImage;
    private TextView tvMainTitle;
    private TextView tvText;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.base_widget_empty, this);
        ivImage = view.findViewById(R.id.iv_image);
        tvMainTitle = view.findViewById(R.id.tv_main_title);
        // The message view is the one with id tv_title, and it is what setText updates.
        tvText = view.findViewById(R.id.tv_title);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        // With no src attribute, base_none is used, so an image is set in every case.
        int imgSrc = ta.getResourceId(R.styleable.EmptyView_src, R.drawable.base_none);
        String text = ta.getString(R.styleable.EmptyView_text);
        String main_title = ta.getString(R.styleable.EmptyView_main_text);
        ivImage.setImageResource(imgSrc);
        // A missing text attribute keeps whatever the layout already holds.
        if (text != null) tvText.setText(text);
        if (main_title != null) {
            tvMainTitle.setVisibility(VISIBLE);
            tvMainTitle.setText(main_title);
        } else {
            tvMainTitle.setVisibility(GONE);
        }
        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // afterwards.
        ta.recycle();
    }

    public void setSrc(int resId) {
        ivImage.setImageResource(resId);
    }

    public void setText(String text) {
        tvText.setText(text);
    }

}
