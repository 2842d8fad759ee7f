/*
 * Backs the profile activity. It uploads a new avatar file, updates the user's avatar, loads a
 * region by country and region id, and checks tenant join status. Uploads use a separate upload
 * client; the other requests use the regular client. Results come back on the main thread through
 * IMineActivity.
 */
package com.elvivan.mine.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.Region;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.net.RetrofitUploadClient;
import com.zennomex.baselibrary.utils.FileUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.elvivan.mine.R;
import com.elvivan.mine.activity.IMineActivity;
import com.elvivan.mine.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class MineActivityPresenter extends BasePresenter<IMineActivity> {

    private static final String TAG = "MineActivityPresenter";

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    /**
     * Same ApiService interface bound to RetrofitUploadClient, used only for uploadImage.
     */
    private ApiService uploadService = RetrofitUploadClient.getInstance().getService(ApiService.class);

    public MineActivityPresenter() {
    }

    public void uploadHeadImage(String filePath) {
        uploadService.uploadImage(FileUtils.makeMultipartBody(filePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onUploadFileAccept(s), e -> onUploadFileError(e));
    }


    private void onUploadFileAccept(String s) {
        // Logs the upload reply at error level before passing it to the view unchanged.
        LogUtils.e(TAG, s);
        getView().onUploadFile(true, s);
    }

    private void onUploadFileError(Throwable e) {
        e.printStackTrace();
        // The view gets a fixed localized failure text rather than the server error.
        getView().onUploadFile(false, Utils.getString(R.string.base_update_avatar_failed));
    }


    /**
     * Only value is sent, as the avatar query; key is not sent and is only echoed back to the view
     * in both outcomes.
     */
    public void updateKeyValue(final String key, final String value) {
        apiService.updateUserHeadImage(value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUpdateKeyValueAccept(response, key, value), e -> onUpdateKeyValueError(e, key, value));
    }

    private void onUpdateKeyValueAccept(Response<ResponseBody> response, String key, String value) {
        // isSuccessful covers every 2xx code, so here 200 as well as 204 counts as success.
        if (response.isSuccessful()) {
            getView().onUpdateKeyValue(true, key, value, null);
        } else {
            // body() is null for unsuccessful responses
            getView().onUpdateKeyValue(false, key, value, getError(response.errorBody())[1]);
        }
    }

    private void onUpdateKeyValueError(Throwable e, String key, String value) {
        String[] s = getError(e);
        getView().onUpdateKeyValue(false, key, value, s[1]);
    }

    /**
     * Returns false at the first entry whose getHaveJoin is exactly "N"; any other value,
     * including null, counts as joined. An empty list returns true, for example.
     */
    public boolean isAllJoined(ArrayList<TenantUserInfo> data) {
        for (TenantUserInfo userInfo : data) {
            if ("N".equals(userInfo.getHaveJoin())) {
                return false;
            }
        }
        return true;
    }

    //地址请求
    public void getRegion(String countryId, String regionId) {
        apiService.getRegion(countryId, regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Region region) -> onRegionAccept(region), e -> onRegionError(e));
    }

    private void onRegionError(Throwable e) {
        e.printStackTrace();
        getView().onRegion(false, null);
    }

    private void onRegionAccept(Region region) {
        // The view gets the Region object even when it is flagged failed, with false as the flag.
        if (!region.isFailed()){
            getView().onRegion(true,region);
        } else {
            getView().onRegion(false, region);
        }
    }
}
