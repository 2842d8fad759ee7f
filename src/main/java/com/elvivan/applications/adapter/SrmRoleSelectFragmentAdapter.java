package com.elvivan.applications.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the role switch sheet: the role page (0) and the company page (1).
 */
public class SrmRoleSelectFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments;

    public SrmRoleSelectFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
