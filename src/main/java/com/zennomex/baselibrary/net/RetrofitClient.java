/*
 * Builds two lazily created singleton Retrofit clients over OkHttp, each with 25-second timeouts,
 * Gson with a fixed date format, and RxJava2 call adapters. They differ only in their interceptor.
 * The getInstance client adds language, the access token and cookies stored per path. The
 * myGetInstance client uses the other token and sends no cookies. Both interceptors route a 401 to
 * logOut, which collapses repeated calls within one second into a single logout posted on the main
 * thread.
 */
package com.zennomex.baselibrary.net;

import com.zennomex.baselibrary.config.Constants;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zennomex.baselibrary.activity.ILoginActivity;
import com.zennomex.baselibrary.activity.ISplashActivity;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * description: the retrofit client instance
 */
public class RetrofitClient {

    private static final String TAG = "RetrofitClient";

    /**
     * Passing this to the private constructor selects the client built around myHeaderInterceptor.
     */
    private static final String MYTOKEN = "1";

    /**
     * Keyed by encoded URL path, each value is the set of raw Set-Cookie header strings. It is
     * concurrent because the interceptor runs on OkHttp's request threads.
     */
    private Map<String, HashSet> cookieMap = new ConcurrentHashMap<>();
    private final Charset UTF8 = Charset.forName("UTF-8");
    private Retrofit mRetrofit;
    private OkHttpClient.Builder builder;

    //防止重复退出登录的标记
    private volatile boolean isLoginStatus = false;
    /**
     * A single shared instance, so removeCallbacks in logOut can drop a still-pending logout
     * before posting it again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Utils.logout();
        }
    };
    private Handler handler;

    private RetrofitClient() {
        builder = new OkHttpClient.Builder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .addInterceptor(this::headerInterceptor);
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.host("https://gateway.example"))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private RetrofitClient(String myToken) {
        // With the MYTOKEN argument, which MySingletonHolder passes, the client is built with
        // myHeaderInterceptor. With any other argument, mRetrofit stays unset.
        if (myToken == "1") {
            builder = new OkHttpClient.Builder()
                    .connectTimeout(25, TimeUnit.SECONDS)
                    .readTimeout(25, TimeUnit.SECONDS)
                    .writeTimeout(25, TimeUnit.SECONDS)
                    .addInterceptor(this::myHeaderInterceptor);
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(Constants.host("https://gateway.example"))
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.instance;
    }

    public static RetrofitClient myGetInstance() {
        return MySingletonHolder.instance;
    }

    /**
     * Reads Retrofit's callFactory as the OkHttpClient and overwrites its connect, read and write
     * timeout fields with timeOut converted to milliseconds, so 10 becomes 10000 for all three.
     * Any exception is printed and stops the remaining steps, and timeouts already written stay
     * changed.
     */
    public void setConnectTimeOut(int timeOut) {
        try {
            Field field = mRetrofit.getClass().getDeclaredField("callFactory");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(mRetrofit);
            Field cField = client.getClass().getDeclaredField("connectTimeout");
            cField.setAccessible(true);
            cField.setInt(client, timeOut * 1000);


            Field rField = client.getClass().getDeclaredField("readTimeout");
            rField.setAccessible(true);
            rField.setInt(client, timeOut * 1000);

            Field wField = client.getClass().getDeclaredField("writeTimeout");
            wField.setAccessible(true);
            wField.setInt(client, timeOut * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> T getService(Class<T> serviceClass) {
        return mRetrofit.create(serviceClass);
    }

    private Response headerInterceptor(Interceptor.Chain chain) throws IOException {
        String cookiePath = chain.request().header("srm-cookie-path");
        String url = chain.request().url().uri().toString();
        // srm-cookie-path is read above and then stripped, so it only tells this interceptor where
        // to store returned cookies and never reaches the server.
        Request.Builder builder = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept-Language", Utils.srmLanguageToLanguage(Utils.getSPSrmLanguage()))
                .removeHeader("srm-cookie-path");
        // The bearer token is skipped when it is null or the URL contains /public/.
        if (Hippius.getAccessToken() != null && !url.contains("/public/")) {
            builder.addHeader("Authorization", "bearer " + Hippius.getAccessToken());
        }
//        cookie管理
        String path = chain.request().url().encodedPath();
        // Only cookies stored under exactly this request path are sent, one Cookie header each.
        HashSet set = cookieMap.get(path);
        if (set != null && set.size() > 0) {
            for (Object cookie : set) {
                builder.addHeader("Cookie", (String) cookie);
            }

        }
        Response response = chain.proceed(builder.build());
        // Every comma-separated path gets the same new set, replacing what was there. For example,
        // a,/b stores under /a and /b.
        if (!StringUtils.isEmpty(cookiePath) && !response.headers("Set-Cookie").isEmpty()) {
            HashSet cookies = new HashSet();
            for (String header : response.headers("Set-Cookie")) {
                cookies.add(header);
            }
            String[] paths = cookiePath.split(",");
            for (String mPath : paths
            ) {
//                path缺少开头的/时补上
                if (!mPath.startsWith("/")) {
                    mPath = "/" + mPath;
                }
                cookieMap.put(mPath, cookies);
            }
        }
        // A 401 logs out unless there is no current activity, or it is a login activity showing
        // its login page, or it is a splash activity.
        if (response.code() == 401 && Hippius.getCurrentActivity() != null && !(Hippius.getCurrentActivity() instanceof ILoginActivity
                && ((ILoginActivity) Hippius.getCurrentActivity()).isLoginPage()) && !(Hippius.getCurrentActivity() instanceof ISplashActivity)) {
            logOut();
        }
        return response;
    }

    private Response myHeaderInterceptor(Interceptor.Chain chain) throws IOException {
        String url = chain.request().url().uri().toString();
        Request.Builder builder = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept-Language", Utils.srmLanguageToLanguage(Utils.getSPSrmLanguage()));
        if (Hippius.getMyAccessToken() != null && !url.contains("/public/")) {
            builder.addHeader("Authorization", "bearer " + Hippius.getMyAccessToken());
        }
        Response response = chain.proceed(builder.build());

        if (response.code() == 401) {
            // This differs from headerInterceptor: it also logs out when there is no current
            // activity. It skips the logout only for a splash activity or a login activity on its
            // login page.
            if (Hippius.getCurrentActivity() == null ||
                    ((!(Hippius.getCurrentActivity() instanceof ILoginActivity) && !(Hippius.getCurrentActivity() instanceof ISplashActivity)) ||
                            (Hippius.getCurrentActivity() instanceof ILoginActivity && !((ILoginActivity) Hippius.getCurrentActivity()).isLoginPage() && !(Hippius.getCurrentActivity() instanceof ISplashActivity)))) {
                logOut();
            }
        }
        return response;
    }

    /**
     * 退出登录并跳转
     */
    private synchronized void logOut() {
        // The flag is written on every 401, even when the logout itself is suppressed below.
        Hippius.putConfig("LOGIN_FOR_401", "1");
        // The method is synchronized and isLoginStatus is volatile, so concurrent 401s from
        // several requests post only one logout until the flag clears.
        if (isLoginStatus) {
            return;
        }
        isLoginStatus = true;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(runnable);
        handler.post(runnable);
        //1s退出清理标记
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoginStatus = false;
            }
        }, 1000);
    }


    /**
     * Each holder creates its client when first touched by its getter, relying on class
     * initialization for one instance per holder.
     */
    private static class MySingletonHolder {
        private static final RetrofitClient instance = new RetrofitClient(MYTOKEN);
    }

    private static class SingletonHolder {
        private static final RetrofitClient instance = new RetrofitClient();
    }

}
