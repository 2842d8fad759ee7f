/*
 * Hosts the message centre with MessageBFragment as its root and relays activity results. A
 * fragment registers a request code through requestResult before launching, and onActivityResult
 * hands the matching result back to that fragment. getFragmentByRoute turns an ARouter path into a
 * fragment and falls back to an error page.
 */
package com.elvivan.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.ArrayMap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.activity.ISrmMessageActivity;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.ErrorFragment;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.messages.R;
import com.elvivan.message.fragment.MessageBFragment;

/**
 * 通用消息中心
 */

@Route(path = "/srmmessagecenter/messagecenteractivity")
public class SrmMessageBActivity extends BaseActivity implements ISrmMessageActivity {

    /**
     * Holds one waiting fragment per request code; registering the same code again replaces the
     * earlier fragment.
     */
    private ArrayMap<Integer, Fragment> requestFragmentMap = new ArrayMap<>();

    @Override
    protected Object setLayout() {
        return R.layout.activity_srm_message_b;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        loadRootFragment(R.id.flt_container, MessageBFragment.newInstance());
    }

    public BaseFragment getFragmentByRoute(String route) {
        BaseFragment baseFragment = null;

        // An empty route, or a navigation that yields null, ends in ErrorFragment, so callers
        // never get null; a route that resolves to something other than a BaseFragment fails the
        // cast.
        if (!StringUtils.isEmpty(route)) {
            baseFragment = (BaseFragment) ARouter.getInstance().build(route).navigation();
        }

        return baseFragment == null ? ErrorFragment.newInstance() : baseFragment;
    }

    @Override
    public void requestResult(int requestCode, Fragment fragment) {
        requestFragmentMap.put(requestCode, fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Fragment fragment = requestFragmentMap.get(requestCode);
        if (fragment != null) {
            // The entry is removed before delivery, so each registration receives exactly one
            // result; codes nobody registered reach only the super call.
            requestFragmentMap.remove(requestCode);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
