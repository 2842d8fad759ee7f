/*
 * Supplies the profile tab with the logged-in user and that user's mobile contact details.
 * getUserInfo reloads the user from shared preferences JSON and caches it, and getSrmMineInfo uses
 * that cache to build the request. The result goes to IMineFragment on the main thread.
 */
package com.elvivan.mine.presenter;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmMineInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.StringUtils;
import com.elvivan.mine.fragment.IMineFragment;
import com.elvivan.mine.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineFragmentPresenter extends BasePresenter<IMineFragment> {
    private static final String TAG = "MineFragmentPresenter";

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    /**
     * Cached user; stays null until getUserInfo finds stored JSON or setUserInfo is called.
     */
    private SRMUserInfo userInfo;
    private Gson gson = new Gson();

    @Override
    public void detachView() {
        super.detachView();
    }

    public SRMUserInfo getUserInfo() {
        // When stored JSON exists it replaces the cache, discarding any setUserLogo change. When
        // none exists, the previous cache is returned, which may be null.
        String userJson = SPConfig.getString("srm_user_info", null);
        if (!StringUtils.isEmpty(userJson)) {
            userInfo = gson.fromJson(userJson, SRMUserInfo.class);
        }
        return userInfo;
    }

    public void setUserInfo(SRMUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Changes only the in-memory copy, not the stored JSON.
     */
    public void setUserLogo(String logo) {
        if (userInfo != null) {
            userInfo.setLogo(logo);
        }
    }

    public void getSrmMineInfo() {
        // With no cached user the call returns without a request, and the view gets no callback.
        if (userInfo == null) {
            return;
        }
        // The user's tenant id fills the organizationId path segment.
        apiService.getSrmMineInfoById(userInfo.getTenantId(), userInfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> onSrmMineInfoSuccess(info), e -> onSrmMineInfoError(e));
    }

    private void onSrmMineInfoSuccess(SrmMineInfo info) {
        if (!info.isFailed()) {
            getView().onSrmMineInfo(true, info);
        } else {
            getView().onSrmMineInfo(false, null);
        }
    }

    private void onSrmMineInfoError(Throwable e) {
        getView().onSrmMineInfo(false, null);
    }
}
