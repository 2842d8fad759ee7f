/*
 * Builds the collection screen's pages from two parallel arrays. Position i creates a
 * CollectionFragment for the server type TYPES[i] and titles that tab with TITLES[i]. The page
 * count comes from TYPES alone.
 */
package com.zennomex.messages.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zennomex.baselibrary.adpter.BaseFragmentPagerAdapter;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.messages.R;
import com.zennomex.messages.fragment.CollectionFragment;

/**
 * Collection tabs: all, then one per collected message type the server filters by.
 */
public class CollectionPagerAdapter extends BaseFragmentPagerAdapter {

    /**
     * TYPES and TITLES must keep the same length and order. An entry added to only one of them
     * would make getItem or getPageTitle throw ArrayIndexOutOfBoundsException, or put the wrong
     * title on a page.
     */
    private static final String[] TYPES = {"all", "TxtMsg", "ImgMsg", "FileMsg", "ImgTextMsg"};
    private static final int[] TITLES = {R.string.msg_collection_all, R.string.msg_collection_text,
            R.string.msg_collection_image, R.string.msg_collection_file, R.string.msg_collection_link};

    public CollectionPagerAdapter(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment for the type at this position.
        return CollectionFragment.newInstance(TYPES[position]);
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Utils.getString(TITLES[position]);
    }
}
