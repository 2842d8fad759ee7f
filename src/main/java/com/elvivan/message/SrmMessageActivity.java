/*
 * Hosts the message screen, which the router opens by its path. On view binding it loads the
 * message fragment into its container. It can resolve other fragments by route, falling back to an
 * error fragment. Activity results are forwarded to whichever fragment registered the matching
 * request code through requestResult, which must happen before the result arrives.
 */
package com.elvivan.message;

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
import com.zennomex.messages.fragment.SrmMessageFragment;

@Route(path = "/srmmessage/messageactivity")
public class SrmMessageActivity extends BaseActivity implements ISrmMessageActivity {

    /**
     * Maps each request code to the fragment awaiting its result; registering the same code again
     * replaces the earlier fragment.
     */
    private ArrayMap<Integer, Fragment> requestFragmentMap = new ArrayMap<>();

    @Override
    protected Object setLayout() {
        return R.layout.srm_activity_message;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        loadRootFragment(R.id.flt_container, SrmMessageFragment.newInstance());
    }

    public BaseFragment getFragmentByRoute(String route) {
        // An empty route skips the router entirely, and a null navigation result also ends in the
        // error fragment below.
        BaseFragment fragment = StringUtils.isEmpty(route) ? null : (BaseFragment) ARouter.getInstance().build(route).navigation();
        return fragment == null ? ErrorFragment.newInstance() : fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    @Override
    public void requestResult(int requestCode, Fragment fragment) {
        requestFragmentMap.put(requestCode, fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes with no registered fragment get only the base handling above.
        Fragment fragment = requestFragmentMap.get(requestCode);
        if (fragment != null) {
            // The entry is removed before dispatch, so each registration receives at most one
            // result.
            requestFragmentMap.remove(requestCode);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
