/*
 * Backs the settings screen. It reads time-zone options, sets the user's time zone, loads user
 * detail and changes the interface language. Time-zone and detail calls use this module's
 * ApiService, and the language call uses the base library's ApiService. Request errors only pass
 * through getError, and the view is not notified.
 */
package com.elvivan.mine.presenter;

import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmLovInfo;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.elvivan.mine.fragment.ISettingFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SettingFragmentPresenter extends BasePresenter<ISettingFragment> {

    /**
     * Base library interface, needed here only for updateLanguage.
     */
    private ApiService globalApiService = RetrofitClient.getInstance().getService(ApiService.class);
    /**
     * Module interface; written fully qualified because its simple name clashes with the import
     * above.
     */
    private com.elvivan.mine.net.ApiService apiService = RetrofitClient.getInstance().getService(com.elvivan.mine.net.ApiService.class);

    /**
     * 获取默认时区
     */
    public void getTimeZone(String lovCode, String page, String size) {
        apiService.getSrmTimeZoneInfo(lovCode, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> onGetTimeZoneSuccessAccept(info), e -> getError(e));

    }

    /**
     * 设置默认时区
     */
    public void setTimeZone(String timeZone) {
        apiService.setSrmTimeZone(timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSetTimeZoneSuccessAccept(response), e -> getError(e));
    }

    /**
     * 获取用户信息详情
     */
    public void getInfoDetail(String organizationId) {
        apiService.getSrmInfoDetail(organizationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> onGetInfoDetailSuccessAccept(info), e -> getError(e));

    }

    //获取信息回调
    private void onGetInfoDetailSuccessAccept(SRMUserInfo srmUserInfo) {
        // Passes the detail to the view without checking a failure flag.
        getView().onGetInfoDetailResult(srmUserInfo);
    }

    //返回时区回调
    private void onSetTimeZoneSuccessAccept(Response<ResponseBody> response) {
        // 204 is success with no message. Another 2xx reads its message from body(), and 300 and
        // above from errorBody().
        if (response.code() == 204) {
            getView().onSetTimeZoneResult(true, null);
        } else if (response.code() < 300) {
            String[] string = getError(response.body());
            getView().onSetTimeZoneResult(false, string[1]);
        } else {
            String[] string = getError(response.errorBody());
            getView().onSetTimeZoneResult(false, string[1]);
        }
    }

    //获取默认时区回调
    private void onGetTimeZoneSuccessAccept(SrmLovInfo srmLovInfo) {
        // The list of values is handed to the view unfiltered.
        getView().onGetTimeZoneResult(srmLovInfo);
    }

    //设置语言
    public void updateLanguage(String language) {
        globalApiService.updateLanguage(language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUpdateLanguageSuccess(response), e -> getError(e)
                );
    }


    private void onUpdateLanguageSuccess(Response<ResponseBody> response) {
        LogUtils.d("onUpdateLanguageSuccess", response.toString());
        // Any code but 204 shows a toast with the message from body (below 300) or errorBody. The
        // method then returns early, so updateLanguageSuccess is not called.
        if (response.code() != 204) {
            Toast(getError(response.code() < 300 ? response.body() : response.errorBody())[1]);
            return;
        }
        getView().updateLanguageSuccess(
        );
        LogUtils.d("success", response.toString());

    }
}
