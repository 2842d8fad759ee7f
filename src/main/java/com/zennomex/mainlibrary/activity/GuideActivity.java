/*
 * First-run guide screen that pages through guide images and then sends the user to the login
 * route. onBindView loads the images by resource name and builds one ImageView per image. It wires
 * a pager adapter that serves those same views, and attaches a page listener. That listener swaps
 * the title and text and switches between the dot indicator and a "login now" button. The views
 * are bound from the layout by the companion view-binding class.
 */
package com.zennomex.mainlibrary.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.indicator.CircleIndicator;
import com.zennomex.mainlibrary.R;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    /**
     * Assigned by the view-binding class; null after unbind.
     */
    ViewPager vpGuide;
    CircleIndicator circleIndicator;
    TextView tvLoginNow;
    TextView tvTitle;
    TextView tvText;
    private ImageView[] imageViews;
    /**
     * Page count, set from the number of drawables actually loaded.
     */
    private int NUM = 0;
    /**
     * Drawable resource names looked up by name; the loading loop reads exactly two entries.
     */
    private String[] imageGuides= {"main_guide_0","main_guide_2"};
    private ArrayList<Drawable> imgDrawables = new ArrayList<>();

    @Override
    protected Object setLayout() {
        return R.layout.main_activity_guide;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {

        initDrawables();
        NUM = imgDrawables.size();
        // With no images the adapter is never set, and the indicator below is attached to a pager
        // without pages.
        if (imgDrawables.size() == 0) {
            Toast("The number of guide images is wrong,please connect developer");
        } else {
            initImageViews();
            setPagerAdapter();
        }
        circleIndicator.setViewPager(vpGuide);
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Position 0 shows the first texts and the indicator. Position 1, the last page
                // with two images, hides the indicator and reveals the login button.
                if(i==0){
                    tvTitle.setText(Utils.getString(R.string.srm_guide_title_0));
                    tvText.setText(Utils.getString(R.string.srm_guide_text_0));
                    circleIndicator.setVisibility(View.VISIBLE);
                    tvLoginNow.setVisibility(View.GONE);
                }else if(i==1){
                    tvTitle.setText(Utils.getString(R.string.srm_guide_title_2));
                    tvText.setText(Utils.getString(R.string.srm_guide_text_2));
                    circleIndicator.setVisibility(View.GONE);
                    tvLoginNow.setVisibility(View.VISIBLE);
                    // A new click listener is set each time page 1 is selected, replacing the
                    // previous one.
                    tvLoginNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/srmlogin/loginactivity").navigation();
                            finish();
                        }
                    });
                }else{
                    // Only reachable if more than two pages exist.
                    circleIndicator.setVisibility(View.VISIBLE);
                    tvLoginNow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    /**
     * Stops at the first name that yields no drawable, so a missing first image leaves the list
     * empty and a missing second leaves one page.
     */
    private void initDrawables() {
        for (int i = 0; i < 2; i++) {
            Drawable d = Utils.getDrawable(imageGuides[i], Hippius.getApplicationContext());
            if (d == null) {
                return;
            } else {
                imgDrawables.add(d);
            }
        }
    }
    /**
     * Called only when at least one drawable exists, so the last-index access below has an
     * element.
     */
    private void initImageViews() {
        imageViews = new ImageView[NUM];
        for (int i = 0; i < imgDrawables.size(); i++) {
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageDrawable(imgDrawables.get(i));
            imageViews[i] = img;
        }
        // Tapping the final image opens the login route, as the login button does.
        imageViews[imageViews.length - 1].setOnClickListener(this::goLoginPage);
    }
    private void goLoginPage(View view){
        ARouter.getInstance().build("/srmlogin/loginactivity").navigation();
        finish();
    }
    private void setPagerAdapter() {
        // The adapter adds and removes the prebuilt ImageViews rather than creating new ones, so
        // each position always maps to the same view.
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return NUM;
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(imageViews[position]);
                return imageViews[position];
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(imageViews[position]);
            }
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key returned by instantiateItem is the view itself, so identity is the
                // match.
                return view == object;
            }
        });
    }


    /**
     * This screen uses no presenter and no view interface.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

}
