/*
 * Checks whether the stored login still works by fetching the current user's profile from the
 * server. On success it caches the profile and a smaller login-user object; on failure it passes
 * the error text back to the splash view. The request runs on an I/O thread and its result is
 * delivered on the main thread, so both handlers can touch the view directly.
 */
package com.zennomex.hippius.presenter;

import com.google.gson.Gson;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmLoginUser;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.gen.SrmUserDao;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.hippius.activity.ISplashActivity;
import com.zennomex.mainlibrary.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashActivityPresenter extends BasePresenter<ISplashActivity> {
    private final static String TAG = "SplashActivityPresenter";

    private Gson mGson = new Gson();
    ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    private SrmUserDao srmUserDao;

    public void checkTokenExpired() {
        // Subscribing starts the request; any error goes to onUserInfoError instead of being
        // thrown, so the view always gets exactly one checkoutTokenResult call per check.
        apiService.getSRMUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(srmUserInfo -> onUserInfoSuccess(srmUserInfo),
                throwable -> onUserInfoError(throwable));
    }

    private void onUserInfoSuccess(SRMUserInfo srmUserInfo) {
        // The id, the full profile as JSON and the tenant id are stored under fixed preference
        // keys before the view is told, so anything the view opens next can already read them.
        SPConfig.putString("sp_userid", srmUserInfo.getId());

        SPConfig.putString("srm_user_info",mGson.toJson(srmUserInfo));
        SPConfig.putString("srm_user_tenant_id", srmUserInfo.getTenantId());
        SrmLoginUser loginUser = new SrmLoginUser();
        loginUser.setRealName(srmUserInfo.getRealName());
        loginUser.setImageUrl(srmUserInfo.getImageUrl());
        loginUser.setLoginName(srmUserInfo.getLoginName());
        loginUser.setOrganizationId(srmUserInfo.getOrganizationId());
        // Only the display fields are copied into the login user that is kept in the shared
        // config.
        Hippius.putConfig("current_srm_user", loginUser);
        getView().checkoutTokenResult(true, null);
    }

    private void onUserInfoError(Throwable e) {
        // The second element of the array from getError serves both as the log text and as the
        // message shown by the view.
        String[] errorInfo = getError(e);
        LogUtils.i(TAG,"splash checkout token error, ,just log " + errorInfo[1]);
        getView().checkoutTokenResult(false, errorInfo[1]);
    }
}
