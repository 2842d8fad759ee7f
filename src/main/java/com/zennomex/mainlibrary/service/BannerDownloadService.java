package com.zennomex.mainlibrary.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.Banner;
import com.zennomex.baselibrary.greendao.gen.BannerDao;
import com.zennomex.baselibrary.net.download.DownloadCallback;
import com.zennomex.baselibrary.net.download.RetrofitDownloadClient;
import com.zennomex.baselibrary.utils.GsonUtil;
import com.zennomex.baselibrary.utils.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Started-only service: it reads a JSON list of banners from EXTRA_SPLASH, downloads each picture
 * into the splash directory and stores a Banner row with the local file name. onBind returns null,
 * so it cannot be bound.
 */
public class BannerDownloadService extends Service {
    public static final String EXTRA_SPLASH = "extra_splash";
    private static final String TAG = "BannerDownloadService";

    /**
     * Keyed by the full download URL, which includes the access token. Entries are never removed
     * while the service lives.
     */
    private ArrayMap<String,Banner> downloadMap = new ArrayMap<>();
    /**
     * Maps the same tokened download URL back to the plain picture URL, used by the callbacks for
     * logging and storage.
     */
    private ArrayMap<String,String> urlMap = new ArrayMap<>();
    private MyHandler handler = null;
    private BannerDao bannerDao;
    private String splashDir;

    private ArrayList<Banner> bannerList;

    @Override
    public void onCreate() {
        super.onCreate();
        // Pictures are written under the app's external files dir in "splash/"; the path keeps a
        // trailing separator.
        splashDir = getExternalFilesDir(null).getAbsolutePath()+ File.separator+"splash"+ File.separator;

        bannerDao = GreenDaoManager.getInstance().getDaoSession().getBannerDao();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default return of onStartCommand lets the system restart the service with a null
        // intent, so the intent must be checked.
        if(intent != null) {
            Type userListType = new TypeToken<ArrayList<Banner>>() {
            }.getType();
            bannerList = (ArrayList<Banner>) GsonUtil.toJavaObject(intent.getStringExtra(EXTRA_SPLASH),userListType);
            // Only a non-null parsed list starts downloads.
            if(bannerList != null){
                downloadBanners(bannerList);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadBanners(ArrayList<Banner> bannerList){
        // Created once and reused by later start commands.
        if(handler == null){
            handler = new MyHandler(this);
        }
        for (int i = 0; i < bannerList.size(); i++) {
            Message message = new Message();
            message.obj = bannerList.get(i);
            // Downloads are staggered 200 ms apart, so the fourth banner (index 3) is requested
            // after 600 ms.
            handler.sendMessageDelayed(message,i*200);
        }

    }

    private void downloadBanners(Banner banner, String url){
            downloadMap.put(url,banner);
        // The local file name is the current time in milliseconds.
        RetrofitDownloadClient.getInstance().downloadFile(0, url, String.valueOf(System.currentTimeMillis()), splashDir, downloadCallback);
    }

    private DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onProgress(String url, int progress) {

        }

        @Override
        public void onPause(String url) {

        }

        @Override
        public void onCompleted(String url, String fileName) {
            // the download url carries the access token, so only the picture url is logged
            LogUtils.d(TAG,urlMap.get(url)+"-"+fileName);
            // Writes a fresh Banner whose picUrl is the plain picture URL, not the tokened
            // download URL, plus the saved file name.
            Banner banner = BannerDownloadService.this.downloadMap.get(url);
            if(banner != null){
                Banner banne = new Banner();
                banne.setBannerId(banner.getBannerId());
                banne.setValidDateTo(banner.getValidDateTo());
                banne.setValidDateFrom(banner.getValidDateFrom());
                banne.setShowTime(banner.getShowTime());
                banne.setRedirectUrl(banner.getRedirectUrl());
                banne.setNotShowFlag(banner.getNotShowFlag());
                banne.setPicUrl(urlMap.get(url));
                banne.setLastUpdateDate(banner.getLastUpdateDate());
                banne.setFileName(fileName);
                banne.setType(banner.getType());
                banne.setTenantId(banner.getTenantId());
                banne.setSequence(banner.getSequence());
                bannerDao.insertOrReplace(banne);
            }
        }

        @Override
        public void onError(String url, String message) {
            LogUtils.e(TAG,urlMap.get(url)+"-"+message);

        }
    };

    /**
     * Holds the service only weakly, so pending delayed messages do not keep it alive. A message
     * that arrives after the service is gone is dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<BannerDownloadService> serviceWeakReference;

        public MyHandler(BannerDownloadService service){
            serviceWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Banner banner = (Banner) msg.obj;
            // Wraps the picture URL in the gateway redirect endpoint. The access token is read
            // when each message is handled, not when the list arrives.
            String imgUrl = new StringBuilder().append(Constants.host("https://gateway.example")).append("/").toString()
                    .concat("hfle/v1/files/redirect-url?bucketName=").concat("private-bucket")
                    .concat("&access_token=").concat(Hippius.getAccessToken())
                    .concat("&url=").concat(Uri.encode(banner.getPicUrl()));
            BannerDownloadService service = serviceWeakReference.get();
            if(service != null){
                service.downloadBanners(banner,imgUrl);
                service.urlMap.put(imgUrl,banner.getPicUrl());
            }

        }
    }

}
