/*
 * Holds a singleton Retrofit client for uploads. It uses a shorter 15-second connect timeout,
 * 50-second read and write timeouts, and StringConverterFactory instead of Gson. Its interceptor
 * only adds the bearer access token. It sends no cookies, language or content type, and does not
 * react to 401.
 */
package com.zennomex.baselibrary.net;

import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * description: the retrofit client upload instance
 */
public class RetrofitUploadClient {

    private static final String TAG = "RetrofitUploadClient";

    private Retrofit mRetrofit;
    private OkHttpClient.Builder builder;

    private RetrofitUploadClient() {
        builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .addInterceptor(this::headerInterceptor);
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.host("https://gateway.example"))
                .client(builder.build())
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitUploadClient getInstance() {
        return SingletonHolder.instance;
    }

    public <T> T getService(Class<T> serviceClass) {
        return mRetrofit.create(serviceClass);
    }

    private Response headerInterceptor(Interceptor.Chain chain) throws IOException {
        String url = chain.request().url().uri().toString();
        Request.Builder builder = chain.request().newBuilder()
                .addHeader("Authorization", "bearer " + Hippius.getAccessToken());
        return chain.proceed(builder.build());
    }

    /**
     * The instance is created on the first getInstance call through class initialization.
     */
    private static class SingletonHolder {
        private static final RetrofitUploadClient instance = new RetrofitUploadClient();
    }

}
