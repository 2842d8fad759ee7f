/*
 * Supplies tab header views for a ViewPager whose fragments and titles come from a subclass
 * through FragmentPagerAdapter and getPageTitle. getCustomView builds a header in the selected or
 * unselected look, and onTabSelectedListener moves an existing header between those looks. Both
 * places set the same size, color, typeface and bar visibility, so a style change must be made in
 * both. The caller has to attach the listener to the TabLayout itself.
 */
package com.zennomex.baselibrary.adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.Utils;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Only used to get a LayoutInflater for the tab header layout.
     */
    private Context mContext;

    public BaseFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * Inflates a new view on every call, so each tab needs its own call. For example, position 0
     * with selected true gives a 16sp bold title with the bar shown, while false gives 14sp normal
     * text with the bar GONE so it takes no space.
     */
    public View getCustomView(int position, boolean selected) {
        View title = LayoutInflater.from(mContext).inflate(R.layout.base_custom_pager_nav, null);
        TextView tvTitle = title.findViewById(R.id.tv_title);
        View lineBar = title.findViewById(R.id.nav_bar);
        tvTitle.setText(getPageTitle(position));
        if (selected) {
            tvTitle.setTextSize(16);
            tvTitle.setTextColor(Utils.getColor(R.color.dark_gray_4d));
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            lineBar.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextSize(14);
            tvTitle.setTextColor(Utils.getColor(R.color.gray_9b));
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            lineBar.setVisibility(View.GONE);
        }
        return title;
    }

    /**
     * Finds the title and bar by the ids that getCustomView inflates, so a custom view from
     * another layout would need those same ids. Tabs without a custom view are left alone.
     */
    public TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            View customView = tab.getCustomView();
            if (customView != null) {
                // 自定义View选中状态
                TextView textView = customView.findViewById(R.id.tv_title);
                View lineBar = customView.findViewById(R.id.nav_bar);
                textView.setTextColor(Utils.getColor(R.color.dark_gray_4d));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextSize(16);
                lineBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View customView = tab.getCustomView();
            if (customView != null) {
                // 自定义View未选中状态
                TextView textView = customView.findViewById(R.id.tv_title);
                View lineBar = customView.findViewById(R.id.nav_bar);
                textView.setTextColor(Utils.getColor(R.color.gray_9b));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextSize(14);
                lineBar.setVisibility(View.GONE);
            }
        }

        // Reselecting keeps the selected look as it is.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

}
