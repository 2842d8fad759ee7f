/*
 * Shows a survey web page whose address is passed in by the caller. The address travels as the
 * "url" intent extra and is loaded into a web fragment titled with the survey title string.
 */
package com.zennomex.baselibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.webview.WebViewFragment;

public class SurveyActivity extends BaseActivity {
    private String url;

    /**
     * Starts from a fragment, using its context to build the intent.
     */
    public static void startActivity(Fragment from, String url2) {
        Intent intent = new Intent(from.getContext(), SurveyActivity.class);
        intent.putExtra("url", url2);
        from.startActivity(intent);
    }

    private void readIntent(Intent intent) {
        this.url = intent.getStringExtra("url");
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_activity_survey;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The extra must be read before the fragment is created; without it the fragment would get
        // a null URL.
        readIntent(getIntent());
        loadRootFragment(R.id.flt_container, WebViewFragment.newInstance(this.url, true, Utils.getString(R.string.base_survey_title), 14.0f, false, null));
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
