/*
 * Card that hosts a WebViewFragment inside a FrameLayout whose id the caller supplies, so that the
 * given FragmentManager can place the fragment in it. init inflates the layout, gives the
 * container that id and commits a replace transaction. loadUrl remembers its URL so that
 * fullScreen(false) can build a fresh fragment and load the same page again. setMaintenance shows
 * or hides an overlay EmptyView, and canGoBack and goBack go to whichever fragment is current.
 * fullScreen switches the card's margins and corner radius between zero and their normal sizes.
 */
package com.elvivan.applications.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.EventCardView;
import com.zennomex.webview.WebViewFragment;
import com.elvivan.applications.R;

/**
 * 快捷应用
 */
public class ShortcutAppView extends FrameLayout {
    private static final String TAG = "ShortcutAppView";
    private EventCardView cardView;
    private EmptyView emptyView;
    private WebViewFragment mWebViewFragment;
    private FrameLayout flContainer;
    private String mUrl;
    private FragmentManager mFragmentManager;
    //WebView 容器的 id
    private int mContainerId = 0;
    private int dp10;
    private int dp4;

    public ShortcutAppView(Context context, int id, FragmentManager fragmentManager) {
        super(context);
        init(context, id, fragmentManager);
    }

    /**
     * Keeps the fragment's index equal to this view's id whenever the id changes.
     */
    @Override
    public void setId(int id) {
        super.setId(id);
        if (null != mWebViewFragment) {
            mWebViewFragment.setIndex(id);
        }
    }

    private void init(Context context, int id, FragmentManager fragmentManager) {
        dp10 = Utils.getDimen(R.dimen.dp_10);
        dp4 = Utils.getDimen(R.dimen.dp_4);
        mContainerId = id;
        View view = LayoutInflater.from(context).inflate(R.layout.app_item_shortcut_application, this);
        mFragmentManager = fragmentManager;
        cardView = (EventCardView) view.findViewById(R.id.cardview);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        flContainer = (FrameLayout) view.findViewById(R.id.ft_web_container);
        // Must be set before the transaction below, because the FragmentManager finds the
        // container by this id.
        flContainer.setId(mContainerId);
        mWebViewFragment = WebViewFragment.newInstance(null);
        mWebViewFragment.setImmersionBarEnabled(false);
        // commit() only schedules the transaction, so the fragment is attached a little later
        // rather than during this call.
        mFragmentManager.beginTransaction()
                .replace(mContainerId, mWebViewFragment)
                .commit();
    }

    public void setMaintenance(boolean isMaintenance) {
        if (isMaintenance) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }
    }


    public void loadUrl(String url) {
        // Remembered so that fullScreen(false) can load the same page into its new fragment.
        mUrl = url;
        mWebViewFragment.loadUrl(mUrl);
    }

    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        // The listener is attached to the inner card, so only taps on the card count, and the
        // caller's listener receives this ShortcutAppView rather than the card.
        cardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(ShortcutAppView.this);
            }
        });
    }

    public void fullScreen(boolean isFullScreen) {
        if (!isFullScreen) {
            // Leaving full screen swaps in a new fragment in the same container. The new fragment
            // is then given this view's id as its index and the last URL, so from here on back
            // navigation goes to the new fragment.
            mWebViewFragment = WebViewFragment.newInstance(null);
            mWebViewFragment.setImmersionBarEnabled(false);
            mFragmentManager.beginTransaction()
                    .replace(mContainerId, mWebViewFragment)
                    .commit();
            if (null != mWebViewFragment) {
                mWebViewFragment.setIndex(getId());
            }
            loadUrl(mUrl);
        }
        // Multiplier for the sizes below. fullScreen(true) gives 0, so margins and radius are 0.
        // fullScreen(false) gives 1, so each margin is dp10 and the radius is dp4.
        int integer = isFullScreen ? 0 : 1;
        // The card's layout params must be LinearLayout.LayoutParams, or this cast throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
        layoutParams.leftMargin = integer * dp10;
        layoutParams.rightMargin = integer * dp10;
        layoutParams.topMargin = integer * dp10;
        cardView.setRadius(integer * dp4);
    }

    public boolean canGoBack() {
        // Answers for the current fragment, which after fullScreen(false) is the newly created
        // one.
        return mWebViewFragment.canGoBack();
    }

    public void goBack() {
        mWebViewFragment.goBack();
    }
}
