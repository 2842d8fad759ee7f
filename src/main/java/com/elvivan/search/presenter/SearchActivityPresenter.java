/*
 * Builds the search activity's presenter: the constructor reads the saved SRM user info JSON from
 * SPConfig and parses it with Gson, and getUserInfo returns the result. No requests are made here,
 * though an ApiService is created.
 */
package com.elvivan.search.presenter;

import com.google.gson.Gson;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.StringUtils;
import com.elvivan.search.activity.ISearchActivity;
import com.elvivan.search.net.ApiService;

public class SearchActivityPresenter extends BasePresenter<ISearchActivity> {
    private String TAG = "SearchActivityPresenter";

    private SRMUserInfo userInfo;

    private Gson gson;

    private ApiService apiService;

    public SearchActivityPresenter() {
        this.apiService = RetrofitClient.getInstance().getService(ApiService.class);
        this.gson = new Gson();
        // When no string is stored, or it is empty, userInfo stays null, and getUserInfo then
        // returns null.
        String userInfoString = SPConfig.getString("srm_user_info", null);
        if (!StringUtils.isEmpty(userInfoString)) {
            this.userInfo = this.gson.fromJson(userInfoString, SRMUserInfo.class);
        }

    }

    public SRMUserInfo getUserInfo() {
        return this.userInfo;
    }
}
