package com.zennomex.baselibrary.activity;

import android.os.Bundle;
import android.view.View;

import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.fragment.BaseAppFragment;
import com.zennomex.baselibrary.fragment.IBaseFragment;

/**
 * Activity基类 for screens that open sub-applications: the opening (maintenance notice, online,
 * offline and react apps, update prompt) is BaseAppFragment's, lent through a fragment without a
 * view of its own.
 */
public abstract class BaseAppActivity<P extends BasePresenter<V>, V extends IBaseActivity> extends BaseActivity<P, V> {
    private static final String APP_OPENER = "base_app_opener";

    protected abstract AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId);

    protected void openApplication(Application application) {
        AppOpener opener = (AppOpener) getSupportFragmentManager().findFragmentByTag(APP_OPENER);
        if (opener == null) {
            opener = new AppOpener();
            getSupportFragmentManager().beginTransaction().add(opener, APP_OPENER).commitNow();
        }
        opener.openApplication(application);
    }

    public static class AppOpener extends BaseAppFragment<com.zennomex.baselibrary.fragment.BasePresenter<IBaseFragment>, IBaseFragment> {
        @Override
        protected void openApplication(Application application) {
            super.openApplication(application);
        }

        @Override
        protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String id) {
            return ((BaseAppActivity<?, ?>) getActivity()).getMaintenanceInfo(id);
        }

        @Override
        protected Object setLayout() {
            return new View(getContext());
        }

        @Override
        protected void onBindView(Bundle savedInstanceState) {
        }

        @Override
        protected com.zennomex.baselibrary.fragment.BasePresenter<IBaseFragment> createPresenter() {
            return null;
        }

        @Override
        protected IBaseFragment createView() {
            return null;
        }
    }
}
