/*
 * Pager adapter over a list of prebuilt page views, where each view is also its own page key.
 * instantiateItem adds the view at a position to the container and returns it, isViewFromObject
 * matches by identity, and destroyItem removes the view again.
 */
package com.elvivan.login.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class LoginPageAdapter extends PagerAdapter {
    private ArrayList<View> views;
    public LoginPageAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages instead of failing.
        return views == null ? 0 : views.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
