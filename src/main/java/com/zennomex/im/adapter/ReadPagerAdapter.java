/*
 * Pages two ReadListFragment instances over one MessageReadList: page 0 gets the read users and
 * page 1 the unread users. instantiateItem swaps in the fragment the FragmentManager actually
 * shows, and notifyDataSetChanged pushes fresh lists into pages whose views exist. getCustomView
 * builds the tab views, and onTabSelectedListener later recolours them. Tab counts are read only
 * when getCustomView builds a tab, so notifyDataSetChanged leaves the counts shown in the tabs
 * unchanged.
 */
package com.zennomex.im.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.R;
import com.zennomex.im.fragment.ReadListFragment;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.MessageReadList;

import java.util.ArrayList;

/**
 * Two pages: who read a message, who did not. The tab texts carry the counts; the selected tab is
 * drawn in the main colour.
 */
public class ReadPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private MessageReadList messageReadList;
    /**
     * Created up front; instantiateItem replaces them with the fragments the FragmentManager
     * returns after a restore.
     */
    private ReadListFragment[] fragments = {ReadListFragment.newInstance(), ReadListFragment.newInstance()};

    /**
     * Public so the screen can add it to its TabLayout; it only recolours tabs that have a custom
     * view.
     */
    public TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mark(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            mark(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    public ReadPagerAdapter(Context context, FragmentManager fm, MessageReadList messageReadList) {
        super(fm);
        this.mContext = context;
        this.messageReadList = messageReadList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        fragments[position] = (ReadListFragment) item;
        return item;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the size of the fragments array.
        return 2;
    }

    /**
     * Refills both pages from the read list.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Pages whose view is not created yet are skipped and receive no list from this call.
        if (fragments[0].getView() != null) {
            fragments[0].notifyDataSetChanged(users(messageReadList.getReadUsers()));
        }
        if (fragments[1].getView() != null) {
            fragments[1].notifyDataSetChanged(users(messageReadList.getUnReadUsers()));
        }
    }

    private static ArrayList<IMGroupInfo.User> users(ArrayList<IMGroupInfo.User> users) {
        // A null list becomes a new empty one, so pages and tab counts see zero instead of null.
        return users == null ? new ArrayList<>() : users;
    }

    public View getCustomView(int position, boolean selected) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.him_item_tab, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // With 3 readers and 5 non-readers, tab 0 counts 3 and tab 1 counts 5.
        int count = position == 0 ? users(messageReadList.getReadUsers()).size() : users(messageReadList.getUnReadUsers()).size();
        tvTitle.setText(String.format(Utils.getString(position == 0 ? R.string.him_read_num : R.string.him_unread_num), count));
        tvTitle.setTextColor(Utils.getColor(selected ? R.color.main_color : R.color.dark_gray_4d));
        return view;
    }

    private static void mark(TabLayout.Tab tab, boolean selected) {
        // Tabs built without a custom view are left unchanged.
        if (tab.getCustomView() != null) {
            TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
            tvTitle.setTextColor(Utils.getColor(selected ? R.color.main_color : R.color.dark_gray_4d));
        }
    }
}
