/*
 * Resets a password through one of two modifyPassword overloads, one sending only a parameter map
 * and one sending a user name, password and map. Both run on the IO scheduler, deliver on the main
 * thread and share handlers: the Response goes to afterModifyPassword, and a failure becomes a
 * getError array passed to onError.
 */
package com.elvivan.login.presenter;

import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.elvivan.login.fragment.ISRMPasswordRestByThirdFragment;
import com.elvivan.login.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 重置密码
 * 第三方登录方式
 */
public class SRMPasswordRestByThirdPresenter extends BasePresenter<ISRMPasswordRestByThirdFragment> {

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);


    public void modifyPassword(Map<String, String> map) {
        apiService.modifyPassword(map)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(this::onModifySuccess, this::handError);
    }

    public void onModifySuccess(Response response) {
        getView().afterModifyPassword(response);
    }

    private void handError(Throwable throwable) {
        String[] error = getError(throwable);
        getView().onError(error);
    }

    /**
     * Same pipeline as the map-only overload; only the ApiService call and its arguments differ.
     */
    public void modifyPassword(String username,String pwd, Map<String, String> map) {
        apiService.modifyPassword(username,pwd,map)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(this::onModifySuccess, this::handError);
    }
}
