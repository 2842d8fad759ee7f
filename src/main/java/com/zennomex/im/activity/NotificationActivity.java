/*
 * Opens the home screen's message page by routing to the home path with pageCode "message", then
 * closes itself. It has no layout, presenter or view.
 */
package com.zennomex.im.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;

public class NotificationActivity extends BaseActivity {

    @Override
    protected Object setLayout() {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        ARouter.getInstance().build("/home/homeactivity").withString("pageCode", "message")
                .navigation(this);
        // Closing right after navigating keeps this screen off the back stack.
        finish();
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
