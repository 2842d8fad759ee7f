/*
 * Shows a passed text in a scrollable, selectable TextView. startActivity puts the string under
 * EXTRA_CONTENT, and onBindView reads it back, runs AndroidEmoji.ensure over a
 * SpannableStringBuilder of it, and displays the result.
 */
package com.zennomex.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.im.R;
import com.zennomex.im.emoticon.AndroidEmoji;

public class TextContentActivity extends BaseActivity {
    public static final String EXTRA_CONTENT = "extra_content";
    @BindView(R.id.tv_content)
    TextView tvContent;
    private String content;
    public static void startActivity(Context context, String content){
        Intent intent = new Intent(context, TextContentActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startActivity(intent);
    }
    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_activity_content;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readIntent(getIntent());
        // The scrolling movement method lets long text scroll inside the view, and selectable text
        // allows the user to copy it.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvContent.setTextIsSelectable(true);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The return value of ensure is not used; the builder itself is displayed, so only changes
        // made to it in place reach the screen.
        AndroidEmoji.ensure(builder);
        tvContent.setText(builder);
    }

    private void readIntent(Intent intent){
        content = intent.getStringExtra(EXTRA_CONTENT);
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
