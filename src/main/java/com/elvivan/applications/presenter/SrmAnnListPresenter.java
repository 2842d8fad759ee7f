/*
 * Loads pages of platform or company announcements, SIZE items at a time, for the announcement
 * list activity. The caller chooses the page number. Each request runs on the io scheduler, its
 * result is delivered on the main thread, and both kinds of result end up in the same view
 * callback, OnNoticesSuccess. Errors go to the base getError.
 */
package com.elvivan.applications.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.SrmAnnouncementList;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.elvivan.applications.activity.ISrmAnnListActivity;
import com.elvivan.applications.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SrmAnnListPresenter extends BasePresenter<ISrmAnnListActivity> {

    /**
     * Page size sent with every request; the caller passes only the page index.
     */
    int SIZE=10;
    private ApiService apiService;
    public SrmAnnListPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * 获取平台公告
     */
    public void getPlatformNotices(Integer page){
        apiService.getPlatformNotices(page,SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGetPlatformNoticesSuccess,this::getError);
    }

    /**
     * 获取公司公告
     */
    public void getCorporateNotices(String organizationId,Integer page){
        apiService.getCorporateNotices(organizationId,page,SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGetCorporateNoticesSuccess,this::getError);
    }

    /**
     * 获取公司公告成功
     */
    private void onGetCorporateNoticesSuccess(SrmAnnouncementList list) {
        getView().OnNoticesSuccess(list);
    }
    /**
     * 获取平台公告成功
     */
    private void onGetPlatformNoticesSuccess(SrmAnnouncementList list) {
        // This is the same view method the company result uses, so the view cannot tell which
        // request a list came from.
        getView().OnNoticesSuccess(list);
    }

}
