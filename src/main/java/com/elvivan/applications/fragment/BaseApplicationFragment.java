/*
 * Base fragment for the application screens. It pairs a BaseApplicationPresenter with itself as
 * the view, and on each view bind it has the presenter run initData first and refreshData second.
 * Subclasses reach the presenter through setMasterOrganization, refresh and refreshSrmApp, and
 * receive results through the IBaseApplicationFragment callbacks. The banner and SRM role
 * callbacks do nothing here.
 */
package com.elvivan.applications.fragment;

import android.os.Bundle;

import com.zennomex.baselibrary.bean.SRMRolesInfo;
import com.zennomex.baselibrary.fragment.BaseAppFragment;
import com.zennomex.baselibrary.greendao.bean.Banner;
import com.elvivan.applications.presenter.BaseApplicationPresenter;

import java.util.List;

public abstract class BaseApplicationFragment extends BaseAppFragment<BaseApplicationPresenter,IBaseApplicationFragment> implements IBaseApplicationFragment {

    @Override
    protected void onBindView(Bundle viewCreated) {
        // Data loading starts each time the view is bound; the older menu service feeds the
        // offline apps (downloads) and the legacy lookups of the apps provider.
        getPresenter().initData();
        refresh();

    }
    protected void setMasterOrganization(String orgId) {
        getPresenter().setOrgId(orgId);
    }


    @Override
    protected BaseApplicationPresenter createPresenter() {
        return new BaseApplicationPresenter();
    }

    @Override
    protected IBaseApplicationFragment createView() {
        return this;
    }

    @Override
    public void onBannerList(List<Banner> bannerList) {

    }

    protected void refresh() {
        getPresenter().refreshData();
    }
    /**
     * Passes the tenant id and the cached token unchanged to the presenter's SRM refresh.
     */
    protected void refreshSrmApp(String tenantId,String cacheToken) {
        getPresenter().refreshSrmData(tenantId,cacheToken);
    }

    @Override
    public void onSRMRolesInfo(SRMRolesInfo srmRolesInfo) {

    }

    @Override
    public void onSRMRolesInfoError(Throwable error) {

    }


}
