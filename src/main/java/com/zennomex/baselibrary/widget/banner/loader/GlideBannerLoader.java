/*
 * Loads a banner picture into an ImageView with Glide, centre-cropped. The path object is turned
 * into a string, and the Glide request is tied to the banner's context rather than the context
 * passed in.
 */
package com.zennomex.baselibrary.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zennomex.baselibrary.widget.banner.Banner;

/**
 * Loads each banner picture (a URL) into its page with Glide.
 */
public class GlideBannerLoader {
    private final Banner banner;

    public GlideBannerLoader(Banner banner) {
        this.banner = banner;
    }

    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(banner.getContext()).load(String.valueOf(path)).centerCrop().into(imageView);
    }
}
