/*
 * Process-wide singleton that turns ARouter route paths into fragment instances, falling back to
 * an error fragment. Creating it injects three communication providers through ARouter, so ARouter
 * must already be initialised when getInstance is first called.
 */
package com.zennomex.mainlibrary;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.communication.IContactProvider;
import com.zennomex.baselibrary.communication.IMessageProvider;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.ErrorFragment;
import com.zennomex.baselibrary.utils.StringUtils;

public class FragmentProvider {
    @Autowired
    IAppsProvider appsProvider;
    @Autowired
    IContactProvider contactProvider;
    @Autowired
    IMessageProvider messageProvider;

    /**
     * Injection runs once, inside the single constructor call made by the holder class.
     */
    private FragmentProvider() {
        ARouter.getInstance().inject(this);
    }

    public static FragmentProvider getInstance() {
        // The holder class is initialised only on first access, so the instance, and its
        // injection, is created lazily and exactly once.
        return SingletonHolder.instance;
    }

    /**
     * Gets the fragment registered for a route.
     *
     * @return the fragment, or an error fragment if none is found
     */
    public BaseFragment getFragmentByRoute(String route) {
        BaseFragment fragment;
        if (!StringUtils.isEmpty(route)) {
            // The navigation result is cast to BaseFragment, so a route pointing to another kind
            // of target throws ClassCastException.
            fragment = (BaseFragment) ARouter.getInstance().build(route).navigation();
        } else {
            fragment = null;
        }
        // Covers both an empty route and a route that ARouter resolves to nothing.
        if (fragment == null)
            fragment = ErrorFragment.newInstance();
        return fragment;
    }

    private static class SingletonHolder {
        private static FragmentProvider instance = new FragmentProvider();
    }
}
