/*
 * Downloads a URL to a caller-named file in a directory, with resume and pause support, and
 * reports events to a DownloadCallback on the main thread. downloadFile sends a Range request that
 * starts at a given byte. On a 206 reply it writes the body after that many bytes of the existing
 * file; on a 200 reply it rewrites the file from byte 0. After every chunk it checks a per-URL
 * pause flag, passes the byte count to SPConfig, and posts progress through a main-looper Handler.
 * pause and isPause share the flag map under the instance lock.
 */
package com.zennomex.baselibrary.net.download;

import com.zennomex.baselibrary.config.Constants;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.ArrayMap;

import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.net.ApiService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 * 文件下载客户端类
 * 下载原理：每次存储下载过程中临时下载的文件大小
 * 第一步：网络请求，第1次传的是0，以后的是从已经下载的结束的值开始
 * 第二步：从网络请求中获取文件流
 * 第三步：创建临时文件，使用随机读写，进行追加写入进行下载显示进度
 *
 */
public class RetrofitDownloadClient {
    private static final String TAG = "RetrofitDownloadClient";
    private ApiService mApiService;
    private OkHttpClient.Builder builder;
    /**
     * Dispatches each Message built by onCallback to the callback on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadCallback callback = (DownloadCallback) msg.obj;
            String url = msg.getData().getString("URL");
            int progress = msg.getData().getInt("PROGRESS");
            String message = msg.getData().getString("MESSAGE");
            switch (msg.what) {
                default:
                    break;
                case TYPE_COMPLETE:
                    callback.onCompleted(url, message);
                    break;
                case TYPE_PAUSE:
                    callback.onPause(url);
                    break;
                case TYPE_PROGRESS:
                    callback.onProgress(url, progress);
                    break;
                case TYPE_ERROR:
                    callback.onError(url, message);
                    break;
            }
        }
    };
    /**
     * Message.what codes shared by onCallback and the handler.
     */
    private final int TYPE_PROGRESS = 0;
    private final int TYPE_COMPLETE = 1;
    private final int TYPE_PAUSE = 2;
    private final int TYPE_ERROR = 3;
    /**
     * Holds URLs that are marked paused. It is read and written only through the synchronized
     * pause and isPause.
     */
    private ArrayMap<String, Boolean> pauseMap = new ArrayMap<>();

    /**
     * Unlike the other download client, this one adds no interceptor, because the caller supplies
     * the file name.
     */
    private RetrofitDownloadClient() {
        builder = new OkHttpClient.Builder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(Constants.host("https://gateway.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mApiService = retrofit.create(ApiService.class);
    }

    /**
     * The holder idiom builds the single instance lazily on first use, and class initialization
     * makes that build thread-safe.
     */
    public static RetrofitDownloadClient getInstance() {
        return RetrofitDownloadClient.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final RetrofitDownloadClient instance = new RetrofitDownloadClient();
    }

    /**
     * 下载文件
     *
     * @param downloadLength 已下载的长度，作为请求的起始位置
     * @param downloadUrl    下载路径，不能为空
     * @param targetFileName 文件名称
     * @param localPath      本地文件路径
     * @param callback       下载回调
     */
    public void downloadFile(long downloadLength, String downloadUrl, String targetFileName, String localPath, DownloadCallback callback) {
        // The requested start byte; also the seek position and the starting progress count when the
        // server answers with that range.
        final long range = downloadLength;
        // Used only to decide whether an existing partial file sets the end of the requested
        // range.
        File file = new File(localPath, targetFileName);
        String endStr = "-";
        // With range 0 or no file the header is "bytes=0-", an open range that asks for the whole
        // file.
        if (file.exists() && range > 0) {
            endStr += file.length();
        }
        // Sends a Range header "bytes=range-end". When resuming, the end is the existing file's
        // length, otherwise the range is left open. For example, range 1000 with a 5000-byte
        // file gives "bytes=1000-5000".
        mApiService.download("bytes=" + Long.toString(range) + endStr, downloadUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Response<ResponseBody>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> reply) {
                        // Retrofit gives a null body for unsuccessful replies, so the status check
                        // below comes before any use of it.
                        ResponseBody response = reply.body();
                        InputStream input = null;
                        RandomAccessFile raf = null;
                        try {
                            // A non-2xx reply is turned into an HttpException, which the catch
                            // below reports as TYPE_ERROR.
                            if (!reply.isSuccessful()) {
                                throw new HttpException(reply);
                            }
                            // A server that ignores the Range header sends the whole file (200),
                            // which is written from the start.
                            final long start = reply.code() == 206 ? range : 0;
                            byte[] buffer = new byte[1024 << 1];
                            int len = 0;
                            input = response.byteStream();
                            // -1 when the server gives no length, which is why the size set below
                            // is clamped to 0.
                            long length = response.contentLength();  //获取下载的文件的大小
                            long lastProgress = start;
                            File myFile = new File(localPath, targetFileName);//指明文件保存的地址和名字
                            // The directory is created before the RandomAccessFile opens, because
                            // the open fails when the parent is missing.
                            File parent = new File(localPath);
                            if (!parent.exists()) {
                                parent.mkdirs();
                            }

                            //range开始保存的地方
                            raf = new RandomAccessFile(myFile, "rwd");
                            // A fresh download or a whole-file answer sizes the file to the response
                            // length. A resumed one keeps the size the file already has.
                            if (start == 0) {//如果range=0，就是刚开始下载，分配文件的磁盘空间
                                raf.setLength(length < 0 ? 0 : length);
                            }
                            // Bytes from this response are written from start: after the range bytes
                            // already on disk, or over the file from byte 0.
                            raf.seek(start);//让其从指定位置开始写数据
                            // Holds the last percentage seen, so unchanged values are not reported
                            // again and a pause reports the latest one.
                            int fileProgress = 0;
                            while ((len = input.read(buffer)) != -1) {
                                // Checked before each write, so a pause takes effect within one 2
                                // KiB chunk. The flag stays set, so pause(url, false) must be
                                // called before a new downloadFile for that URL, or it pauses
                                // again on the first chunk.
                                if (isPause(downloadUrl)) {
                                    onCallback(callback, downloadUrl, TYPE_PAUSE, fileProgress, null);
                                    return;
                                }

                                raf.write(buffer, 0, len);    //先写，然后再更新lastProgress的值
                                lastProgress += len;
                                // Called after each written chunk with the total byte position
                                // reached in the file.
                                SPConfig.putLong(downloadUrl, lastProgress);
                                // Divides by the file's current length. For example, a fresh
                                // 4000-byte download sized up front reports 25 after 1000 bytes.
                                int progress = (int) (100L * lastProgress / raf.length());  // 文件下载百分比
                                // Posts only a nonzero percentage that changed, so at most one
                                // message per percent.
                                if (progress > 0 && progress != fileProgress) {
                                    onCallback(callback, downloadUrl, TYPE_PROGRESS, progress, null);
                                }
                                fileProgress = progress;
                            }
                            // Reached only when the stream ends without a pause; the completion
                            // message carries localPath and targetFileName joined as they stand.
                            SPConfig.removeKey(downloadUrl);
                            onCallback(callback, downloadUrl, TYPE_COMPLETE, 100, localPath + targetFileName);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onCallback(callback, downloadUrl, TYPE_ERROR, 0, e.getMessage());
                            e.printStackTrace();
                        } finally {
                            // Also runs after a pause return, so the file, stream and body are
                            // closed on every exit.
                            try {
                                if (raf != null) {
                                    raf.close();
                                }
                                if (input != null) {
                                    input.close();
                                }
                                if (response != null) {
                                    response.close();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the request fails before any reply arrives, such as on a
                        // connection or timeout error.
                        onCallback(callback, downloadUrl, TYPE_ERROR, 0, e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Called from the io thread and packs the event into a Bundle that the main-thread handler
     * reads back.
     */
    private void onCallback(DownloadCallback callback, String downloadUrl, int type, int progress, String message) {
        Message mMessage = new Message();
        mMessage.what = type;
        mMessage.obj = callback;
        Bundle bundle = new Bundle();
        bundle.putString("URL", downloadUrl);
        bundle.putInt("PROGRESS", progress);
        bundle.putString("MESSAGE", message);
        mMessage.setData(bundle);
        handler.sendMessage(mMessage);
    }


    /**
     * Clearing the flag removes the entry, so resumed URLs do not stay in the map.
     */
    public synchronized void pause(String url, boolean isPause) {
        if (isPause) {
            pauseMap.put(url, isPause);
        } else {
            pauseMap.remove(url);
        }
    }

    /**
     * An unknown URL counts as not paused.
     */
    public synchronized boolean isPause(String url) {
        Boolean pause = pauseMap.get(url);
        if (pause == null) {
            return false;
        } else {
            return pause;
        }
    }
}
