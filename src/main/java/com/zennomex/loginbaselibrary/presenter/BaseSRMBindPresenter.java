/*
 * Presenter for the account-binding view, holding an ApiService that its constructor obtains from
 * RetrofitClient.getInstance().
 */
package com.zennomex.loginbaselibrary.presenter;

import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.loginbaselibrary.fragment.srmbind.IBaseSRMBindAccountFragment;
import com.zennomex.loginbaselibrary.net.ApiService;

public class BaseSRMBindPresenter extends BasePresenter<IBaseSRMBindAccountFragment> {
    private ApiService apiService;

    public BaseSRMBindPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    private void bindUserAccount() {
        
    }
}
