package com.zennomex.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.jsbridge.HippiusBridge;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;
import com.zennomex.baselibrary.widget.HeaderBar;

import java.util.HashMap;
import java.util.Map;

/**
 * A web page with JavaScript and the JS bridge (HippiusBridge, called by the pages as
 * window.HippiusBridge). As a screen it shows a title bar whose back goes back in the page
 * history, else closes; in a tab or a card it shows the page alone.
 */
public class WebViewFragment extends BaseFragment {
    /**
     * The name the pages reach the bridge by, e.g. window.HippiusBridge.postMessage(json).
     */
    public static final String JS_BRIDGE_NAME = "HippiusBridge";

    private static final String ARG_URL = "url";
    private static final String ARG_SHOW_TITLE = "show_title";
    private static final String ARG_TITLE = "title";
    private static final String ARG_TITLE_SIZE = "title_size";
    private static final String ARG_CLOSE_ENABLE = "close_enable";
    private static final String ARG_HEADERS = "headers";

    private WebView mWebView;
    private HeaderBar mHeaderBar;
    private String mUrl;
    private boolean mImmersionBarEnabled = true;
    private int mIndex;
    private HippiusPlugin.FragmentCallback mFragmentCallback;

    /**
     * A page without a title bar (a tab or a card); a null url loads nothing until loadUrl.
     */
    public static WebViewFragment newInstance(String url) {
        return newInstance(url, false, null, 0f, false, null);
    }

    public static WebViewFragment newInstance(String url, boolean showTitle, String title, boolean closeEnable, Map<String, String> headers) {
        return newInstance(url, showTitle, title, 0f, closeEnable, headers);
    }

    /**
     * @param showTitle   show the title bar; with no title it takes the page's own title
     * @param titleSize   the title's size in sp, 0 keeps the bar's own
     * @param closeEnable show the bar's close icon, which leaves the screen whatever the history
     * @param headers     extra HTTP headers for the first page, may be null
     */
    public static WebViewFragment newInstance(String url, boolean showTitle, String title, float titleSize, boolean closeEnable, Map<String, String> headers) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_SHOW_TITLE, showTitle);
        args.putString(ARG_TITLE, title);
        args.putFloat(ARG_TITLE_SIZE, titleSize);
        args.putBoolean(ARG_CLOSE_ENABLE, closeEnable);
        if (headers != null) {
            args.putSerializable(ARG_HEADERS, new HashMap<>(headers));
        }
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object setLayout() {
        return R.layout.webview_fragment_web;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final boolean showTitle = args.getBoolean(ARG_SHOW_TITLE);
        final String title = args.getString(ARG_TITLE);
        mHeaderBar = getRootView().findViewById(R.id.webview_header_bar);
        if (showTitle) {
            mHeaderBar.setVisibility(View.VISIBLE);
            mHeaderBar.setTitleNew(title == null ? "" : title, args.getFloat(ARG_TITLE_SIZE));
            mHeaderBar.setCloseVisibility(args.getBoolean(ARG_CLOSE_ENABLE));
            mHeaderBar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canGoBack()) {
                        goBack();
                    } else {
                        closeWebView();
                    }
                }
            });
        }

        mWebView = getRootView().findViewById(R.id.webview_web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // links open in this web view, not in the browser
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (showTitle && TextUtils.isEmpty(title) && mHeaderBar != null) {
                    mHeaderBar.setTitle(pageTitle);
                }
            }
        });
        mWebView.addJavascriptInterface(new HippiusBridge(this), JS_BRIDGE_NAME);

        // a loadUrl made before the view existed wins over the url given at creation
        if (mUrl == null) {
            mUrl = args.getString(ARG_URL);
        }
        if (!TextUtils.isEmpty(mUrl)) {
            @SuppressWarnings("unchecked")
            Map<String, String> headers = (Map<String, String>) args.getSerializable(ARG_HEADERS);
            if (headers != null) {
                mWebView.loadUrl(mUrl, headers);
            } else {
                mWebView.loadUrl(mUrl);
            }
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Loads the page now, or once the view is made.
     */
    public void loadUrl(String url) {
        mUrl = url;
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    public boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public void goBack() {
        if (canGoBack()) {
            mWebView.goBack();
        }
    }

    /**
     * Closes the screen this page is the page of (it leaves its fragment stack, and the activity
     * finishes at the stack's root). A tab or a card page is not on a stack and stays. Plugins
     * call this from the bridge thread, so it runs on the main thread.
     */
    public void closeWebView() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fragmentation tags the fragments of its stacks with their class name
                if (isAdded() && WebViewFragment.this.getClass().getName().equals(getTag())) {
                    pop();
                }
            }
        });
    }

    /**
     * The plugin that ran last gets the results of what it asked for (activity results,
     * permissions) and hears when the view goes.
     */
    public void setFragmentCallBackListener(HippiusPlugin.FragmentCallback fragmentCallback) {
        mFragmentCallback = fragmentCallback;
    }

    public void setImmersionBarEnabled(boolean immersionBarEnabled) {
        mImmersionBarEnabled = immersionBarEnabled;
    }

    /**
     * The place of the card that holds this page (ShortcutAppView keeps it equal to its id).
     */
    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return mImmersionBarEnabled;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.webview_status_bar;
    }

    @Override
    public boolean onBackPressedSupport() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragmentCallback != null) {
            mFragmentCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mFragmentCallback != null) {
            mFragmentCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        if (mFragmentCallback != null) {
            mFragmentCallback.onDestroyView();
        }
        if (mWebView != null) {
            mWebView.removeJavascriptInterface(JS_BRIDGE_NAME);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }
}
