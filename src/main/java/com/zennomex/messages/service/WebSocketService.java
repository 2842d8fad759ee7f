/*
 * Keeps one WebSocket connection open while the service is bound, passes incoming JSON messages to
 * listeners registered on its binder, and posts status-bar notifications. onCreate builds the
 * client and binder and starts a 30-second ping timer. onBind starts the connection. When the
 * socket closes or fails, a reconnect is posted on the handler after 5 seconds, until onDestroy
 * sets the destroyed flag, drops pending posts and closes the client. Each frame is parsed as a
 * WebSocketDTO envelope and routed by its key to listeners according to the type they registered
 * with.
 */
package com.zennomex.messages.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.zennomex.baselibrary.bean.JiKeMessage;
import com.zennomex.baselibrary.bean.WebSocketDTO;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.net.WebSocketClient;
import com.zennomex.baselibrary.utils.GsonUtil;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.messages.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;

public class WebSocketService extends Service {

    private static final String TAG = "WebSocketService";

    /**
     * Created in onCreate on the main thread, so reconnect attempts posted here run on the main
     * looper.
     */
    private Handler handler;

    private Context context;

    private SocketBinder socketBinder;
    private NotificationManager mNotificationManager;

    private WebSocketClient webSocketClient;
    private Timer timer;
    /**
     * Delay in milliseconds before each reconnect attempt after a close or a failure.
     */
    private final long RECONNECT_DELAY = 5000;
    /**
     * Every notification uses this one id, so a new notification replaces the previous one instead
     * of stacking.
     */
    private final int MSG_NOTIFICATION_ID = 11;
    private final String NOTIFICATION_CHANNEL_NAME = "smbl-message";
    /**
     * Set in onDestroy and checked by connect, so a reconnect already running when the service is
     * destroyed does not reopen the socket.
     */
    private boolean destroyed;


    @Override
    public IBinder onBind(Intent intent) {
        // Every bind calls connect, but connect only starts the client from an idle state, so
        // binding again while connected starts nothing new.
        connect();
        return socketBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        webSocketClient = new WebSocketClient();
        socketBinder = new SocketBinder();
        context = Hippius.getApplicationContext();
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The timer runs from creation, but it only sends once the client reports CONNECTED.
        createWsPingTimer();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        destroyWsPingTimer();
        // No reconnect after the service is gone: pending ones are dropped and the socket closed.
        destroyed = true;
        // Removes reconnects that were posted but have not run yet. The destroyed flag covers a
        // close callback that arrives after this point.
        handler.removeCallbacksAndMessages(null);
        webSocketClient.close();
        super.onDestroy();
    }


    public class SocketBinder extends Binder {

        /**
         * ConsumerWrapper does not override equals, so each bind call adds a new entry, even for a
         * consumer that is already registered.
         */
        Set<ConsumerWrapper> onMessageList = new HashSet<>();

        public WebSocketService getService() {
            return WebSocketService.this;
        }

        /**
         * 监听WebSocket消息（收到的均为JSON格式）
         *
         * @param onMessage 消息监听器
         */
        public void bind(Consumer<Object> onMessage) {
            // With String.class as the target type, each payload is handed to the listener as
            // converted by GsonUtil into a String.
            bind(onMessage, String.class);
        }

        /**
         * The type does two jobs: it picks which keys reach this listener, and it is the Gson
         * target for the message body.
         */
        public void bind(Consumer<Object> onMessage, Type type) {
            ConsumerWrapper consumerWrapper = new ConsumerWrapper();
            consumerWrapper.consumer = onMessage;
            consumerWrapper.type = type;
            onMessageList.add(consumerWrapper);
        }

        public class ConsumerWrapper {
            public Consumer<?> consumer;
            public Type type;
        }

        void onMessage(String str) {

            // Empty frames are dropped before any JSON parsing.
            if (StringUtils.isEmpty(str)) return;

            WebSocketDTO data = GsonUtil.toJavaObject(str, WebSocketDTO.class);
            // Envelopes with these two keys are dropped, so no listener ever receives them.
            if ("hzero-hi".equals(data.getKey()) || "hzero-web".equals(data.getKey())) return;
            boolean isJiKeMsg = JiKeMessage.keys.contains(data.getKey());
            // Keys in JiKeMessage.keys go to every listener registered with the JiKeMessage type,
            // and to no one else. Any other key goes to every non-JiKeMessage listener.
            for (ConsumerWrapper wrapper : onMessageList) {
                try {
                    if (isJiKeMsg || wrapper.type == JiKeMessage.class) {
                        if (isJiKeMsg && wrapper.type == JiKeMessage.class) {
                            // The body is parsed on its own, so the key, which sits on the
                            // envelope, is copied onto the result afterwards.
                            JiKeMessage jiKeMessage = (JiKeMessage) GsonUtil.toJavaObject(data.getMessage(), wrapper.type);
                            jiKeMessage.setKey(data.getKey());
                            ((Consumer) wrapper.consumer).accept(jiKeMessage);
                        } else {
                            continue;
                        }
                    } else {
                        // Any other key is converted into whatever type the listener registered
                        // with.
                        Object result = GsonUtil.toJavaObject(data.getMessage(), wrapper.type);
                        ((Consumer) wrapper.consumer).accept(result);
                    }
                } catch (Exception e) {
                    // A failure in one listener's conversion or callback is logged, and the loop
                    // carries on with the remaining listeners.
                    LogUtils.d(TAG, "consumer exception" + e.getMessage());
                }
            }
        }
    }

    //--------------------------通知栏开始------------------------------------


    private Notification getNotification() {
        // Uses the default title and the text for when there are no messages.
        return getNotification(Utils.getString(R.string.default_notification_title), Utils.getString(R.string.default_notification_no_msg));
    }

    private Notification getNotification(String title, String content) {
        Notification.Builder builder = new Notification.Builder(context);
        Intent nfIntent = new Intent(context, HomeActivity.class);
        // Tapping the notification opens HomeActivity, and auto-cancel removes the notification on
        // tap.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, nfIntent, 0))
                .setContentTitle(title)
                .setSmallIcon(Utils.getDrawableResId("ic_zhenyun_pro", context))
                .setContentText(content)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the package name. The channel is created on every build, and
            // Android treats creating an existing id as an update, so no duplicate channels
            // appear.
            NotificationChannel channel = new NotificationChannel(context.getPackageName(),
                    NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
            builder.setChannelId(context.getPackageName());
        }
        Notification notification = builder.build();
        // Assigning defaults replaces any earlier default flags, so the notification plays the
        // default sound only.
        notification.defaults = Notification.DEFAULT_SOUND;
        return notification;
    }

    public void sendNotification(Notification notification) {
        mNotificationManager.notify(MSG_NOTIFICATION_ID, notification);
    }

    public void sendNotification(String title, String content) {
        sendNotification(getNotification(title, content));
    }

    public void sendNotification(String content) {
        // The content is a count shown in front of the new-message text, e.g. "3" plus that text.
        // A count of "0" instead cancels every notification this app has posted, not just this one
        // id.
        if (!"0".equals(content)) {
            sendNotification(getNotification(Utils.getString(R.string.default_notification_title), content + Utils.getString(R.string.default_notification_new_msg)));
        } else {
            mNotificationManager.cancelAll();
        }
    }


    //--------------------------通知栏结束------------------------------------

    private synchronized void connect() {
        if (destroyed) return;
        // Only these idle states start the client. In any other state the call does nothing, so a
        // pending reconnect cannot start a second connection.
        if (webSocketClient.status == WebSocketClient.WebSocketStatus.READY ||
                webSocketClient.status == WebSocketClient.WebSocketStatus.FAILED
                || webSocketClient.status == WebSocketClient.WebSocketStatus.CLOSED) {
            webSocketClient.start(this::handleSocketMessage, this::handleSocketClose, this::handleSocketException);
        }
    }

    /**
     * 当接受到消息，分发到Binder中注册的onMessage
     */
    private void handleSocketMessage(String str) {
        socketBinder.onMessage(str);
    }

    /**
     * 当socket连接关闭，5s后重连
     */
    private void handleSocketClose(String str) {
        LogUtils.d(TAG, "webSocket connection closed:" + str);
        // Each close schedules exactly one retry. If that retry fails, its own callback schedules
        // the next one.
        handler.postDelayed(this::connect, RECONNECT_DELAY);
    }

    /**
     * 当socket连接失败，5s后重连，并且打印错误日志
     */
    private void handleSocketException(Throwable e) {
        LogUtils.d(TAG, "webSocket connection failed and reconnect:" + e.getMessage());
        handler.postDelayed(this::connect, RECONNECT_DELAY);
    }

    /**
     * websocket 30s发送一次心跳
     */
    private void createWsPingTimer() {
        timer = new Timer();
        // The first run is immediate, then it repeats every 30000 ms on the Timer's own thread,
        // not on the handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (webSocketClient.status.equals(WebSocketClient.WebSocketStatus.CONNECTED)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "PING");
                    webSocketClient.send(map);
                }
            }
        }, 0, 30 * 1000);
    }

    /**
     * 销毁webscoket 30s定时器
     */
    private void destroyWsPingTimer() {
        // cancel stops all future runs. A run that is already in progress still completes.
        if (timer != null) timer.cancel();
    }
}
