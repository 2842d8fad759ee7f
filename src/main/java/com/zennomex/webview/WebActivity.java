package com.zennomex.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Message;

/**
 * The web container screen: a WebViewFragment for the url, with the tenant and the push extras
 * the page asks for through BaseBridge.getBaseInfo.
 */
public class WebActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SHOW_TITLE = "show_title";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_TENANT_ID = "tenant_id";
    private static final String EXTRA_PUSH_EXTRAS = "push_extras";

    /**
     * A link: the title bar shows the page's own title.
     */
    public static void startActivity(Context context, String url) {
        startActivity(context, url, true, null, null, null);
    }

    /**
     * An application that draws its own title bar (an offline app).
     */
    public static void startActivity(Context context, String url, Application application) {
        startActivity(context, url, application, false);
    }

    /**
     * An application, titled with its menu name unless it covers the title bar itself.
     */
    public static void startActivity(Context context, String url, Application application, boolean showTitle) {
        String title = null;
        String tenantId = null;
        String pushExtras = null;
        if (application != null) {
            showTitle = showTitle && !"1".equals(application.getCoverNavBarFlag());
            title = application.getMenuName();
            // 0: the application names no tenant
            tenantId = application.getTenantId() == 0 ? null : String.valueOf(application.getTenantId());
            pushExtras = application.getPushExtra();
        }
        start(context, url, showTitle, title, tenantId, pushExtras);
    }

    /**
     * A page opened from a message: the message's content goes to the page as its push extras.
     */
    public static void startActivity(Context context, String url, boolean showTitle, String title, Message message, String tenantId) {
        start(context, url, showTitle, title, tenantId, message == null ? null : message.getContent());
    }

    private static void start(Context context, String url, boolean showTitle, String title, String tenantId, String pushExtras) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHOW_TITLE, showTitle);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TENANT_ID, tenantId);
        intent.putExtra(EXTRA_PUSH_EXTRAS, pushExtras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.webview_activity_web;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        loadRootFragment(R.id.webview_container, WebViewFragment.newInstance(intent.getStringExtra(EXTRA_URL),
                intent.getBooleanExtra(EXTRA_SHOW_TITLE, true), intent.getStringExtra(EXTRA_TITLE), true, null));
    }

    /**
     * The tenant the page works in; null when the opener named none.
     */
    public String getTenantId() {
        return getIntent().getStringExtra(EXTRA_TENANT_ID);
    }

    public String getPushExtras() {
        return getIntent().getStringExtra(EXTRA_PUSH_EXTRAS);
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
