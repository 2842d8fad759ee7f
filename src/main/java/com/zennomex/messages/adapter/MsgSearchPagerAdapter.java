/*
 * Keeps five search pages, created together with the adapter, and hands them out by position,
 * titling each tab from TITLES at the same index. getPosition maps a shown tab title back to its
 * index. search passes one key to every page through ISearchFragment.
 */
package com.zennomex.messages.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zennomex.baselibrary.adpter.BaseFragmentPagerAdapter;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.messages.R;
import com.zennomex.messages.fragment.AllSearchFragment;
import com.zennomex.messages.fragment.ChannelSearchFragment;
import com.zennomex.messages.fragment.ContactSearchFragment;
import com.zennomex.messages.fragment.GroupSearchFragment;
import com.zennomex.messages.fragment.IMSearchFragment;
import com.zennomex.messages.fragment.ISearchFragment;

/**
 * Tabs of the older search screen: all, contacts, groups, chat history and channels. A search goes
 * to every tab; a section title of the "all" tab names the tab it opens.
 */
public class MsgSearchPagerAdapter extends BaseFragmentPagerAdapter {

    private static final int[] TITLES = {R.string.msg_search_all, R.string.base_contact, R.string.base_group,
            R.string.base_conversation_history, R.string.base_ent_channel};
    /**
     * The pages are built once, when the adapter is built. getItem returns the same instance every
     * time, and search can reach pages that have not been shown yet. Each page must implement
     * ISearchFragment, or search throws ClassCastException.
     */
    private Fragment[] pages = {AllSearchFragment.newInstance(), ContactSearchFragment.newInstance(),
            GroupSearchFragment.newInstance(), IMSearchFragment.newInstance(), ChannelSearchFragment.newInstance()};

    public MsgSearchPagerAdapter(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Utils.getString(TITLES[position]);
    }

    /**
     * The match is against the resolved strings, so tabTitle must equal the current text exactly.
     * A title that matches no tab returns -1.
     */
    public int getPosition(String tabTitle) {
        for (int i = 0; i < TITLES.length; i++) {
            if (Utils.getString(TITLES[i]).equals(tabTitle)) {
                return i;
            }
        }
        return -1;
    }

    public void search(String key) {
        // Pages are searched in tab order, each with the same key.
        for (Fragment page : pages) {
            ((ISearchFragment) page).search(key);
        }
    }
}
