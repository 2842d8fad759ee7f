/*
 * Opens an OkHttp WebSocket to the gateway's mobile message path. The interceptor appends the
 * current access token and processor code as query parameters at each connect. Listener callbacks
 * keep the public status field in step and forward messages, closes and failures to the consumers
 * given to start, dropping the server's heartbeat text. start must run before either send, because
 * webSocket is only assigned there.
 */
package com.zennomex.baselibrary.net;

import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.utils.GsonUtil;
import com.zennomex.baselibrary.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * description: the WebSocket client
 */
public class WebSocketClient {
    private static final String TAG = "WebSocketClient";

    /**
     * Starts as READY and is written from OkHttp's listener thread once start has run.
     */
    public WebSocketStatus status = WebSocketStatus.READY;
    private WebSocket webSocket;
    private OkHttpClient client;
    private Request request;
    private static final String WS_URL = "/smbl/websocket/mobile/message";
    private static final String MOBILE_SOCKET_PROCESS_CODE = "mobileWebSocketHandler";
    private static final String HEART_BEAT_MSG = "hzero-hi";

    public WebSocketClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .pingInterval(10, TimeUnit.SECONDS)
                .addInterceptor(this::requestInterceptor)
                .build();
        // The request is built once. The token is added by the interceptor, so each start uses
        // whatever token is current then.
        request = new Request.Builder()
                .url(Constants.host("wss://gateway.example") + WS_URL)
                .build();
    }

    /**
     * send data
     *
     * @param data the send data
     * @return the send result
     */
    public boolean send(Object data) {
        // Before start, webSocket is null and this throws NullPointerException. The result is
        // false when OkHttp refuses to enqueue the text, for example after close.
        return webSocket.send(GsonUtil.toGsonString(data));
    }

    /**
     * send raw string
     *
     * @param data the send data
     * @return the send result
     */
    public boolean send(String data) {
        return webSocket.send(data);
    }

    /**
     * start the websocket
     *
     * @param onMessage the onMessage callBack
     * @param onClosed  the onClosed callBack
     * @param onError   the onError callBack
     */
    public void start(Consumer<? super String> onMessage, Consumer<? super String> onClosed, Consumer<? super Throwable> onError) {
        // Each call replaces the webSocket reference. An earlier socket is not closed here.
        status = WebSocketStatus.CONNECTING;
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                status = WebSocketStatus.CONNECTED;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                // Any incoming text, heartbeat included, marks the socket connected.
                status = WebSocketStatus.CONNECTED;
                LogUtils.d(TAG, text);
                // Text exactly equal to the heartbeat message is logged but never reaches
                // onMessage.
                if (HEART_BEAT_MSG.equals(text)) {
                    return;
                }
                onMessage.accept(text);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                status = WebSocketStatus.CLOSED;
                onClosed.accept(reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                status = WebSocketStatus.FAILED;
                onError.accept(t);
            }
        });
    }

    /**
     * close the websocket, if one was started
     */
    public void close() {
        if (webSocket != null) {
            // Code 1000 is a normal closure. status changes later, when onClosed or onFailure
            // fires.
            webSocket.close(1000, null);
        }
    }

    private Response requestInterceptor(Interceptor.Chain chain) throws IOException {
        // The values are added already encoded, so the token is inserted as is.
        HttpUrl url = chain.request().url().newBuilder()
                .addEncodedQueryParameter("access_token", Hippius.getAccessToken())
                .addEncodedQueryParameter("processor", MOBILE_SOCKET_PROCESS_CODE)
                .build();
        return chain.proceed(chain.request()
                .newBuilder()
                .url(url)
                .build());
    }

    public enum WebSocketStatus {
        CONNECTED,
        READY,
        CONNECTING,
        CLOSED,
        FAILED;
    }
}
