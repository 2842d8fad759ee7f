/*
 * Shows the privacy policy page in an embedded web fragment. It can be opened two ways: plainly,
 * as a read-only page, or for a result, in which case a bottom bar with agree and disagree actions
 * is shown. Those actions report RESULT_OK or RESULT_CANCELED to the caller and close the page.
 */
package com.zennomex.baselibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.webview.WebViewFragment;

public class ProtocolActivity extends BaseActivity {
    LinearLayout lytBottom;

    /**
     * Use this entry when the caller needs the agree or disagree answer in its onActivityResult.
     */
    public static void startActivityForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), ProtocolActivity.class), requestCode);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ProtocolActivity.class));
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_activity_protocol;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // getCallingActivity is non-null only when started for a result, so the agree and disagree
        // bar appears only then.
        lytBottom.setVisibility(getCallingActivity() != null ? View.VISIBLE : View.GONE);
        onPrivacy();
    }

    /**
     * Returns RESULT_OK to the caller, who treats it as consent.
     */
    void onAgreeClick(View view) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns RESULT_CANCELED, the same code a back press would give.
     */
    void onDisAgreeClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The URL is the host plus a fixed page path with the saved language as the lang query
     * parameter; if none is saved, that parameter has no value.
     */
    private void onPrivacy() {
        StringBuilder url = new StringBuilder();
        url.append(Constants.host("https://mobile.srm-portal.example")).append("/WxCover/#/pages/public/info");
        String lang = SPConfig.getString("sp_lang", "");
        url.append("?lang=");
        url.append(lang);
        loadRootFragment(R.id.flt_container, WebViewFragment.newInstance(url.toString(), true, Utils.getString(R.string.base_privacy_policy), false, null));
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
