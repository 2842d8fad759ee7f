package com.zennomex.baselibrary.widget.banner.listener;

/**
 * A tap on the banner's page at this position.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
