/*
 * Downloads a URL into a directory and reports progress, completion and errors to a
 * DownloadCallback on the Android main thread. An OkHttp interceptor runs first on each response
 * and stores a file name, taken from the Content-Disposition header or else from the URL, in a
 * synchronized map keyed by request URL. The Rx observer then reads that name back, streams the
 * body to disk on an io thread, and posts each event as a Message to a main-looper Handler. The
 * map is shared between OkHttp's thread and the observer's thread, and the interceptor fills it
 * before the body reaches onNext.
 */
package com.zennomex.baselibrary.net.download;

import com.zennomex.baselibrary.config.Constants;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;

import com.zennomex.baselibrary.net.ApiService;
import com.zennomex.baselibrary.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 * 文件下载客户端类
 * 暂时没有处理任务暂停，如果需要处理任务暂停，在onNext中，使用 while(isPause(url)){} 进行处理
 */
public class RetrofitDownload2Client {
    private static final String TAG = "RetrofitDownload2Client";
    private ApiService mApiService;
    private OkHttpClient.Builder builder;
    /**
     * Holds two entries per response: the request URL as OkHttp formats it, and its URL-decoded
     * form. The shown code never removes an entry.
     */
    private Map<String, String> fileNameMap = Collections.synchronizedMap(new ArrayMap<>());
    /**
     * Runs on the main looper, so every DownloadCallback method is invoked on the UI thread; it
     * unpacks the callback, URL, progress and message that onCallback put into the Message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadCallback callback = (DownloadCallback) msg.obj;
            String url = msg.getData().getString("URL");
            int progress = msg.getData().getInt("PROGRESS");
            String message = msg.getData().getString("MESSAGE");
            // The TYPE_ fields work as case labels because they are final ints set from constants,
            // even though they are declared below this block; any other what value is ignored.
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
     * Message.what codes shared by onCallback and the handler; they must stay distinct.
     */
    private final int TYPE_PROGRESS = 0;
    private final int TYPE_COMPLETE = 1;
    private final int TYPE_PAUSE = 2;
    private final int TYPE_ERROR = 3;

    private RetrofitDownload2Client() {
        // Registering the interceptor on this client makes every response pass through intercept,
        // so fileNameMap is filled before Retrofit hands the body to onNext.
        builder = new OkHttpClient.Builder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .addInterceptor(chain -> intercept(chain));
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(Constants.host("https://gateway.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mApiService = retrofit.create(ApiService.class);
    }

    /**
     * The holder class is initialized on the first call, so the single instance and its Retrofit
     * setup are built lazily, once, under the JVM's class-initialization locking.
     */
    public static RetrofitDownload2Client getInstance() {
        return RetrofitDownload2Client.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final RetrofitDownload2Client instance = new RetrofitDownload2Client();
    }

    /**
     * Passes a null targetName, so the file takes the name the interceptor derived from the
     * response.
     */
    public void downloadFile(String url, String localPath, DownloadCallback callback) {
        downloadFile(url, null, localPath, callback);
    }

    /**
     * 下载文件
     *
     * @param url        下载路径，不能为空
     * @param targetName 自定义文件名称，可以为空，如果为空直接使用网络文件名称
     * @param localPath  本地文件路径
     * @param callback   下载回调
     */
    public void downloadFile(String url, String targetName, String localPath, DownloadCallback callback) {
        // The request and the file writing both run on Schedulers.io(). The Disposable is not
        // kept, so the shown code never cancels a started download.
        mApiService.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String fileName = targetName;
                        // A caller-supplied name wins. Otherwise the name is looked up by the
                        // exact URL, then by the URL with an explicit default port removed, since
                        // the stored key may lack it.
                        if (targetName == null) {
                            fileName = fileNameMap.get(url);
                            if (fileName == null) {
                                if (url.startsWith("https")) {
                                    String https = url.replace(":443", "");
                                    fileName = fileNameMap.get(https);
                                } else if (url.startsWith("http")) {
                                    String http = url.replace(":80", "");
                                    fileName = fileNameMap.get(http);
                                }
                            }
                        }

                        File file = new File(localPath, fileName);

                        // contentLength() is -1 when the length is unknown, and the percentage
                        // below then stays 0.
                        long totalLength = responseBody.contentLength();
                        LogUtils.e(TAG, totalLength + "=====" + fileName);
                        InputStream inputStream = responseBody.byteStream();
                        BufferedOutputStream bufferedOutputStream = null;
                        try {
                            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                            byte[] bytes = new byte[1024 << 1];
                            long progress = 0;
                            int progressStep;

                            while ((progressStep = inputStream.read(bytes, 0, bytes.length)) != -1) {
                                bufferedOutputStream.write(bytes, 0, progressStep);
                                progress += progressStep;
                                // For example, 512 of 2048 bytes gives 25. A progress message is
                                // posted after every read, even when the percentage has not
                                // changed.
                                int proc = totalLength > 0 ? (int) ((progress * 100) / totalLength) : 0;
                                // Every callback goes through the main-thread handler.
                                onCallback(callback, url, TYPE_PROGRESS, proc, null);
                            }
                            // Flushes the buffered bytes to the file before the completion
                            // message, which carries the absolute path.
                            bufferedOutputStream.flush();
                            onCallback(callback, url, TYPE_COMPLETE, 100, file.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            onCallback(callback, url, TYPE_ERROR, 0, e.getLocalizedMessage());
                        } finally {
                            // The input is always closed. The output is closed only if its
                            // FileOutputStream was opened.
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (bufferedOutputStream != null) {
                                try {
                                    bufferedOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the request itself fails, for example on a network error or
                        // on a non-2xx status, which the RxJava2 adapter reports as an error for a
                        // body-typed call.
                        onCallback(callback, url, TYPE_ERROR, 0, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Proceeds with the request unchanged and records the derived file name under both the raw and
     * the decoded URL, so either form of the caller's URL finds it in onNext.
     */
    private Response intercept(Interceptor.Chain chain) throws IOException {
        String url = chain.request().url().uri().toString();
        Response response = chain.proceed(chain.request());
        String attachmentName = getNetFileName(response, url);
        fileNameMap.put(url, attachmentName);
        url = URLDecoder.decode(url, "UTF-8");
        fileNameMap.put(url, attachmentName);
        return response;
    }


    /**
     * The header name is tried first, then the last URL segment, and "nofilename" is used when
     * both reduce to empty or null.
     */
    public static String getNetFileName(Response response, String url) {
        String fileName = toBaseName(getHeaderFileName(response));
        if (TextUtils.isEmpty(fileName)) {
            fileName = toBaseName(getUrlFileName(url));
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = "nofilename";
        }
        return fileName;
    }

    /**
     * Reduces a name to its last path segment so a header or URL cannot point the file outside
     * localPath; returns null for "." or "..".
     */
    private static String toBaseName(String name) {
        if (name == null) {
            return null;
        }
        // For example, "a/b\\c.txt" gives index 3 and the base name "c.txt"; with no separator the
        // index is -1 and the whole trimmed name is kept.
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String baseName = name.substring(index + 1).trim();
        if (".".equals(baseName) || "..".equals(baseName)) {
            return null;
        }
        return baseName;
    }

    private static String getHeaderFileName(Response response) {
        String dispositionHeader = response.header("Content-Disposition");
        if (dispositionHeader != null) {
            String split = "filename=";
            int indexOf = dispositionHeader.indexOf(split);
            if (indexOf != -1) {
                // Takes everything after "filename=" to the end of the header, so later parameters
                // stay attached. For example, attachment; filename="r.pdf" gives "r.pdf" with
                // quotes, and the quotes are removed below.
                String fileName = dispositionHeader.substring(indexOf + split.length(), dispositionHeader.length());
                if (fileName.toLowerCase().contains("?utf-8?")) {
                    // Handles an RFC 2047 encoded word "=?utf-8?b?...?=" by Base64-decoding the
                    // text between the prefix and the last "?=".
                    int utf = fileName.toLowerCase().indexOf("=?utf-8?b?");
                    int end = fileName.toLowerCase().lastIndexOf("?=");
                    if (utf >= 0 && end > 0) {
                        // 得到utf-8编码的base64字符串
                        String base64String = fileName.substring(utf + "=?utf-8?b?".length(), end);
                        // Flag 2 is Base64.NO_WRAP. The bytes become a String in the platform
                        // default charset.
                        fileName = new String(Base64.decode(base64String, 2));
                    }
                }
                try {
                    // Percent-decodes the name, which also turns any '+' into a space.
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                fileName = fileName.replaceAll("\"", "");
                LogUtils.e(TAG, fileName + "=======");

                return fileName;
            }

        }
        return null;
    }

    /**
     * Returns the text after the last '/', including any query string; for example,
     * ".../b.zip?x=1" gives "b.zip?x=1".
     */
    private static String getUrlFileName(String url) {
        int indexOf = url.lastIndexOf("/");
        String fileName = url.substring(indexOf + 1);
        return fileName;
    }

    /**
     * Called from the io thread and packs the event into a Bundle so the handler can replay it on
     * the main thread.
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

}
