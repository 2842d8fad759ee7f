/*
 * Detail screen for one announcement. The launcher passes title, content and creation date as
 * extras. onBindView reads them, puts the title in the header, and fills the views. The body is
 * parsed as HTML with clickable links, and the date gets a localized label as its prefix.
 * onBindView is overridden without calling super, so the inherited presenter's initData does not
 * run here.
 */
package com.elvivan.applications.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.elvivan.applications.R;
import com.elvivan.applications.R2;

public class SrmAnnActivity extends BaseApplicationActivity implements ISrmAnActivity {

    @BindView(R2.id.ct_title)
    TextView ctTitle;
    @BindView(R2.id.tv_content)
    TextView TvContent;
    @BindView(R2.id.tv_time)
    TextView TvTime;
    @BindView(R2.id.header_bar)
    HeaderBar headerBar;

    //头部
    private String Title;
    private String Content;
    private String CreateDate;


    public static void startActivity(Activity activity, String title, String content, String createDate) {
        Intent intent = new Intent(activity, SrmAnnActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("createDate",createDate);
        activity.startActivity(intent);
    }

    private void getArgs(){
        // String.valueOf turns a missing extra into the text "null" instead of a null reference.
        Title = String.valueOf(getIntent().getStringExtra("title"));
        Content = String.valueOf(getIntent().getStringExtra("content"));
        // The localized label comes first, then the raw date string. A missing date is
        // concatenated as "null".
        CreateDate = Utils.getString(R.string.srm_message_publish_date)+getIntent().getStringExtra("createDate");
    }

    private void init() {
        ctTitle.setText(Title);
        // The body is parsed as HTML, and LinkMovementMethod makes its links respond to taps.
        TvContent.setText(Html.fromHtml(Content));
        TvContent.setMovementMethod(LinkMovementMethod.getInstance());
        TvTime.setText(CreateDate);
    }

    @Override
    protected Object setLayout() {
        return R.layout.srm_ann_detail_layout;
    }
    @Override
    protected void onBindView(Bundle savedInstanceState) {
        getArgs();
        headerBar.setVisibility(View.VISIBLE);
        // The right header icon is turned off, since this screen has no action for it.
        headerBar.setIvRightIconEnable(false);
        headerBar.setTitle(Title);
        init();
    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String pageCode) {
        return null;
    }
}
