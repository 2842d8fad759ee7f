/*
 * Hosts a tabbed pager of message read status built from ReadPagerAdapter. The adapter receives
 * one MessageReadList instance at init, and setMessageReadList copies new read and unread users
 * into that same instance so the pager sees them without being rebuilt.
 */
package com.zennomex.im.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.im.R;
import com.zennomex.im.adapter.ReadPagerAdapter;
import com.zennomex.im.model.MessageReadList;

public class ReadStatusFragment extends com.zennomex.baselibrary.fragment.BaseFragment {
    public static final String EXTRA_READ = "extra_read";

    ViewPager viewPager;
    TabLayout tabMenu;
    private ReadPagerAdapter pagerAdapter;
    /**
     * Created up front so the adapter holds a non-null list before any data arrives.
     */
    private MessageReadList messageReadList = new MessageReadList();

    public static ReadStatusFragment newInstance() {
        return new ReadStatusFragment();
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_fr_read_status;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        pagerAdapter = new ReadPagerAdapter(getContext(), getChildFragmentManager(), messageReadList);
        viewPager.setAdapter(pagerAdapter);
        // Tabs are created from the pager's pages, so this must follow setAdapter.
        tabMenu.setupWithViewPager(viewPager);
    }


    /**
     * Needs onBindView to have run first, because pagerAdapter and tabMenu are only set up there.
     */
    public void setMessageReadList(MessageReadList messageReadList) {
        // Copies the lists into the existing instance instead of replacing the reference the
        // adapter already holds.
        this.messageReadList.setReadUsers(messageReadList.getReadUsers());
        this.messageReadList.setUnReadUsers(messageReadList.getUnReadUsers());
        pagerAdapter.notifyDataSetChanged();
        // Rebuilds every tab's custom view after the refresh, passing true only for the first tab.
        for (int i = 0; i < tabMenu.getTabCount(); i++) {
            tabMenu.getTabAt(i).setCustomView(pagerAdapter.getCustomView(i,i == 0));
        }
        tabMenu.addOnTabSelectedListener(pagerAdapter.onTabSelectedListener);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }

}
