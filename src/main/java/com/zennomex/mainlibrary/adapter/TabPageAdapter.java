/*
 * Builds the home screen's tab pager from a list of function configs. refreshFragments turns each
 * config whose page type is native or online into a fragment, from a route lookup or a web view
 * URL, and skips every other type. The pager reads fragments, ids and the count from the parallel
 * lists, and getCustomView and getPageTitle give the tab strip its icon and localized title.
 * Calling refreshFragments and then notifyDataSetChanged swaps the whole tab set, because
 * getItemPosition reports every old item as gone.
 */
package com.zennomex.mainlibrary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.HippiusConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.mainlibrary.FragmentProvider;
import com.zennomex.mainlibrary.R;
import com.zennomex.webview.WebViewFragment;

import java.util.ArrayList;

/**
 * One tab per native or online config. The fragment, icon, title and config lists are filled in
 * the same loop, so index i in each refers to the same tab.
 */
public class TabPageAdapter extends FragmentPagerAdapter {
    private static final String TAG = TabPageAdapter.class.getSimpleName();

    private ArrayList<BaseFragment> tabFragments;
    private ArrayList<Drawable> pageIcons;
    private ArrayList<String> pageTitles;
    private ArrayList<HippiusConfig.Function> currentTabConfigs;
    /**
     * Count of tabs actually built. refreshFragments starts it at the config count and lowers it
     * for each skipped config, so it always matches the list sizes.
     */
    private int pageNum;
    private Context mContext;

    public TabPageAdapter(Context context, FragmentManager fragmentManager, ArrayList<HippiusConfig.Function> configs) {
        super(fragmentManager);
        mContext = context;
        pageNum = configs.size();
        tabFragments = new ArrayList<>(pageNum);
        pageIcons = new ArrayList<>(pageNum);
        pageTitles = new ArrayList<>(pageNum);
        currentTabConfigs = new ArrayList<>(pageNum);
        refreshFragments(configs);
    }

    public void refreshFragments(ArrayList<HippiusConfig.Function> configs) {
        // All four lists are emptied together, so a refresh never mixes old and new tabs at the
        // same index.
        tabFragments.clear();
        pageIcons.clear();
        pageTitles.clear();
        currentTabConfigs.clear();
        pageNum = configs.size();
        for (HippiusConfig.Function config : configs) {
            if ("native".equals(config.getPageType())) {
                // A native config without extra falls back to an empty route path for the lookup.
                String routePath = config.getExtra() != null ? config.getExtra().getRoutePath() : "";
                tabFragments.add(FragmentProvider.getInstance().getFragmentByRoute(routePath));
            } else if ("online".equals(config.getPageType())) {
                tabFragments.add(WebViewFragment.newInstance(config.getExtra().getOnlineUrl()));
            } else {
                // An unknown or null page type adds no entry to any list, so the count drops by
                // one. For example, three configs with types native, link and online give two
                // tabs.
                pageNum--;
                continue;
            }
            pageIcons.add(Utils.getDrawable(config.getTabIcon(), mContext));
            // Titles come from string resources named main_tabs_lang_ plus the tab name.
            pageTitles.add(Utils.getString("main_tabs_lang_" + config.getTabName(), mContext));
            currentTabConfigs.add(config);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return tabFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The tab name is parsed as a decimal long and used as the stable id, so tab names must be
        // numeric text.
        return new Long(currentTabConfigs.get(position).getTabName());
    }

    /** Position of the shown tab with this pageCode (tabs may have been switched off); 0 if none. */
    public int getPageIndex(String pageCode) {
        for (int i = 0; i < currentTabConfigs.size(); i++) {
            if (currentTabConfigs.get(i).getPageCode().equals(pageCode)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return pageNum;
    }

    public View getCustomView(int position) {
        // Each call inflates a fresh tab view with no parent and fills it from the icon and title
        // at the same position.
        View itemTab = LayoutInflater.from(mContext).inflate(R.layout.main_item_tab, null);
        ImageView ivTab = (ImageView) itemTab.findViewById(R.id.iv_tab);
        TextView tvTab = (TextView) itemTab.findViewById(R.id.tv_tab);
        ivTab.setImageDrawable(pageIcons.get(position));
        tvTab.setText(pageTitles.get(position));
        return itemTab;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     *  刷新页面时调用
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager drop and re-create every page on
        // notifyDataSetChanged, so the refreshed fragments replace the old ones.
        return POSITION_NONE;
    }
}
