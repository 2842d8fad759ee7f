/*
 * Hosts a tab bar over a ViewPager of collection pages. It needs no presenter or view interface,
 * so both factories return null. onBindView attaches CollectionPagerAdapter and links the tabs to
 * the pager. It then gives each tab the adapter's custom view, with the first marked selected, and
 * finally adds the adapter's tab listener.
 */
package com.zennomex.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.adpter.BaseFragmentPagerAdapter;
import com.zennomex.messages.R;
import com.zennomex.messages.adapter.CollectionPagerAdapter;

public class CollectionListActivity extends BaseActivity {

    TabLayout tabMenu;
    ViewPager viewPager;

    private BaseFragmentPagerAdapter pagerAdapter;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CollectionListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_activity_collection;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        pagerAdapter = new CollectionPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        viewPager.setOffscreenPageLimit(3);
        // setupWithViewPager builds the tabs from the adapter, so custom views can only be set
        // after it; the loop covers every tab it created.
        tabMenu.setupWithViewPager(viewPager);
        for(int i = 0; i < tabMenu.getTabCount(); i++) {
            tabMenu.getTabAt(i).setCustomView(pagerAdapter.getCustomView(i, i == 0 ? true : false));
        }
        tabMenu.addOnTabSelectedListener(pagerAdapter.onTabSelectedListener);
    }

}
