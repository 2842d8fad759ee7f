/*
 * Asks the server, through apiService, for an access token that matches a user name and account,
 * then tells the view through onAddAccount whether one came back. A non-empty token is stored with
 * Hippius.setMyAccessToken, and a second ApiService is built from RetrofitClient.myGetInstance().
 * getSRMUserInfo uses that second service, so it may only be called after a successful check,
 * because myApiService is assigned nowhere else. Both requests run on the io scheduler and report
 * on the main thread, and every failure goes to onCheckError.
 */
package com.elvivan.mine.presenter;

import com.zennomex.baselibrary.bean.AccessToken;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.elvivan.mine.fragment.ISwitchAccountFragment;
import com.elvivan.mine.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SwitchAccountFragPresenter extends BasePresenter<ISwitchAccountFragment> {
    private static String TAG = "SwitchAccountFragPresenter";
    private ISwitchAccountFragment iSwitchAccountFragment;
    private ApiService apiService;
    private ApiService myApiService;

    public SwitchAccountFragPresenter() {
        this.apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * @param userName  用户名
     * @param accountId 帐号
     */
    public void checkSrmUserAccount(String userName, String accountId) {
        apiService.checkAccessToken(userName, accountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((accessToken) -> onCheckSuccess(accessToken), (throwable) -> onCheckError(throwable));
    }

    public void getSRMUserInfo() {
        myApiService.getSRMUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((srmUserInfo) -> onGetSrmUserSuccess(srmUserInfo), (throwable) -> onCheckError(throwable));
    }

    public void onCheckSuccess(AccessToken accessToken) {
        LogUtils.e(TAG, "access token received, empty: " + StringUtils.isEmpty(accessToken.getAccessToken()));
        boolean hasAddAccount = false;
        // An empty or missing token counts as not added, and the view still gets a callback, with
        // false.
        if (StringUtils.isEmpty(accessToken.getAccessToken())) {
            hasAddAccount = false;
        } else {
            Hippius.setMyAccessToken(accessToken.getAccessToken());
            myApiService = RetrofitClient.myGetInstance().getService(ApiService.class);
            hasAddAccount = true;
        }
        getView().onAddAccount(hasAddAccount);
    }

    public void onGetSrmUserSuccess(SRMUserInfo srmUserInfo) {
        // A null result is reported as code 3. A non-null one is cached under "add_srm_user"
        // before the view sees it.
        if (srmUserInfo != null) {
            Hippius.putConfig("add_srm_user", srmUserInfo);
            getView().onAddSrmUser(srmUserInfo);
        } else {
            getView().onCkeckError(3, "用户信息获取失败");
        }
    }


    private void onCheckError(Throwable throwable) {
        String[] error = getError(throwable);
        // Failures from both requests come here and always report code 1, with the second entry of
        // getError's array as the message.
        getView().onCkeckError(1, error[1]);
    }
}
