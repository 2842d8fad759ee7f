package com.zennomex.mainlibrary.activity;

import com.google.gson.JsonObject;
import com.zennomex.baselibrary.activity.IBaseHomeActivity;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.greendao.bean.Banner;

import java.util.ArrayList;

public interface IHomeActivity extends IBaseHomeActivity {
    /**
     * Called with the result of the app version check.
     *
     * @param response    latest version info
     * @param forceUpdate whether the update is mandatory
     */
    void afterCheckoutAppVersion(AppVersionResponse response, boolean forceUpdate);

    void customizesComponentApply(JsonObject components);

    void onBannerDownload(ArrayList<Banner> banners);

    void onError(int type, String result);

    void updateLanguageSuccess();

    void showTabLayout(boolean show);

}
