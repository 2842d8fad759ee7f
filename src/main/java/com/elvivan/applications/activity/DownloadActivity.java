/*
 * Download screen that shows pages of applications as tabs in a ViewPager. A launcher puts an
 * optional page code into the intent. onBindView reads it, asks the presenter to init, and the
 * presenter answers through onPageApplications, which builds the pager and selects the tab whose
 * page code matches. An RxBus subscription reloads the presenter's application cache when a
 * download event has status 2, and onDestroy clears that subscription. The header's right button
 * opens the download settings screen.
 */
package com.elvivan.applications.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.PageApplications;
import com.zennomex.baselibrary.greendao.bean.TApplication;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.elvivan.applications.R;
import com.elvivan.applications.R2;
import com.elvivan.applications.adapter.DownloadPagerAdapter;
import com.elvivan.applications.presenter.DownloadActPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class DownloadActivity extends BaseActivity<DownloadActPresenter,IDownloadActivity> implements IDownloadActivity {

    private final static String TAG = "DownloadActivity";

    @BindView(R2.id.tab_menu)
    TabLayout tabMenu;
    @BindView(R2.id.vp_pager)
    ViewPager vpPager;
    @BindView(R2.id.header_bar)
    HeaderBar headerBar;

    /**
     * Page code of the tab to open first, or null to keep the first tab.
     */
    private String pageCode;

    /**
     * Holds the RxBus subscription so onDestroy can dispose it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static void startActivity(Activity activity,String pageCode) {
        Intent intent = new Intent(activity,DownloadActivity.class);
        intent.putExtra("PAGE_CODE",pageCode);
        activity.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.app_activity_download;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // pageCode has to be read before presenter init, because onPageApplications uses it to
        // pick the starting tab.
        readIntent();
        getPresenter().init();

        headerBar.setTvRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDownloadSetActivity.startActivity(DownloadActivity.this);
            }
        });

        // Events arrive on the main thread, so the handler can call the presenter without
        // switching threads.
        compositeDisposable.add(
                RxBus.get().register(AppDownloadEvent.class, AndroidSchedulers.mainThread(),new Consumer<AppDownloadEvent>(){
                    @Override
                    public void accept(AppDownloadEvent appDownloadEvent) throws Exception {
                        onDownloadUpdate(appDownloadEvent);
                    }
                })
        );
    }

    private void readIntent() {
        pageCode = getIntent().getStringExtra("PAGE_CODE");
    }

    private void onDownloadUpdate(AppDownloadEvent event) {
        // Only status 2 triggers a cache reload. Every other status is ignored here.
        if(event.getStatus() == 2){ //需要更新缓存的应用
            getPresenter().initAppCacheList();
        }
    }



    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    /**
     * Lookup by menu id goes through the presenter's cached applications.
     */
    public TApplication getCacheApplicationByMenuId(String menuId) {
        return getPresenter().getCacheApplicationByMenuId(menuId);
    }


    @Override
    protected DownloadActPresenter createPresenter() {
        return new DownloadActPresenter();
    }

    @Override
    public void onPageApplications(ArrayList<PageApplications> pageApplications) {
        // Every call makes a new adapter from the given pages and links the tabs to it, so a
        // second call rebuilds all tabs.
        vpPager.setAdapter(new DownloadPagerAdapter(getSupportFragmentManager(), pageApplications));
        tabMenu.setupWithViewPager(vpPager);
        // Setting the offscreen limit to the page count keeps every page alive while the user
        // switches tabs, instead of recreating them.
        vpPager.setOffscreenPageLimit(pageApplications.size());

        if(pageCode != null) {
            int position = getPageCodePosition(pageApplications);
            vpPager.setCurrentItem(position);
        }
    }

    /**
     * Linear search that returns the index of the first page whose code equals pageCode, or 0 when
     * none match. With pages coded A, B, C, the code "B" gives 1 and "Z" gives 0.
     */
    private int getPageCodePosition(ArrayList<PageApplications> pageApplications) {
        for(int i =0; i<pageApplications.size(); i++) {
            if(pageCode.equals(pageApplications.get(i).getPageCode())) {
                return i;
            }
        }

        return 0;
    }


    @Override
    protected void onDestroy() {
        // Clearing disposes the RxBus subscription, so no event reaches the presenter after the
        // activity is gone.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }

        super.onDestroy();
    }


    @Override
    protected IDownloadActivity createView() {
        return this;
    }


}
