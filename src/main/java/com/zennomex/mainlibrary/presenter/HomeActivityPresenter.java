/*
 * Drives the home activity's data. It publishes the cached user and tenant info at once, then
 * refreshes both from the server and re-caches them in shared preferences, the Hippius config and
 * sticky RxBus events. It also keeps the local start-up image table in step with the server list,
 * checks for app updates, loads customized components and changes the user language. Network calls
 * run on the io scheduler. Most results are observed on the main thread and handed to the view
 * through getView(), but the banner result arrives on an io thread.
 */
package com.zennomex.mainlibrary.presenter;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.Option;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.Banner;
import com.zennomex.baselibrary.greendao.gen.BannerDao;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.rxbus.OptionsEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.rxbus.UserInfoChangeEvent;
import com.zennomex.baselibrary.rxbus.UserInfoEvent;
import com.zennomex.baselibrary.utils.DeviceUtil;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.mainlibrary.activity.IHomeActivity;
import com.zennomex.mainlibrary.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class HomeActivityPresenter extends BasePresenter<IHomeActivity> {
    private static final String TAG = HomeActivityPresenter.class.getSimpleName();

    /**
     * Read once at construction; getUserInfo uses it to find the cached tenant info.
     */
    private String mUserId;
    private BannerDao bannerDao;
    /**
     * Snapshot of the local banner rows. It is loaded at the start of onBannerAccept and shared by
     * the expiry and download checks.
     */
    private List<Banner> bannerList;
    private ApiService apiService;
    private com.zennomex.baselibrary.net.ApiService globalApiService;
    private Gson mGson;

    public HomeActivityPresenter() {
        mUserId = SPConfig.getString("sp_userid", "");
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        globalApiService = RetrofitClient.getInstance().getService(com.zennomex.baselibrary.net.ApiService.class);
        bannerDao = GreenDaoManager.getInstance().getDaoSession().getBannerDao();
        mGson = new Gson();
    }



    /**
     * 更新开机图片
     */
    public void updateBanner() {
        SRMUserInfo userInfo = SPConfig.getObject("srm_user_info", SRMUserInfo.class);
        // There is no observeOn here, so onBannerAccept runs on an io thread. That is why it posts
        // back to the main looper before touching the view.
        apiService.getBanner(Long.valueOf(userInfo.getTenantId()), "START_IMAGE")
                .subscribeOn(Schedulers.io())
                .subscribe(this::onBannerAccept, this::onBannerError);
    }
    private void onBannerAccept(ArrayList<Banner> banners) {
        // Example: local A (date d1) and B; server A (date d2) and C. B is deleted with its file.
        // A is downloaded again unless its picture URL is unchanged. C is new and is downloaded.
        bannerList = bannerDao.queryBuilder().list();
        // 删除Banner缓存
        deleteExpireBannerCache(banners);
        // An empty server list still deletes every cached banner above before returning.
        if (banners.size() == 0) return;
        // 下载返回数组中没有的、更新过的开机图片
        final ArrayList<Banner> downloadList = new ArrayList<>();
        for (Banner banner : banners) {
            if (isBannerNeedDownload(banner)) {
                downloadList.add(banner);
            }
        }
        if (downloadList.size() > 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getView().onBannerDownload(downloadList);
                }
            });
        }
    }

    private void deleteExpireBannerCache(ArrayList<Banner> banners) {
        Iterator<Banner> iterator = bannerList.iterator();
        while (iterator.hasNext()) {
            Banner banner = iterator.next();
            if (isBannerExpired(banner, banners)) {
                bannerDao.delete(banner);
                // For a cached banner, fileName holds the local file path.
                Utils.deleteFile(new File(banner.getFileName()));
                iterator.remove();
            }
        }
    }

    /**
     * 本地存在，但服务端已不存在
     */
    private boolean isBannerExpired(Banner localBanner, ArrayList<Banner> banners) {
        for (Banner banner : banners) {
            if (localBanner.getBannerId().equals(banner.getBannerId())) {
                return false;
            }
        }
        return true;
    }

    private boolean isBannerNeedDownload(Banner banner) {
        for (Banner localBanner : bannerList) {
            if (localBanner.getBannerId().equals(banner.getBannerId()) && localBanner.getLastUpdateDate().equals(banner.getLastUpdateDate())) {
                return false; // 最后修改日期相同，未更新
            } else if (localBanner.getBannerId().equals(banner.getBannerId())) {
                // 开机图片更新，图片地址没变，下载新的开机图片时会直接替换此banner文件，无需下载
                if (localBanner.getPicUrl() != null && localBanner.getPicUrl().equals(banner.getPicUrl())) {
                    // The row is replaced with the server's data right here, as a side effect of
                    // the check.
                    bannerDao.insertOrReplace(banner);
                    return false;
                }
                // Same id but a different picture URL: stop searching and report that a download
                // is needed.
                break;
            }
        }
        return true;
    }

    private void onBannerError(Throwable thr) {
        thr.printStackTrace();
    }
    public void getUserInfo() {
        String userInfoJson = SPConfig.getString("srm_user_info", "");
        String tenantUserInfoJson = SPConfig.getString("sp_user_tenant_info" + mUserId, "");
        // A parse failure of the cached JSON is only logged; the network fetch below still runs.
        try {
            SRMUserInfo srmUserInfo = mGson.fromJson(userInfoJson, SRMUserInfo.class);
            Hippius.putConfig("srm_user_info", srmUserInfo);
            Type type = new TypeToken<ArrayList<TenantUserInfo>>() {
            }.getType();
            ArrayList<TenantUserInfo> tenantUserInfos = mGson.fromJson(tenantUserInfoJson, type);
            Hippius.putConfig("tenant_user_info", tenantUserInfos);
            // Posted sticky, so subscribers that register later still receive the cached tenant
            // list.
            RxBus.get().postSticky(new UserInfoEvent(tenantUserInfos));
        } catch (Exception e) {
            e.printStackTrace();
        }

        apiService.getSRMUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoSuccess, this::onUserInfoError);
    }

    private void onUserInfoSuccess(SRMUserInfo srmUserInfo) {
        Hippius.putConfig("srm_user_info", srmUserInfo);
        // The fetched id replaces the stored user id. The tenant call below uses that id for both
        // the request and the cache key.
        SPConfig.putString("sp_userid", srmUserInfo.getId());
        SPConfig.putString("srm_user_info", mGson.toJson(srmUserInfo));
        RxBus.get().postSticky(new UserInfoChangeEvent());
        apiService.getTenantUserInfos(srmUserInfo.getId(), srmUserInfo.getTenantId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(infos -> onTenantUserInfosAccept(srmUserInfo.getId(), infos), this::onUserInfoError);
    }

    /**
     * The user's employee records per tenant: cached under the key getUserInfo reads, then put in
     * the config and posted as getUserInfo does with the cached ones.
     */
    private void onTenantUserInfosAccept(String userId, ArrayList<TenantUserInfo> tenantUserInfos) {
        SPConfig.putString("sp_user_tenant_info" + userId, mGson.toJson(tenantUserInfos));
        Hippius.putConfig("tenant_user_info", tenantUserInfos);
        RxBus.get().postSticky(new UserInfoEvent(tenantUserInfos));
    }

    private void onUserInfoError(Throwable thr) {
        String[] error = getError(thr);
        // Expects getError to return the code as integer text at index 0 and the message at index
        // 1.
        getView().onError(Integer.valueOf(error[0]), error[1]);
    }


    private void onAcceptOptions(ArrayList<Option> options) {
        if (options != null) {
            Hippius.putConfig("options", options);
            RxBus.get().postSticky(new OptionsEvent());
        }
    }

    private void onOptionsError(Throwable thr) {
        // On failure an empty list is stored and the event is still posted, so listeners are
        // notified either way.
        Hippius.putConfig("options", new ArrayList<Option>());
        RxBus.get().postSticky(new OptionsEvent());
        thr.printStackTrace();
    }

    public void getOptions() {
    }

    public void checkAppUpdate() {
        String spSrmLanguage = Utils.getSPSrmLanguage();
        // Sends a fixed app code, the android platform, the installed version and the saved
        // language.
        apiService.checkAppUpdate("ZHENCAIYUN", "android", DeviceUtil.getAppVersion(), spSrmLanguage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAppVersionAccept, this::onAppVersionError);
    }

    private void onAppVersionAccept(final AppVersionResponse response) {
        // Failed responses, or ones without an update flag, are ignored and the view is not
        // called.
        if (!response.isFailed() && response.getVersionUpdateFlag() != null) {
            RxBus.get().postSticky(response);
            final int type = response.getVersionUpdateFlag();
            // The second argument is true only when the flag is negative.
            getView().afterCheckoutAppVersion(response, (type < 0));
        }
    }

    private void onAppVersionError(Throwable thr) {
        thr.printStackTrace();
        // The view is still called, with a null response and false.
        getView().afterCheckoutAppVersion(null, false);
    }

    public void getCustomizesComponents() {
        String userInfoJson = SPConfig.getString("srm_user_info", "");
        // The organization id comes from the cached user info rather than from the server.
        SRMUserInfo srmUserInfo = new Gson().fromJson(userInfoJson, SRMUserInfo.class);
        apiService.getCustomizesInfo(srmUserInfo.getOrganizationId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::customizesInfoAccept, this::getError);

    }

    @Override
    public JsonObject customizesInfoAccept(Object o) {
        // The base presenter turns the raw response into a JsonObject, which the view then applies
        // and this method returns.
        JsonObject jsonObject= super.customizesInfoAccept(o);
        getView().customizesComponentApply(jsonObject);
        return jsonObject;
    }

    /**
     * 修改用户语言环境
     */
    public synchronized void updateLanguage(String lang){
        // synchronized covers only building and subscribing the call; the response is handled
        // later on the main thread.
        globalApiService.updateLanguage(lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this :: onUpdateLanguageSuccess, this:: getError);
    }

    private void onUpdateLanguageSuccess(Response<ResponseBody> response) {
        LogUtils.d("onUpdateLanguageSuccess", response.toString());
        // Only 204 counts as success. Any other status throws with the error body text, which
        // RxJava routes to the getError handler, so updateLanguageSuccess is never reached.
        if(response.code() != 204){
            String error;
            try {
                error = response.errorBody().string();
            } catch (IOException e) {
                error = e.getMessage();
            }
            throw new RuntimeException(error);
        }
        getView().updateLanguageSuccess();
        LogUtils.d("success", response.toString());
    }

    public void collectUserSurvey(){
    }

    private void onCollectUserSurveyAccept(Response<Void> response ){
        return;
    }

    private void  onCollectUserSurveyError(Throwable throwable){
        return;
    }
}
