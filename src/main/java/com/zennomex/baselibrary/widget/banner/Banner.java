/*
 * Shows a list of images in a ViewPager, one ImageView per page, with a row of white dots marking
 * the current page. setImages only replaces the list. start builds a new adapter and dots from it
 * and schedules the turn runnable on the main-thread handler, which moves one page every DELAY ms
 * and wraps to the first. Image loading is left to the GlideBannerLoader, which is read when a
 * page is created, so set it before start.
 */
package com.zennomex.baselibrary.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennomex.baselibrary.widget.banner.listener.OnBannerListener;
import com.zennomex.baselibrary.widget.banner.loader.GlideBannerLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: one page per image, turning every few seconds, with dot indicators; a tap
 * reports the page's position.
 */
public class Banner extends FrameLayout {
    /**
     * Milliseconds between automatic page turns.
     */
    private static final long DELAY = 3000;
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Image sources passed straight to the loader; the list is copied from setImages.
     */
    private final List<Object> images = new ArrayList<>();
    private GlideBannerLoader imageLoader;
    private OnBannerListener listener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the runnable does not repost itself, so turning stops. With
            // three images, page 2 moves to (2 + 1) % 3 = 0.
            if (images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
                handler.postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    // The dot at the selected index is fully opaque and the rest are at 40
                    // percent, the same values start gives the first page.
                    indicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
                }
            }
        });
    }

    public void setImageLoader(GlideBannerLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /** Where the dots sit, as in the banner library: 5 left, 6 centre, 7 right. */
    public void setIndicatorGravity(int type) {
        // Any value other than 5 or 7 centres the dots.
        int gravity = type == 5 ? Gravity.START : type == 7 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        // Later changes to the caller's list do not reach the banner; start must run for the pager
        // and dots to show the new images.
        images.addAll(imageUrls);
        return this;
    }

    /** Shows the images from the first and starts turning them. */
    public void start() {
        // Removing a pending turn first keeps repeated start calls from running several timers.
        handler.removeCallbacks(turn);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageLoader != null) {
                    // Without a loader the page stays an empty ImageView.
                    imageLoader.displayImage(getContext(), images.get(position), image);
                }
                // position is captured when the page is created, so the tap reports that page's
                // index.
                image.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The ViewPager creates and drops pages as it scrolls, so an image may be loaded
                // more than once.
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        // 6 dp dots, one dot apart and one dot above and below; at density 2 they are 12 px with
        // 12 px gaps.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundColor(0xFFFFFFFF);
            dot.setAlpha(i == 0 ? 1f : 0.4f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            indicator.addView(dot, lp);
        }
        // The first turn comes one DELAY after start.
        handler.postDelayed(turn, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops turning once the view leaves the window.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
