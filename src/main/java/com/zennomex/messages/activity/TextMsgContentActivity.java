/*
 * Shows one text message's title, time and content from the launching Intent. When the message's
 * share target is "NONE", onCreate enables the WatermarkViewGroup watermark for the tenant, and
 * init makes the title and content non-selectable; in every other case the watermark is off and
 * the text can be selected. No presenter or view object is created.
 */
package com.zennomex.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.widget.WatermarkViewGroup;
import com.zennomex.messages.R;

/**
 * 文本消息内容
 */

public class TextMsgContentActivity extends BaseActivity {

    public static final String EXTRA_TENANT_ID = "extra_tenant_id";
    public static final String EXTRA_MESSAGE = "extra_message";

    private static final String TAG = "TextMsgContentActivity";

    TextView tvTitle;
    TextView tvTime;
    TextView tvContent;
    View viewTop;

    private Message message;
    private String tenantId;

    public static void startActivity(Activity activity, Message message, String tenantId) {
        Intent intent = new Intent(activity, TextMsgContentActivity.class);
        intent.putExtra(EXTRA_TENANT_ID, tenantId);
        intent.putExtra(EXTRA_MESSAGE, message);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }


    @Override
    protected Object setLayout() {
        return R.layout.msg_activity_text_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so the watermark settings are in place before
        // the base class runs its creation steps. These are static fields, so each launch
        // overwrites the values left by the previous one.
        readIntent(getIntent());
        // Calling equals on the literal also handles a null share target, which counts as not
        // "NONE" and turns the watermark off.
        if ("NONE".equals(message.getShareTo())) {
            WatermarkViewGroup.watermarkEnable = true;
            WatermarkViewGroup.tenantId = tenantId;
        } else {
            WatermarkViewGroup.watermarkEnable = false;
            WatermarkViewGroup.tenantId = "";
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    private void readIntent(Intent intent) {
        tenantId = intent.getStringExtra(EXTRA_TENANT_ID);
        message = intent.getParcelableExtra(EXTRA_MESSAGE);
    }

    private void init() {
        // Without a title, tvTitle's visibility is left unchanged and viewTop is shown in its
        // place.
        if (!StringUtils.isEmpty(message.getTitle())) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(message.getTitle());
        } else {
            viewTop.setVisibility(View.VISIBLE);
        }

        tvTime.setText(message.getCreationDate());
        tvContent.setText(message.getContent());
        // Uses the same share-target check as onCreate, so selectability stays in step with the
        // watermark setting.
        if ("NONE".equals(message.getShareTo())) {
            tvContent.setTextIsSelectable(false);
            tvTitle.setTextIsSelectable(false);
        } else {
            tvContent.setTextIsSelectable(true);
            tvTitle.setTextIsSelectable(true);
        }

    }


    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so this screen has no presenter.
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
