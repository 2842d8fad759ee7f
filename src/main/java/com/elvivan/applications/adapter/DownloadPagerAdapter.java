/*
 * Gives a view pager one DownloadFragment per page of applications and uses each page name as its
 * title. Page count, fragments and titles are all read from the list passed in, which is kept by
 * reference rather than copied.
 */
package com.elvivan.applications.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zennomex.baselibrary.bean.PageApplications;
import com.elvivan.applications.fragment.DownloadFragment;

import java.util.ArrayList;

public class DownloadPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<PageApplications> mData;

    public DownloadPagerAdapter(FragmentManager fm, ArrayList<PageApplications> data) {
        super(fm);
        mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when none exists yet for this position, so
        // each call builds a new one.
        return DownloadFragment.newInstance(mData.get(position).getApplications());
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getPageName();
    }
}
