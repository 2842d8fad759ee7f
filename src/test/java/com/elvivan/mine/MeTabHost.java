package com.elvivan.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.activity.IBaseHomeActivity;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Hosts the Me tab as home does until home is in the build: the tab's fragment comes from its
 * route in assets/hippius_config.json, and results asked for with requestResult reach it.
 */
public class MeTabHost extends BaseActivity implements IBaseHomeActivity {
    private final SparseArray<Fragment> results = new SparseArray<>();

    @Override
    protected Object setLayout() {
        return R.layout.srm_activity_setting;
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
    protected void onBindView(Bundle savedInstanceState) {
        loadRootFragment(R.id.flt_container, (ISupportFragment) ARouter.getInstance().build("/srmmine/MineFragment").navigation());
    }

    @Override
    public void requestResult(int requestCode, Fragment fragment) {
        results.put(requestCode, fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (results.get(requestCode) != null) {
            results.get(requestCode).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setBadgeViewCount(int index, int count) {
    }

    @Override
    public void setBadgeViewCount(String pageCode, String count) {
    }

    @Override
    public void setTabBarVisible(boolean visible) {
    }

    @Override
    public void updateAppTheme(String theme) {
    }
}
