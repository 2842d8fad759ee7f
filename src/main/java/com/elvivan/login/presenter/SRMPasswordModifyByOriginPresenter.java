/*
 * Changes a password either with a user name, password and header map or with a single parameter
 * map, and reports the outcome to the view. The first request's Response goes straight to
 * afterModifyPassword. The second is sorted by HTTP status, so the view gets afterModifyPassword
 * only on 204 and onError for every other status.
 */
package com.elvivan.login.presenter;

import com.google.gson.Gson;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.login.fragment.modify.ISRMPasswordModifyByOriginFragment;
import com.elvivan.login.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 通过原密码修改密码
 */
public class SRMPasswordModifyByOriginPresenter extends BasePresenter<ISRMPasswordModifyByOriginFragment> {

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void modifyPassword(String userName, String pwd,Map<String,String> header) {
        apiService.modifyPassword(userName,pwd,header)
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

    public void modifyPassword(Map<String, String> map) {
        apiService.updatePassword(map)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(this::onCheckPasswordAccept, this::handError);
    }

    private static final Gson gson = new Gson();
    private void onCheckPasswordAccept(retrofit2.Response<ResponseBody> response) {
        // A 204 has no body, so an empty Response is built to reuse the same afterModifyPassword
        // callback as the first method.
        if (response.code() == 204) {
            //密码设置成功
            Response success = new Response();
            getView().afterModifyPassword(success);
        } else if (response.code() == 200) {
            String message = "";
            int code = 0;
            try {
                message = response.body().string();
                com.zennomex.baselibrary.dto.Response responseBody = gson.fromJson(message, Response.class);
                message = responseBody.getMessage();
            } catch (Exception e) {
                // Any failure while reading or parsing, including a null body or a null parse
                // result, sets code 1 and replaces the message with the generic unknown-error
                // string.
                code = 1;
                e.printStackTrace();
                message = Utils.getString(R.string.base_fra_presenter_unknown_error);
            }
            String[] error = new String[]{String.valueOf(code),message};
            getView().onError(error);
        } else {
            // For any other status, getError converts the error body into the array passed to
            // onError.
            String[] error = getError(response.errorBody());
            getView().onError(error);
        }
    }
}
