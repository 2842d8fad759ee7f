/*
 * Runs app package downloads as a started service: each request's resource URL is rewritten into a
 * token-bearing gateway redirect URL and handed to RetrofitDownloadClient, and the finished zip is
 * extracted into a per-menu folder under the internal apps directory. Three maps keyed by the
 * rewritten URL tie the client's callbacks back to the Application, its original URL and a server
 * survey id. Progress, pause, completion and errors go out over RxBus as AppDownloadEvents
 * carrying the original URL. Each attempt is reported to the hotfix survey endpoint once at start
 * and once with its outcome, and lists of apps are fed through a Handler that staggers their
 * starts.
 */
package com.zennomex.baselibrary.service;

import com.zennomex.baselibrary.config.Constants;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.Hotfix;
import com.zennomex.baselibrary.dto.HotfixResponse;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TApplication;
import com.zennomex.baselibrary.greendao.gen.TApplicationDao;
import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.net.download.DownloadCallback;
import com.zennomex.baselibrary.net.download.RetrofitDownloadClient;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.utils.Zip4jUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AppDownloadService extends Service {
    private static final String TAG = "AppDownloadService";
    public static final String EXTRA_APP = "extra_app";
    public static final String EXTRA_ACTION = "extra_action";
    public static final String EXTRA_APP_LIST = "extra_app_list";
    public static final int ACTION_START = 0;
    public static final int ACTION_PAUSE = 1;

    /**
     * Ends with a separator, so a menu id can be appended directly to form the extraction folder.
     */
    private String appsDir;
    /**
     * Applications being downloaded, keyed by the rewritten URL that the client reports in its
     * callbacks; unZipFile reads the menu id from here.
     */
    private ArrayMap<String, Application> downloadMap = new ArrayMap<>();
    /**
     * Rewritten URL to original menu resource URL, so bus events carry the URL callers know.
     */
    private ArrayMap<String, String> urlMap = new ArrayMap<>();
    /**
     * Rewritten URL to the id returned by the start survey; if the start report failed or has not
     * yet returned, lookups give null and the result report is sent with a null id.
     */
    private ArrayMap<String, String> urlIdMap = new ArrayMap<>();
    /**
     * May be null, so onUnZipAccept checks it before writing to the database.
     */
    IAppsProvider iAppsProvider;
    private TApplicationDao tApplicationDao;
    /**
     * Created on the first list request and reused for later ones.
     */
    private MyHandler handler = null;
    private ApiService apiService;
    /**
     * Sent with each start survey; empty when no server device id is stored.
     */
    private String deviceId;

    @Override
    public void onCreate() {
        super.onCreate();
        this.apiService = RetrofitClient.getInstance().getService(ApiService.class);
        this.deviceId = SPConfig.getString("sp_device_id_from_server", "");
        ARouter.getInstance().inject(this);
        iAppsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
        tApplicationDao = GreenDaoManager.getInstance().getDaoSession().getTApplicationDao();
        // mkdir creates only the last folder level; the files directory itself comes from the
        // platform.
        appsDir = getFilesDir().getAbsolutePath() + File.separator + "apps" + File.separator;
        File file = new File(appsDir);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored.
        if (intent != null) {
            Application app = intent.getParcelableExtra(EXTRA_APP);
            // A missing action defaults to 0, which is ACTION_START.
            int action = intent.getIntExtra(EXTRA_ACTION, 0);
            if (app != null) {
                downloadApplication(app, action);
            } else {
                // Without a single app the intent is read as a batch, and batch entries are always
                // started, never paused.
                ArrayList<Application> apps = intent.getParcelableArrayListExtra(EXTRA_APP_LIST);
                downloadApplicationList(apps);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Posts one delayed message per app, 200 ms apart (the first at once, the third at 400 ms), so
     * starts, survey calls and download requests are spread out; each message runs
     * downloadApplication with ACTION_START.
     */
    private void downloadApplicationList(ArrayList<Application> apps) {
        if (handler == null) {
            handler = new MyHandler(this);
        }
        for (int i = 0; i < apps.size(); i++) {
            Message message = new Message();
            message.obj = apps.get(i);
            handler.sendMessageDelayed(message, i * 200);
        }
    }

    /**
     * Holds the service only weakly, so queued messages do not keep it reachable; a message
     * handled after the service is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AppDownloadService> serviceWeakReference;

        public MyHandler(AppDownloadService service) {
            serviceWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Application application = (Application) msg.obj;
            AppDownloadService service = serviceWeakReference.get();
            if (service != null) {
                service.downloadApplication(application, ACTION_START);
            }
        }
    }

    /**
     * Builds the gateway redirect URL from the host, the private bucket, the current access token
     * and the encoded original resource (a/b.zip becomes url=a%2Fb.zip). Pause rebuilds the URL
     * the same way, so a pause only matches a running download if the access token is unchanged
     * since it started.
     */
    private void downloadApplication(Application app, int action) {
        String originUrl = app.getMenuResource();
        StringBuilder downloadUrl = new StringBuilder();
        downloadUrl.append(Constants.host("https://gateway.example"));
        downloadUrl.append("/");
        downloadUrl.append("hfle/v1/");
        downloadUrl.append("files/redirect-url?");
        downloadUrl.append("bucketName=");
        downloadUrl.append("private-bucket");
        downloadUrl.append("&access_token=");
        downloadUrl.append(Hippius.getAccessToken());
        downloadUrl.append("&url=");
        downloadUrl.append(Uri.encode(app.getMenuResource()));
        // From here app.getMenuResource() returns the rewritten URL, which download, pause and the
        // survey callback all use as their key.
        app.setMenuResource(downloadUrl.toString());

        //原始url与含有accesstoken的url对应
        urlMap.put(downloadUrl.toString(), originUrl);

        // Any other action value only records the URL mapping.
        if (action == ACTION_START) {
            //downloadMap保存有accesstoken的Application模型信息
            downloadMap.put(app.getMenuResource(), app);
            download(app);
        } else if (action == ACTION_PAUSE) {
            pause(app);
        }
    }

    private void download(final Application app) {
        collectHotfixSurvey(app);
        String fileName = app.getMenuId() + ".zip";
        String url = app.getMenuResource();
        // A URL the client reports as paused has its pause flag set to false before the request is
        // made again.
        if (RetrofitDownloadClient.getInstance().isPause(url)) {
            RetrofitDownloadClient.getInstance().pause(url, false);
        }
        // The value saved under this URL, or 0 if none, is passed as the range; since the key
        // contains the access token, a new token finds no saved value and gives 0.
        long range = SPConfig.getLong(url, 0);
        RetrofitDownloadClient.getInstance().downloadFile(range, url, fileName, appsDir, downloadCallback);
    }

    /**
     * Sends the start record with success flag "0" plus menu, device and version ids; the lambda
     * reads app.getMenuResource() when the response arrives, which by then is the rewritten URL.
     */
    private void collectHotfixSurvey(Application app) {
        Hotfix hotfix = new Hotfix();
        hotfix.setMenuId(app.getMenuId());
        hotfix.setDeviceId(deviceId);
        hotfix.setSuccessFlag("0");
        hotfix.setMenuVersionId(String.valueOf(app.getVersionId()));
        apiService.collectHotfixSurvey(hotfix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hotfixResponse -> onCollectAccept(app.getMenuResource(), hotfixResponse),
                        throwable -> onCollectError(throwable));
    }

    /**
     * Despite the parameter name, the key received is the rewritten URL, matching what the
     * download callbacks look up.
     */
    private void onCollectAccept(String originUrl, HotfixResponse hotfixResponse) {
        if (!hotfixResponse.isFailed()) {
            urlIdMap.put(originUrl, hotfixResponse.getId());
        }
    }

    /**
     * Also used for result reports; errors are only logged, so a failed survey never affects the
     * download.
     */
    private void onCollectError(Throwable throwable) {
        LogUtils.e(TAG, throwable.getMessage() + "");
    }

    /**
     * Second report for an attempt, identified only by the start report's id: "1" after a
     * successful unzip, "0" with a message after a download or unzip failure.
     */
    private void collectHotfixSurveyResult(String id, String successFlag, String errorMessage) {
        Hotfix hotfix = new Hotfix();
        hotfix.setId(id);
        hotfix.setSuccessFlag(successFlag);
        hotfix.setErrorMessage(errorMessage);
        apiService.collectHotfixSurvey(hotfix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hotfixResponse -> onCollectResult(hotfixResponse),
                        throwable -> onCollectError(throwable));

    }

    /**
     * The response to a result report is not used.
     */
    private void onCollectResult(HotfixResponse hotfixResponse) {
    }

    private void onCollectResultError(Throwable throwable) {
    }

    /**
     * Only flags the URL in the download client; the pause bus event is posted in onPause, not
     * here.
     */
    private void pause(final Application app) {
        final String url = app.getMenuResource();
        RetrofitDownloadClient.getInstance().pause(url, true);
    }

    /**
     * Each callback receives the rewritten URL and translates it through urlMap before posting;
     * progress uses a plain post, while pause, completion and errors use postSticky.
     */
    private DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onProgress(final String url, int progress) {
            LogUtils.e(TAG, url + ":" + progress);
            RxBus.get().post(new AppDownloadEvent(AppDownloadEvent.STATUS_PROGRESS, urlMap.get(url), progress));
        }

        @Override
        public void onPause(String url) {
            LogUtils.e(TAG, url + ":pause");
            RxBus.get().postSticky(new AppDownloadEvent(AppDownloadEvent.STATUS_PAUSE, urlMap.get(url)));
        }

        @Override
        public void onCompleted(final String url, String path) {
            LogUtils.e(TAG, url + ":complete:" + path);
            // No complete event is posted here; it follows only once extraction succeeds in
            // onUnZipAccept.
            unZipFile(url, path);
        }

        @Override
        public void onError(String url, String errorMessage) {
            Toast.makeText(Hippius.getApplicationContext(), Utils.getString(R.string.base_download_fail) + ":" + errorMessage, Toast.LENGTH_SHORT).show();
            // Reports failure with the client's message, then posts an error event with the
            // original URL.
            collectHotfixSurveyResult(urlIdMap.get(url), "0", errorMessage);
            RxBus.get().postSticky(new AppDownloadEvent(AppDownloadEvent.STATUS_ERROR, urlMap.get(url)));
        }
    };

    /**
     * Extracts on an io thread into appsDir plus the menu id (menu 42 gives apps/42), then handles
     * the outcome on the main thread. The downloadMap lookup needs an entry for url, which
     * downloadApplication adds only for start actions.
     */
    private void unZipFile(final String url, String path) {
        final String menuDirPath = appsDir + downloadMap.get(url).getMenuId();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Zip4jUtils.unZipFile(path, menuDirPath);
                e.onNext(url);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url1 -> onUnZipAccept(url1, menuDirPath),
                        throwable -> onUnZipError(throwable, url));
    }

    /**
     * Every Application the provider returns for the original URL is stored with this same folder,
     * so apps sharing one package are saved together in one transaction.
     */
    private void onUnZipAccept(String url, String menuDirPath) {
        collectHotfixSurveyResult(urlIdMap.get(url), "1", null);
        if (iAppsProvider != null) {
            ArrayList<TApplication> tApplications = convertApplication2TApplication(iAppsProvider.getApplicationsByUrl(urlMap.get(url)), menuDirPath);
            tApplicationDao.insertOrReplaceInTx(tApplications);
        }
        RxBus.get().postSticky(new AppDownloadEvent(AppDownloadEvent.STATUS_COMPLETE, urlMap.get(url)));
    }

    /**
     * Uses the numeric menu id as row id, so a re-download replaces the menu's row; a menu id that
     * is not a valid long makes Long.parseLong throw.
     */
    private ArrayList<TApplication> convertApplication2TApplication(ArrayList<Application> applications, String menuDirPath) {
        ArrayList<TApplication> tApplications = new ArrayList<>();
        for (Application application : applications) {
            TApplication tApplication = new TApplication();
            tApplication.setId(Long.parseLong(application.getMenuId()));
            tApplication.setMenuId(application.getMenuId());
            tApplication.setMenuDirPath(menuDirPath);
            tApplication.setMenuName(application.getMenuName());
            tApplication.setMenuVersion(application.getMenuVersion());
            tApplications.add(tApplication);
        }
        return tApplications;
    }

    /**
     * Handles unzip failure like a download failure: a toast, a failure report with the exception
     * message, and a sticky error event with the original URL.
     */
    private void onUnZipError(Throwable throwable, String url) {
        throwable.printStackTrace();
        Toast.makeText(Hippius.getApplicationContext(), Utils.getString(R.string.base_unzip_fail), Toast.LENGTH_SHORT).show();
        collectHotfixSurveyResult(urlIdMap.get(url), "0", throwable.getMessage());
        RxBus.get().postSticky(new AppDownloadEvent(AppDownloadEvent.STATUS_ERROR, urlMap.get(url)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
