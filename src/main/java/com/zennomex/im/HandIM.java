/*
 * Acts as the app-wide front for a pluggable IM backend held in a static field. init registers
 * that backend and the message item providers, and the static send, history and conversation calls
 * then forward to it; each does nothing, or returns an empty result, while no backend is set. The
 * singleton instance caches user and group profiles in a greenDAO table keyed by owner, target and
 * conversation type. On a miss it returns null and fetches the profile over Retrofit, then posts
 * the result on RxBus and writes it back. Incoming messages, receipts and recalls become RxBus
 * events and, when the matching conversation is not on screen, system notifications filtered by
 * do-not-disturb. File uploads and downloads record throttled progress in two maps keyed by
 * message id, which recall and download use to cancel or skip work in flight.
 */
package com.zennomex.im;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.GroupCreateInfo;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TConversationInfo;
import com.zennomex.baselibrary.greendao.gen.TConversationInfoDao;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.net.RetrofitUploadClient;
import com.zennomex.baselibrary.net.download.DownloadCallback;
import com.zennomex.baselibrary.net.download.RetrofitDownload2Client;
import com.zennomex.baselibrary.net.upload.RetrofitCallback;
import com.zennomex.baselibrary.rxbus.GroupErrorMessage;
import com.zennomex.baselibrary.rxbus.LogoutEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.FileUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.activity.ConversationActivity;
import com.zennomex.im.activity.NotificationActivity;
import com.zennomex.im.conversation.ConversationType;
import com.zennomex.im.message.HFileMessage;
import com.zennomex.im.message.HGrpNtfMessage;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.message.HMultiMessage;
import com.zennomex.im.message.HRecallNtfMessage;
import com.zennomex.im.message.HRichTextMessage;
import com.zennomex.im.message.HTextMessage;
import com.zennomex.im.message.HVoiceMessage;
import com.zennomex.im.model.ATInfo;
import com.zennomex.im.model.ConversationInfo;
import com.zennomex.im.model.HGroupReadReceiptMessage;
import com.zennomex.im.model.HReadReceiptMessage;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.model.IMMessageUpdateEvent;
import com.zennomex.im.model.MessageType;
import com.zennomex.im.model.SimpleUserInfo;
import com.zennomex.im.net.ApiService;
import com.zennomex.im.widget.provider.FileMessageItemProvider;
import com.zennomex.im.widget.provider.GrpNtfNotificationProvider;
import com.zennomex.im.widget.provider.ImageMessageItemProvider;
import com.zennomex.im.widget.provider.MultiMessageItemProvider;
import com.zennomex.im.widget.provider.RecallMsgNotificationProvider;
import com.zennomex.im.widget.provider.RichTextMessageItemProvider;
import com.zennomex.im.widget.provider.TextMessageItemProvider;
import com.zennomex.im.widget.provider.VoiceMessageItemProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Static members share the backend and context stored by init. Instance members belong to the
 * lazily built singleton and share its DAO, caches and transfer maps, so callers reach the first
 * through the class name and the second through getInstance.
 */
public final class HandIM {
    private static final String TAG = "HandIM";
    public static final String MI_APP_ID = "YOUR_MI_APP_ID";
    public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";
    /**
     * Set only when init receives a non-null IM; every forwarding method except connect checks it
     * for null before use.
     */
    private static IM mIM;
    /**
     * Stored by init and used by getString and the kick-out toast, so both need init to have run
     * first.
     */
    private static Context mContext;
    /**
     * Access to the local conversation table, where profiles live as rows of type 1 (user) or type
     * 2 (group) for the logged-in owner.
     */
    private TConversationInfoDao mConversationInfoDao;
    /**
     * apiService serves profile, group and invite calls; uploadApiService is used only for
     * uploadFile.
     */
    private ApiService apiService, uploadApiService;
    /**
     * Group id to name cache filled by getGroupName; it holds only non-null names and is cleared
     * on logout.
     */
    private ArrayMap<String, String> groupNameMap = new ArrayMap<>();
    /**
     * Both identity fields are loaded lazily by their getters and reset to null on logout, so the
     * next account is read fresh.
     */
    private String userName;
    private String userId;
    /**
     * Target ids whose profile request is in flight. refreshUserInfo skips a target already listed
     * and both result handlers remove it, so at most one request per target runs at a time.
     */
    private ArrayList<String> requestUserList = new ArrayList<>();
    /**
     * 下载上传进度
     * <HMessageId,progress>
     */
    private ArrayMap<String, Integer> progressMap = new ArrayMap<>();
    /**
     * 所有下载上传task
     * <HMessageId,disposable>
     */
    private ArrayMap<String, Disposable> disposableMap = new ArrayMap<>();
    /**
     * 存储文件路径
     */
    private String fileDir = Hippius.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "hippius_im_file";

    /**
     * Runs once, on the first getInstance call, after the field initializers have built fileDir.
     * mkdir creates only the last path segment, so the app's external files folder must already
     * exist.
     */
    private HandIM() {
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdir();
        }
        mConversationInfoDao = GreenDaoManager.getInstance().getDaoSession().getTConversationInfoDao();
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        uploadApiService = RetrofitUploadClient.getInstance().getService(ApiService.class);
        // The subscription lasts as long as the singleton, so any LogoutEvent on the bus clears
        // cached identity on the main thread.
        RxBus.get().register(LogoutEvent.class, AndroidSchedulers.mainThread(), value -> logout(value));
    }

    /**
     * Reports whether the caller runs in the app's default process, whose name equals the package
     * name, by finding its own pid among the running processes. Code in a secondary process with a
     * different name gets false.
     */
    public static boolean mainProcess() {
        boolean flag = false;
        ActivityManager am = (ActivityManager) (Hippius.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
        String currentProcName = Hippius.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == pid && currentProcName.equals(runningAppProcessInfo.processName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Reads the stored id once and keeps it. It returns an empty string when nothing is stored,
     * and the cached value stays until logout even if storage changes.
     */
    public String getUserId() {
        if (userId == null) {
            userId = SPConfig.getString("sp_userid", "");
        }
        return userId;
    }

    /**
     * Takes the real name from the stored user config; while that config is absent the result
     * stays null and the lookup repeats on the next call.
     */
    public String getCurrentUserName() {
        if (userName == null) {
            SRMUserInfo srmUserInfo = (SRMUserInfo) Hippius.getConfig("srm_user_info");
            if (srmUserInfo != null) {
                userName = srmUserInfo.getRealName();
            }
        }
        return userName;
    }

    /**
     * Checks the memory cache, then the local group row. On a full miss getGroupInfo starts a
     * network refresh and this returns null, so callers must accept null and react to the later
     * IMGroupInfo event.
     */
    public String getGroupName(String groupId) {
        String groupName = groupNameMap.get(groupId);
        if (groupName == null) {
            IMGroupInfo groupInfo = getGroupInfo(groupId);
            if (groupInfo != null) {
                groupName = groupInfo.getName();
            }
        }
        if (groupName != null) {
            groupNameMap.put(groupId, groupName);
        }
        return groupName;
    }

    /**
     * Must run before connect. It stores the context and backend, registers the default extension
     * module, and registers one item provider per message kind for rendering. A null im leaves the
     * backend unset, so the forwarding calls become no-ops.
     */
    public static void init(Context context, IM im) {
        mContext = context;
        HIMExtensionManager.init(context);
        HIMExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        if (im != null) {
            im.init(context, null);
            mIM = im;
        }
        HIMContext.getInstance().registerMessageTemplate(new TextMessageItemProvider());
        HIMContext.getInstance().registerMessageTemplate(new ImageMessageItemProvider());
        HIMContext.getInstance().registerMessageTemplate(new VoiceMessageItemProvider());
        HIMContext.getInstance().registerMessageTemplate(new GrpNtfNotificationProvider());
        HIMContext.getInstance().registerMessageTemplate(new RecallMsgNotificationProvider());
        HIMContext.getInstance().registerMessageTemplate(new FileMessageItemProvider());
        HIMContext.getInstance().registerMessageTemplate(new RichTextMessageItemProvider());
        HIMContext.getInstance().registerMessageTemplate(new MultiMessageItemProvider());
    }

    public static void connect(Object token, ResultCallback callback) {
        // The backend is used without a null check, so init with a non-null IM must come first.
        mIM.connect(token, callback);
    }

    public static boolean isConnected() {
        if (mIM == null) {
            return false;
        }
        return mIM.isConnected();
    }

    /**
     * Resolves through the context stored by init.
     */
    public static String getString(int id) {
        return mContext.getResources().getString(id);
    }

    /**
     * The holder class delays construction until first use, and class initialization makes sure
     * that construction happens once, even across threads.
     */
    public static HandIM getInstance() {
        return SingletonHolder.handIM;
    }

    /**
     * Opens a conversation through an implicit ACTION_VIEW intent rather than by naming the
     * activity, so the target screen must declare a matching intent filter. It throws
     * IllegalArgumentException for a null context, an empty target, or a type that
     * ConversationType.check rejects.
     */
    public void startConversation(Context context, String targetId, String title, int type, Bundle bundle) {
        if (context == null || TextUtils.isEmpty(targetId) || !ConversationType.check(type)) {
            throw new IllegalArgumentException();
        }
        String scheme = "handim";
        String host = context.getApplicationInfo().processName;
        Uri.Builder builder = Uri.parse(scheme + "://" + host).buildUpon();
        builder.appendPath("conversation")
                .appendQueryParameter("conversationType", String.valueOf(type))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title);
        Uri uri = builder.build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (bundle != null) {
            // Extras travel alongside the URI, so the opened screen reads both from the same
            // intent.
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Builds an outgoing text message and hands it to the backend, which reports through callback.
     * With no backend nothing is sent and callback is never called.
     */
    public static void sendTextMessage(String targetId, int conversationType, String text, ATInfo atInfo, MessageCallback callback) {
        HTextMessage hTextMessage = new HTextMessage();
        hTextMessage.setText(text);
        hTextMessage.setConversationType(conversationType);
        hTextMessage.setAtInfo(atInfo);
        hTextMessage.setTargetId(targetId);
        hTextMessage.setMessageDirection(MessageType.MessageDirection.SEND);
        // Only type 1 gets an explicit read state here, and targetId must not be null in that
        // case; other types keep the message's default.
        if (conversationType == 1) {//如果是和自己的聊天，则阅读状态为null
            hTextMessage.setRead(false);
            if (targetId.equals(getInstance().getUserId())) {
                hTextMessage.setRead(null);
            }
        }
        if (mIM != null) {
            mIM.sendTextMessage(targetId, conversationType, hTextMessage, callback);
        }
    }

    /**
     * Uses the same local uri as both thumbnail and source. It takes no callback, so the caller
     * gets no direct result.
     */
    public static void sentImageMessage(String targetId, int conversationType, Uri imageUri) {
        HImageMessage hImageMessage = new HImageMessage();
        hImageMessage.setThumbUri(imageUri);
        hImageMessage.setLocalUri(imageUri);
        hImageMessage.setConversationType(conversationType);
        hImageMessage.setMessageDirection(MessageType.MessageDirection.SEND);
        hImageMessage.setTargetId(targetId);
        if (conversationType == 1) {//如果是和自己的聊天，则阅读状态为null
            hImageMessage.setRead(false);
            if (targetId.equals(getInstance().getUserId())) {
                hImageMessage.setRead(null);
            }
        }
        if (mIM != null) {
            mIM.sendImageMessage(targetId, conversationType, hImageMessage);
        }
    }

    /**
     * 发送文件消息
     */
    public static void sendFileMessage(String targetId, int conversationType, File file) {
        // Records the file's current path, size and name and sets SENT status with zero progress.
        // It then starts the copy into fileDir and the backend send, neither waiting for the
        // other, so the message keeps pointing at the original path.
        HFileMessage hFileMessage = new HFileMessage();
        hFileMessage.setLocalPath(file.getAbsolutePath());
        hFileMessage.setSize(file.length());
        hFileMessage.setName(file.getName());
        hFileMessage.setTargetId(targetId);
        hFileMessage.setConversationType(conversationType);
        hFileMessage.setSenderId(HandIM.getInstance().getUserId());
        hFileMessage.setMessageDirection(MessageType.MessageDirection.SEND);
        hFileMessage.setSendStatus(MessageType.SentStatus.SENT);
        hFileMessage.setProgress(0);
        getInstance().copyFile(file);
        if (conversationType == 1) {//如果是和自己的聊天，则阅读状态为null
            hFileMessage.setRead(false);
            if (targetId.equals(getInstance().getUserId())) {
                hFileMessage.setRead(null);
            }
        }
        if (mIM != null) {
            mIM.sendFileMessage(targetId, conversationType, hFileMessage);
        }
    }

    /**
     * On the io scheduler, a file already under the hippius_im_file folder is left in place, an
     * existing file elsewhere is copied there under the same name, and a missing file emits false.
     * The result does not affect the send.
     */
    private void copyFile(File file) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // This is a substring test on the whole path, so any path containing that folder
                // name counts as already stored.
                if (file.exists() && file.getAbsolutePath().contains("hippius_im_file")) {
                    e.onNext(true);
                } else if (file.exists()) {
                    File file1 = FileUtils.copyFile(file, fileDir + File.separator, file.getName());
                    LogUtils.e(TAG, file1.getAbsolutePath() + "=========");
                    e.onNext(true);
                } else {
                    e.onNext(false);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCopyFileAccept, this::onCopyFileError);
    }

    private void onCopyFileAccept(boolean value) {

    }

    private void onCopyFileError(Throwable throwable) {

    }

    /**
     * The duration is passed through unchanged; the read state follows the same type-1 rule as
     * text.
     */
    public static void sendVoiceMessage(String targetId, int conversationType, Uri audioUri, int duration) {
        HVoiceMessage hVoiceMessage = new HVoiceMessage();
        hVoiceMessage.setDuration(duration);
        hVoiceMessage.setLocalUri(audioUri);
        hVoiceMessage.setConversationType(conversationType);
        hVoiceMessage.setMessageDirection(MessageType.MessageDirection.SEND);
        hVoiceMessage.setTargetId(targetId);
        if (conversationType == 1) {//如果是和自己的聊天，则阅读状态为null
            hVoiceMessage.setRead(false);
            if (targetId.equals(getInstance().getUserId())) {
                hVoiceMessage.setRead(null);
            }
        }
        if (mIM != null) {
            mIM.sendVoiceMessage(targetId, conversationType, hVoiceMessage);
        }
    }

    /**
     * Changes and sends the caller's own message object, so a resend reuses the same instance with
     * its content unchanged.
     */
    public static void sendRichTextMessage(String targetId, int conversationType, HRichTextMessage message) {
        message.setConversationType(conversationType);
        message.setTargetId(targetId);
        message.setMessageDirection(MessageType.MessageDirection.SEND);
        if (conversationType == 1) {//如果是和自己的聊天，则阅读状态为null
            message.setRead(false);
            if (targetId.equals(getInstance().getUserId())) {
                message.setRead(null);
            }
        }
        if (mIM != null) {
            mIM.sendRichMessage(targetId, conversationType, message);
        }
    }

    /**
     * Like sendRichTextMessage, this changes the given message in place before handing it to the
     * backend.
     */
    public static void sendMultiMessage(String targetId, int conversationType, HMultiMessage message) {
        message.setConversationType(conversationType);
        message.setTargetId(targetId);
        message.setMessageDirection(MessageType.MessageDirection.SEND);
        if (conversationType == 1) {//如果是和自己的聊天，则阅读状态为null
            message.setRead(false);
            if (targetId.equals(getInstance().getUserId())) {
                message.setRead(null);
            }
        }
        if (mIM != null) {
            mIM.sendMultiMessage(targetId, conversationType, message);
        }
    }


    /**
     * Resends to the message's own target and conversation. Only when that retry is accepted is
     * the old entry deleted by id, so a failed retry leaves the original visible.
     */
    public static boolean resendMessage(MessageType messageType, MessageCallback callback) {
        boolean resend = resendMessage(messageType, messageType.getTargetId(), messageType.getConversationType(), callback);
        if (resend) {
            if (mIM != null) {
                mIM.deleteMessage(messageType.getMessageId());
            }
        }
        return resend;
    }

    public static void deleteMessage(MessageType messageType) {
        if (mIM != null) {
            mIM.deleteMessage(messageType.getMessageId());
        }
    }

    /**
     * Dispatches on the concrete message kind and rebuilds the message from its stored content. It
     * returns false when the needed data is gone: no local uri for an image or voice message, no
     * url or path for a file, no list for a multi message. A message of any other kind matches no
     * branch and still returns true.
     */
    public static boolean resendMessage(MessageType messageType, String targetId, int conversationType, MessageCallback callback) {
        if (messageType instanceof HTextMessage) {
            HTextMessage hTextMessage = (HTextMessage) messageType;
            sendTextMessage(targetId, conversationType, hTextMessage.getText(), hTextMessage.getAtInfo(), callback);
        } else if (messageType instanceof HImageMessage) {
            HImageMessage hImageMessage = (HImageMessage) messageType;
            if (hImageMessage.getLocalUri() == null) {
                return false;
            }
            sentImageMessage(targetId, conversationType, hImageMessage.getLocalUri());
        } else if (messageType instanceof HVoiceMessage) {
            HVoiceMessage hVoiceMessage = (HVoiceMessage) messageType;
            if (hVoiceMessage.getLocalUri() == null) {
                return false;
            }
            sendVoiceMessage(targetId, conversationType, hVoiceMessage.getLocalUri(), hVoiceMessage.getDuration());
        } else if (messageType instanceof HFileMessage) {
            HFileMessage hFileMessage = (HFileMessage) messageType;
            //已经上传成功,直接发送hippius消息
            if (hFileMessage.getUrl() != null) {
                // The stored url is reused, so the upload step is skipped and only the backend
                // send runs, with target, sender and type updated on the same object.
                hFileMessage.setTargetId(targetId);
                hFileMessage.setSenderId(HandIM.getInstance().getUserId());
                hFileMessage.setConversationType(conversationType);
                if (mIM != null) {
                    mIM.sendFileMessage(hFileMessage.getTargetId(), hFileMessage.getConversationType(), hFileMessage);
                }
            } else if (hFileMessage.getLocalPath() != null) {
                // With no url but a local path, the full path runs again: copy into fileDir, then
                // send.
                sendFileMessage(targetId, conversationType, new File(hFileMessage.getLocalPath()));
            } else {
                return false;
            }
        } else if (messageType instanceof HRichTextMessage) {
            HRichTextMessage hRichTextMessage = (HRichTextMessage) messageType;
            sendRichTextMessage(targetId, conversationType, hRichTextMessage);
        } else if (messageType instanceof HMultiMessage) {
            HMultiMessage hMultiMessage = (HMultiMessage) messageType;
            if (hMultiMessage.getMsgList() == null) {
                return false;
            }
            sendMultiMessage(targetId, conversationType, hMultiMessage);
        }
        return true;
    }

    /**
     * 发送已读回执
     */
    public void sendReadReceiptMessage(int conversationType, String targetId, long timestamp, String hMessageUId) {
        // Forwards the timestamp and unique id of the message read up to; nothing happens without
        // a backend.
        if (mIM != null) {
            mIM.sendReadReceiptMessage(conversationType, targetId, timestamp, hMessageUId);
        }
    }

    /**
     * 发送群阅读回执
     */
    public void sendGroupReceiptMessage(String targetId, ArrayList<MessageType> list) {
        if (mIM != null) {
            mIM.sendGroupReceiptMessage(targetId, list);
        }
    }

    /**
     * 获取历史消息
     */
    public static void getHistoryMessages(int conversationType, String targetId, String oldestMessageId, int count, ResultCallback<List<MessageType>> callback) {
        // Without a backend the callback still completes, with flag 1 and an empty list, so a
        // loading screen can finish.
        if (mIM != null) {
            mIM.getHistoryMessages(conversationType, targetId, oldestMessageId, count, callback);
        } else {
            callback.onSuccess(1, new ArrayList<>());
        }
    }


    /**
     * 获取历史图片消息
     */
    public static void getImgHistoryMessages(int conversationType, String targetId, String oldestMessageId, int direction, ResultCallback<List<MessageType>> callback) {
        if (mIM != null) {
            // The page size is fixed at 10, and unlike getHistoryMessages no callback fires when
            // there is no backend.
            mIM.getImgHistoryMessages(conversationType, targetId, oldestMessageId, 10, direction, callback);
        }
    }

    public static void getConversationList(ResultCallback<List<ConversationInfo>> callback) {
        if (mIM != null) {
            // Wraps the caller's callback so each conversation gets its name, icon and flags from
            // the local cache before the caller sees the list; errors pass straight through.
            mIM.getConversationList(new ResultCallback<List<ConversationInfo>>() {
                @Override
                public void onSuccess(int flag, List<ConversationInfo> o) {
                    decorateConversations(o);
                    callback.onSuccess(flag, o);
                }

                @Override
                public void onError(int code, String message) {
                    callback.onError(code, message);
                }
            });
        } else {
            callback.onSuccess(1, new ArrayList<>());
        }
    }

    /**
     * 装饰会话
     */
    private static void decorateConversations(List<ConversationInfo> list) {
        // Fills each entry in place. On a cache miss the name falls back to the target id, and
        // getUserInfo or getGroupInfo starts a background fetch whose RxBus event lets the list
        // refresh later.
        for (ConversationInfo conversationInfo : list) {
            if (conversationInfo.getConversationType() == 1) {
                SimpleUserInfo userInfo = HandIM.getInstance().getUserInfo(conversationInfo.getTargetId(), null);
                if (userInfo != null) {
                    conversationInfo.setIconUrl(userInfo.getImageUrl());
                    conversationInfo.setName(userInfo.getName());
                    conversationInfo.setDnd(userInfo.getDnd());
                    conversationInfo.setToTop(userInfo.getToTop());
                } else {
                    conversationInfo.setName(conversationInfo.getTargetId());
                }
            } else if (conversationInfo.getConversationType() == 2) {
                IMGroupInfo groupInfo = HandIM.getInstance().getGroupInfo(conversationInfo.getTargetId());
                if (groupInfo != null) {
                    conversationInfo.setName(groupInfo.getName());
                    conversationInfo.setIconUrl(groupInfo.getAvatar());
                    conversationInfo.setDnd(groupInfo.getDnd());
                    conversationInfo.setGroupCount(groupInfo.getCount());
                    conversationInfo.setToTop(groupInfo.getToTop());
                    // A group with a non-empty organization id is marked as inner.
                    conversationInfo.setInner(!StringUtils.isEmpty(groupInfo.getOrganizationId()));
                } else {
                    conversationInfo.setName(conversationInfo.getTargetId());
                }
            }
        }

    }

    /**
     * Looks up the current owner's type-1 row for this target, narrowed to groupId when one is
     * given; the first row wins. On a miss it returns null and calls refreshUserInfo, whose result
     * comes back later as a SimpleUserInfo on RxBus.
     */
    public SimpleUserInfo getUserInfo(String targetId, String groupId) {
        QueryBuilder<TConversationInfo> tConversationInfoQueryBuilder = mConversationInfoDao.queryBuilder()
                .where(TConversationInfoDao.Properties.TargetId.eq(targetId),
                        TConversationInfoDao.Properties.OwnerId.eq(getUserId()),
                        TConversationInfoDao.Properties.ConversationType.eq(1));
        if (groupId != null) {
            tConversationInfoQueryBuilder.where(TConversationInfoDao.Properties.GroupId.eq(groupId));
        }
        List<TConversationInfo> list = tConversationInfoQueryBuilder.list();
        if (list != null && list.size() > 0) {
            return HIMUtils.tConversationInfo2SimpleUserInfo(list.get(0), targetId);
        } else {
            refreshUserInfo(targetId, groupId);
        }
        return null;
    }

    public void refreshUserInfo(String targetId, String groupId) {
        String employeeId = null, userId = null;
        // Example: target emp-778 sends employee id 778 and a null user id, while target u12 sends
        // user id u12 and a null employee id. With more than one dash only the second piece is
        // used.
        if (targetId.contains("-")) {//"-"后的部分为employeeId
            String[] split = targetId.split("-");
            employeeId = split[1];
        } else {
            userId = targetId;
        }
        // The check runs before any request, so repeated cache misses while one list renders send
        // a single request per target.
        if (isInRequestUserList(targetId)) {
            return;
        }
        requestUserList.add(targetId);
        // The user id is sent only when no employee id was parsed.
        apiService.getSimpleUserInfo(employeeId, !StringUtils.isEmpty(employeeId) ? null : userId, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> onUserInfo(value, targetId, groupId), throwable -> onUserInfoError(targetId, throwable));
    }

    /**
     * A linear scan of the in-flight list; null entries never match.
     */
    private boolean isInRequestUserList(String targetId) {
        for (String id : requestUserList) {
            if (id != null && id.equals(targetId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the stored do-not-disturb and pinned flags into the fresh profile, posts it so
     * screens can update, then replaces the old rows with one new row. The in-flight mark is
     * cleared whether or not the server reported failure, so a later miss can retry.
     */
    private void onUserInfo(SimpleUserInfo simpleUserInfo, String targetId, String groupId) {
        if (!simpleUserInfo.isFailed()) {
            if (targetId.contains("-")) {
                // For dashed targets the full target id, not just the parsed part, is kept as the
                // employee id.
                simpleUserInfo.setEmployeeId(targetId);
            }
            QueryBuilder<TConversationInfo> tConversationInfoQueryBuilder = mConversationInfoDao.queryBuilder()
                    .where(TConversationInfoDao.Properties.TargetId.eq(targetId),
                            TConversationInfoDao.Properties.OwnerId.eq(getUserId()),
                            TConversationInfoDao.Properties.ConversationType.eq(1));
            if (groupId != null) {
                tConversationInfoQueryBuilder.where(TConversationInfoDao.Properties.GroupId.eq(groupId));
            }
            List<TConversationInfo> tConversationInfos = tConversationInfoQueryBuilder.list();
            if (tConversationInfos != null && tConversationInfos.size() > 0) {
                simpleUserInfo.setDnd(tConversationInfos.get(0).getNoDisturb());
                simpleUserInfo.setToTop(tConversationInfos.get(0).getTop());
            }
            simpleUserInfo.setGroupId(groupId);
            RxBus.get().post(simpleUserInfo);
            // Replacing rather than updating keeps one row per owner and target; with no earlier
            // row, deleteInTx has nothing to remove.
            mConversationInfoDao.deleteInTx(tConversationInfos);
            mConversationInfoDao.insert(HIMUtils.simpleUserInfo2TConversationInfo(simpleUserInfo, targetId, getUserId()));
        }
        requestUserList.remove(targetId);
        LogUtils.e(TAG, "" + requestUserList.size() + "================");

    }

    private void onUserInfoError(String targetId, Throwable throwable) {
        requestUserList.remove(targetId);
        LogUtils.e(TAG, "" + requestUserList.size() + "================");
        throwable.printStackTrace();
    }

    /**
     * Same cache pattern as getUserInfo for type-2 rows. On a miss it returns null and
     * refreshGroupInfo posts either an IMGroupInfo or a GroupErrorMessage later.
     */
    public IMGroupInfo getGroupInfo(String groupId) {
        List<TConversationInfo> tConversationInfos = mConversationInfoDao.queryBuilder()
                .where(TConversationInfoDao.Properties.TargetId.eq(groupId),
                        TConversationInfoDao.Properties.OwnerId.eq(getUserId()),
                        TConversationInfoDao.Properties.ConversationType.eq(2))
                .list();
        if (tConversationInfos != null && tConversationInfos.size() > 0) {
            return HIMUtils.tConversationInfo2GroupInfo(tConversationInfos.get(0));
        } else {
            refreshGroupInfo(groupId);
        }
        return null;
    }

    /**
     * Unlike refreshUserInfo there is no in-flight check, so every call sends its own request.
     */
    public void refreshGroupInfo(String groupId) {
        apiService.getGroupInfo(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> onGroupInfo(value, groupId)
                        , throwable -> onGroupError(throwable, groupId));
    }

    /**
     * On success it keeps the local do-not-disturb and pinned flags, refreshes any cached name,
     * posts the group and replaces its row. A reported failure is posted as GroupErrorMessage with
     * the server code and message.
     */
    private void onGroupInfo(IMGroupInfo imGroupInfo, String groupId) {
        if (!imGroupInfo.isFailed()) {
            List<TConversationInfo> list = mConversationInfoDao.queryBuilder()
                    .where(TConversationInfoDao.Properties.TargetId.eq(imGroupInfo.getId()),
                            TConversationInfoDao.Properties.OwnerId.eq(getUserId()),
                            TConversationInfoDao.Properties.ConversationType.eq(2))
                    .list();
            if (list != null && list.size() > 0) {
                imGroupInfo.setDnd(list.get(0).getNoDisturb());
                imGroupInfo.setToTop(list.get(0).getTop());
            }
            // Only names already cached are refreshed, so groups that getGroupName never asked for
            // do not enter the map here.
            if (groupNameMap.containsKey(groupId)) {
                groupNameMap.put(groupId, imGroupInfo.getName());
            }
            RxBus.get().post(imGroupInfo);
            mConversationInfoDao.deleteInTx(list);
            mConversationInfoDao.insert(HIMUtils.IMGroupInfo2TConversationInfo(imGroupInfo, getUserId()));
        } else {
            GroupErrorMessage errorMessage = new GroupErrorMessage();
            errorMessage.setCode(imGroupInfo.getCode());
            errorMessage.setFailed(true);
            errorMessage.setMessage(imGroupInfo.getMessage());
            errorMessage.setGroupId(groupId);
            RxBus.get().post(errorMessage);
        }

    }

    /**
     * Transport errors carry only the exception text and group id; unlike server failures, no code
     * is set.
     */
    private void onGroupError(Throwable throwable, String groupId) {
        GroupErrorMessage errorMessage = new GroupErrorMessage();
        errorMessage.setFailed(true);
        errorMessage.setMessage(throwable.getMessage());
        errorMessage.setGroupId(groupId);
        RxBus.get().post(errorMessage);
    }

    /**
     * Writes the given group as its only row without keeping earlier do-not-disturb or pinned
     * flags, so the passed object must already hold them.
     */
    public void updateGroupInfo(IMGroupInfo imGroupInfo) {
        List<TConversationInfo> list = mConversationInfoDao.queryBuilder()
                .where(TConversationInfoDao.Properties.TargetId.eq(imGroupInfo.getId()),
                        TConversationInfoDao.Properties.OwnerId.eq(getUserId()),
                        TConversationInfoDao.Properties.ConversationType.eq(2))
                .list();
        mConversationInfoDao.deleteInTx(list);
        mConversationInfoDao.insert(HIMUtils.IMGroupInfo2TConversationInfo(imGroupInfo, getUserId()));
    }

    /**
     * Stores pinned state as Y or N on existing rows only; a conversation with no cached row is
     * left unchanged.
     */
    public void updateToTopStatus(String targetId, int conversationType, boolean isTop) {
        List<TConversationInfo> list = mConversationInfoDao.queryBuilder()
                .where(TConversationInfoDao.Properties.TargetId.eq(targetId),
                        TConversationInfoDao.Properties.OwnerId.eq(getUserId()),
                        TConversationInfoDao.Properties.ConversationType.eq(conversationType))
                .list();
        for (TConversationInfo item : list) {
            item.setTop(isTop ? "Y" : "N");
        }
        mConversationInfoDao.insertOrReplaceInTx(list);
    }

    /**
     * Writes the local rows first, then tells the backend, so the cache reflects the choice even
     * when no backend is set.
     */
    public void updateDNDStatus(String targetId, int conversationType, boolean status) {
        updateLocalDNDStatus(targetId, conversationType, status);
        if (mIM != null) {
            mIM.setConversationNotificationStatus(conversationType, targetId, status);
        }
    }

    /**
     * Same row lookup as updateToTopStatus, storing do-not-disturb as Y or N.
     */
    private void updateLocalDNDStatus(String targetId, int conversationType, boolean status) {
        List<TConversationInfo> list = mConversationInfoDao.queryBuilder()
                .where(TConversationInfoDao.Properties.TargetId.eq(targetId),
                        TConversationInfoDao.Properties.OwnerId.eq(getUserId()),
                        TConversationInfoDao.Properties.ConversationType.eq(conversationType))
                .list();
        for (TConversationInfo item : list) {
            item.setNoDisturb(status ? "Y" : "N");
        }
        mConversationInfoDao.insertOrReplaceInTx(list);
    }


    public void removeConversation(int conversationType, String targetId) {
        if (mIM != null) {
            mIM.removeConversation(conversationType, targetId);
        }
    }

    /**
     * Asks the backend. On success it mirrors the answer into the local row and back to the
     * backend before passing it on. Without a backend no callback fires.
     */
    public void getNotificationStatus(String targetId, int conversationType, ResultCallback<Boolean> callback) {
        if (mIM != null) {
            mIM.getConversationNotificationStatus(conversationType, targetId, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(int flag, Boolean o) {
                    HandIM.this.updateDNDStatus(targetId, conversationType, o);
                    callback.onSuccess(flag, o);
                }

                @Override
                public void onError(int code, String message) {
                    callback.onError(code, message);
                }
            });
        }
    }

    /**
     * Receipts are forwarded only while a conversation screen is in front; at other times they are
     * dropped.
     */
    public void onReadReceiptReceive(HReadReceiptMessage message) {
        if (Hippius.getCurrentActivity() instanceof ConversationActivity) {
            RxBus.get().post(message);
        }
    }


    /**
     * Packs the group receipt fields into one event and posts it, again only while a conversation
     * screen is shown.
     */
    public void onGroupReadReceiptReceive(String targetId, String messageId, String uId, int readCount, ArrayList<String> readList) {
        if (Hippius.getCurrentActivity() instanceof ConversationActivity) {
            HGroupReadReceiptMessage message = new HGroupReadReceiptMessage();
            message.setReadNum(readCount);
            message.setTargetId(targetId);
            message.setMsgId(messageId);
            message.setuId(uId);
            message.setReadList(readList);
            RxBus.get().post(message);
        }
    }

    /**
     * Central entry for new or changed messages, including upload and download progress from this
     * class. Group notifications may remove or refresh the group first. A notification may then be
     * raised, and an IMMessageUpdateEvent is posted in every case.
     */
    public void onNewMessageReceive(MessageType somethingMessage) {
        IMMessageUpdateEvent event = new IMMessageUpdateEvent();
        if (somethingMessage != null) {//若为null，只更新会话
            event.setMessageType(somethingMessage);
        }
        if (somethingMessage != null && somethingMessage instanceof HGrpNtfMessage) {
            HGrpNtfMessage hGrpNtfMessage = (HGrpNtfMessage) somethingMessage;
            String operation = hGrpNtfMessage.getOperation();
            String operatorUserId = hGrpNtfMessage.getOperatorUserId();
            String userId = HandIM.getInstance().getUserId();
            // When the current user quit or dismissed the group, its conversation is removed. Any
            // other member change, matched by the operation's suffix, refreshes the cached group
            // info instead.
            if (operation != null && userId.equals(operatorUserId) && (operation.endsWith("quit") || operation.endsWith("dismiss"))) {
                removeConversation(2, somethingMessage.getTargetId());
            } else if (operation != null && (operation.endsWith("rename") || operation.endsWith("avatar") || operation.endsWith("invite") || operation.endsWith("kick") || operation.endsWith("quit"))) {
                HandIM.getInstance().refreshGroupInfo(hGrpNtfMessage.getTargetId());
            }
        }
        // With a conversation screen in front, the event is flagged and a notification is raised
        // only for a message from a different target, or when the screen has no target. Otherwise
        // preNotification runs for every call and returns at once for null.
        if (Hippius.getCurrentActivity() instanceof ConversationActivity) {
            event.setConversationAct(true);
            String targetId = ((ConversationActivity) Hippius.getCurrentActivity()).getTargetId();
            if (somethingMessage != null && (targetId == null || !targetId.equals(somethingMessage.getTargetId()))) {
                preNotification(somethingMessage);
            }

        } else {
            preNotification(somethingMessage);
        }
        // Posted last, after any group refresh or removal has started.
        RxBus.get().post(event);
    }

    /**
     * 撤回消息
     */
    public void recallMessage(String targetId, int conversationType, MessageType messageType) {
        // A file message with no url has not finished uploading, so it is deleted locally and its
        // upload cancelled instead of being recalled through the backend. The progress entry is
        // cleared only when an active upload was found.
        if (messageType instanceof HFileMessage && ((HFileMessage) messageType).getUrl() == null) {
            deleteMessage(messageType);
            Disposable disposable = disposableMap.get(messageType.getMessageId());
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                progressMap.remove(messageType.getMessageId());
                disposableMap.remove(messageType.getMessageId());
            }
        } else {
            if (mIM != null) {
                mIM.recallMessage(targetId, conversationType, messageType);
            }
        }
    }

    /**
     * Filters before notifying: a null message or one sent by the current user is skipped, a
     * mention always notifies, and any other message depends on the conversation's do-not-disturb
     * state.
     */
    private void preNotification(MessageType post) {
        if (post == null) {
            return;
        } else {
            if (getUserId().equals(post.getSenderId())) {//自己发出的消息并不需要通知
                return;
            }
            if (post.isMention()) {//提及自己的消息需要通知
                notification(post);
            } else {
                getNotificationStatus(post.getTargetId(), post.getConversationType(), new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(int flag, Boolean dnd) {
                        // A muted conversation gets no notification, and the mute is written again
                        // so the local row matches the backend.
                        if (!dnd) {
                            notification(post);
                        } else {//有新消息更新免打扰状态，更新会话
                            updateDNDStatus(post.getTargetId(), post.getConversationType(), true);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // When the status lookup fails the message still notifies, so a lookup
                        // error does not hide messages.
                        notification(post);
                    }
                });
            }
        }
    }

    /**
     * The title is the generic new-message string. Text messages show their text and other kinds
     * show the same generic string, prefixed with the sender name when it is cached; a miss starts
     * a profile fetch for next time.
     */
    private void notification(MessageType somethingMessage) {
        if (somethingMessage != null && somethingMessage.getSenderId() != null) {
            SimpleUserInfo userInfo = HandIM.getInstance().getUserInfo(somethingMessage.getSenderId(), null);
            String tickerText = Utils.getString(R.string.base_new_msg);
            String content = Utils.getString(R.string.base_new_msg);
            if (somethingMessage instanceof HTextMessage) {
                content = ((HTextMessage) somethingMessage).getText();
            }
            if (userInfo != null) {
                content = userInfo.getName() + ":" + content;
            }
            // Using the message id's hash as the notification id gives each message its own entry,
            // and the same message id replaces its earlier one.
            notification(somethingMessage.getMessageId().hashCode(), tickerText, content);
        }
    }

    public void notification(int id, String tickerText, String content) {
        Intent intent = new Intent(Hippius.getApplicationContext(), NotificationActivity.class);
        // Every notification opens NotificationActivity through the same request code 0 with
        // FLAG_UPDATE_CURRENT, so all of them share one PendingIntent.
        PendingIntent pended =
                PendingIntent.getActivity(Hippius.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager)
                Hippius.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder
                (Hippius.getApplicationContext());
        builder.setContentTitle(tickerText)
                .setLights(Color.RED, 300, 100)
                .setContentText(content)
                .setContentIntent(pended)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setSmallIcon(Utils.getDrawableResId("ic_launcher", Hippius.getApplicationContext()));

        // From Android 8 a channel is required. It takes the package name as id and is created on
        // each call, which the system accepts for an existing id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(Hippius.getApplicationContext().getPackageName(), "hippius", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            builder.setChannelId(Hippius.getApplicationContext().getPackageName());
        }
        manager.notify(id, builder.build());
    }

    /**
     * Adds only the current user to the group through the invite endpoint and reports a localized
     * success text or an error message.
     */
    public void joinToGroup(String groupId, ResultCallback<String> callback) {
        GroupCreateInfo info = new GroupCreateInfo();
        ArrayList<String> userIds = new ArrayList<>();
        userIds.add(HandIM.getInstance().getUserId());
        info.setUserIds(userIds);
        LogUtils.e(TAG, new Gson().toJson(info));
        apiService.inviteGroup(groupId, info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBodyResponse -> {
                    onGroupInviteResult(responseBodyResponse, callback);
                }, throwable -> {
                    onGroupInviteError(throwable, callback);
                });
    }

    private void onGroupInviteResult(Response<ResponseBody> responseBodyResponse, ResultCallback<String> callback) {
        // Only 204 counts as success. Any other code below 300 is read as an error from the body,
        // and higher codes from errorBody; index 1 of getError holds the message.
        if (responseBodyResponse.code() == 204) {
            callback.onSuccess(1, Utils.getString(R.string.him_join_success));
        } else if (responseBodyResponse.code() < 300) {
            callback.onError(-1, getError(responseBodyResponse.body())[1]);
        } else {
            callback.onError(-1, getError(responseBodyResponse.errorBody())[1]);
        }
    }

    private void onGroupInviteError(Throwable throwable, ResultCallback<String> callback) {
        callback.onError(-1, throwable.getMessage());
    }

    /**
     * 清除未读会话数
     */
    public void clearUnReadNum(String targetId, int conversationType) {
        if (mIM != null) {
            mIM.clearUnreadNum(targetId, conversationType);
        }
    }

    public void clearThumpCache() {
        if (mIM != null) {
            mIM.clearThumpCache();
        }
    }

    /**
     * Returns a pair of status and message: status 0 with the message parsed from a JSON Response
     * body, or 1 with a generic unknown-error text when the body cannot be read.
     */
    protected String[] getError(ResponseBody responseBody) {
        int status = 0;
        String message;
        try {
            String errorBody = responseBody.string();
            Gson gson = new Gson();
            com.zennomex.baselibrary.dto.Response errorMessage = gson.fromJson(errorBody, com.zennomex.baselibrary.dto.Response.class);
            message = errorMessage.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            status = 1;
            message = Utils.getString(com.zennomex.baselibrary.R.string.base_unknown_error);
        }
        return new String[]{String.valueOf(status), message};
    }

    /**
     * Resolves display names from the group's cached member list, stored as JSON of a
     * LinkedHashMap from a section key to user lists. Ids not found, or a group with no cached
     * row, map to themselves, and no network fetch starts here.
     */
    public ArrayMap<String, String> getUserNames(String groupId, ArrayList<String> userIdList) {
        QueryBuilder<TConversationInfo> queryBuilder = mConversationInfoDao.queryBuilder()
                .where(TConversationInfoDao.Properties.TargetId.eq(groupId),
                        TConversationInfoDao.Properties.OwnerId.eq(getUserId()),
                        TConversationInfoDao.Properties.ConversationType.eq(2));
        List<TConversationInfo> list = queryBuilder.list();
        LinkedHashMap<String, ArrayList<IMGroupInfo.User>> contactHashMap = null;
        if (list != null && list.size() > 0) {
            String memberList = list.get(0).getMemberList();
            if (!StringUtils.isEmpty(memberList)) {
                Type type = new TypeToken<LinkedHashMap<String, ArrayList<IMGroupInfo.User>>>() {
                }.getType();
                contactHashMap = new Gson().fromJson(memberList, type);
            }
        }
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // Example: members {A:[{userId:u1,name:N}]} and ids [u1,u9] give u1 to N and u9 to u9.
        for (String userId : userIdList) {
            arrayMap.put(userId, getName(userId, contactHashMap));
        }
        return arrayMap;
    }

    /**
     * Posts the recall for open screens, then runs the update with null, which refreshes
     * conversations without any notification.
     */
    public void onRecallMessage(HRecallNtfMessage hRecallNtfMessage) {
        RxBus.get().post(hRecallNtfMessage);
        onNewMessageReceive(null);
    }

    /**
     * Searches the sections in insertion order and returns the first matching user's name; a null
     * map or id returns the id as given.
     */
    private String getName(String userId, LinkedHashMap<String, ArrayList<IMGroupInfo.User>> contactHashMap) {
        if (contactHashMap == null || userId == null) {
            return userId;
        }
        for (String key : contactHashMap.keySet()) {
            ArrayList<IMGroupInfo.User> userList = contactHashMap.get(key);
            for (IMGroupInfo.User user : userList) {
                if (userId.equals(user.getUserId())) {
                    return user.getName();
                }
            }
        }
        return userId;
    }

    /**
     * Returns the cached name, or null on a miss, which also starts a profile fetch.
     */
    public String getUserName(String userId) {
        SimpleUserInfo userInfo = HandIM.getInstance().getUserInfo(userId, null);
        return userInfo != null ? userInfo.getName() : null;
    }

    public void getGroupMsgReadList(String groupId, MessageType messageType, ResultCallback<ArrayList<String>> callback) {
        if (mIM != null) {
            mIM.getGroupMsgReadList(groupId, messageType, callback);
        }
    }

    public void setVoiceMessageListened(HVoiceMessage extra) {
        if (mIM != null) {
            mIM.setVoiceMessageListened(extra);
        }
    }

    /**
     * Reads the shared progress map, which holds upload and download entries alike; -1 means no
     * entry.
     */
    public int getUploadProgress(String sentMessageId) {
        Integer integer = progressMap.get(sentMessageId);
        return integer == null ? -1 : integer;
    }

    /**
     * Publishes the local file message with its send time, then uploads it with progress
     * reporting. The Disposable is stored under the message id so recallMessage can cancel the
     * upload.
     */
    public void onMessageSaveToLocal(HFileMessage hFileMessage) {
        hFileMessage.setSendTime(System.currentTimeMillis());
        onNewMessageReceive(hFileMessage);
        MultipartBody.Part part = FileUtils.makeProgressMultipartBody(hFileMessage.getLocalPath(), new RetrofitCallback() {
            int lastProgress = 0;
            long lastTime = System.currentTimeMillis();

            @Override
            public void onLoading(long totalLength, long currentLength) {
                super.onLoading(totalLength, currentLength);
                // Percent done, truncated: 512 of 2048 bytes gives 25.
                int i = (int) ((float) currentLength * 100 / totalLength * 1f);
                long currentTimeMillis = System.currentTimeMillis();
                progressMap.put(hFileMessage.getMessageId(), i);
                // Progress is stored on every callback but published only when it changed and more
                // than 300 ms passed, which limits UI refreshes; the final 100 is set by
                // onFileUpload.
                if (i != lastProgress && currentTimeMillis - lastTime > 300) {
                    hFileMessage.setProgress(i);
                    lastProgress = i;
                    lastTime = currentTimeMillis;
                    onNewMessageReceive(hFileMessage);
                }
            }

        });
        // Seeded with 0 before subscribing so getUploadProgress and isProgressing see the upload
        // at once.
        progressMap.put(hFileMessage.getMessageId(), 0);
        Disposable disposable = uploadApiService.uploadFile(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    onFileUpload(hFileMessage, responseBody);
                }, throwable -> {
                    onFileUploadError(hFileMessage,throwable);
                });
        disposableMap.put(hFileMessage.getMessageId(), disposable);
    }

    /**
     * A body starting with http is the uploaded file's url: progress becomes 100, the message is
     * republished and then sent through the backend. Any other body marks the message FAIL and, if
     * it is JSON with a message field, shows that text in a toast; other bodies show nothing.
     */
    private void onFileUpload(HFileMessage hFileMessage, String responseBody) {
        LogUtils.e(TAG, responseBody + "----");
        disposableMap.remove(hFileMessage.getMessageId());
        if (responseBody.startsWith("http")) {
            hFileMessage.setProgress(100);
            hFileMessage.setUrl(responseBody);
            onNewMessageReceive(hFileMessage);
            if (mIM != null) {
                mIM.sendFileMessage(hFileMessage.getTargetId(), hFileMessage.getConversationType(), hFileMessage);
            }
        } else {
            hFileMessage.setSendStatus(MessageType.SentStatus.FAIL);
            onNewMessageReceive(hFileMessage);
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                String string = jsonObject.getString("message");
                Toast.makeText(Hippius.getApplicationContext(), string, Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {

            }

        }
    }

    /**
     * On a transport error both maps are cleared, so the message no longer counts as in progress.
     * The message is marked FAIL.
     */
    private void onFileUploadError(HFileMessage hFileMessage, Throwable throwable) {
        disposableMap.remove(hFileMessage.getMessageId());
        progressMap.remove(hFileMessage.getMessageId());
        hFileMessage.setSendStatus(MessageType.SentStatus.FAIL);
        onNewMessageReceive(hFileMessage);

    }

    //判断是否存在于下载上传队列
    private boolean isProgressing(String messageId) {
        // Any entry counts, whether it came from an upload or a download.
        Set<String> keys = progressMap.keySet();
        for (String markedId : keys) {
            if (messageId != null && messageId.equals(markedId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips a message already in the progress map, strips any directory part from the name, builds
     * the file gateway url and downloads into fileDir, publishing throttled progress.
     */
    public void downloadFile(HFileMessage hFileMessage) {
        if (isProgressing(hFileMessage.getMessageId())) {
            return;
        }
        String fileName = hFileMessage.getName();
        if (fileName != null) {
            // Example: a/b\c.txt becomes c.txt. A name ending in a separator becomes empty and is
            // rejected, as are . and .., so the saved name has no directory part.
            fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
            if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                LogUtils.e(TAG, "invalid file name:" + hFileMessage.getName());
                return;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The gateway of the other clients; the file URL is encoded as a query value.
        stringBuilder.append(Constants.host("https://gateway.example")).append("/");
        // The stored file url is percent-encoded with Uri.encode, so its own query characters do
        // not split the outer query string.
        String url = stringBuilder.toString()
                .concat("hfle/v1/files/redirect-url?bucketName=").concat("hipsimfile")
                .concat("&access_token=")
                .concat(Hippius.getAccessToken())
                .concat("&url=")
                .concat(Uri.encode(hFileMessage.getUrl()));
        LogUtils.e(TAG, "开始下载:" + hFileMessage.getUrl());
        RetrofitDownload2Client.getInstance().downloadFile(url, fileName, fileDir, new DownloadCallback() {
            int lastProgress = 0;
            long lastTime = System.currentTimeMillis();

            @Override
            public void onPause(String url) {

            }

            @Override
            public void onProgress(String url, int progress) {
                LogUtils.e(TAG, progress + "----");
                progressMap.put(hFileMessage.getMessageId(), progress);
                long currentTimeMillis = System.currentTimeMillis();
                // Same throttle as the upload, but with at least 300 ms between published updates.
                if (lastProgress != progress && (currentTimeMillis - lastTime) >= 300) {
                    lastProgress = progress;
                    lastTime = currentTimeMillis;
                    hFileMessage.setProgress(progress);
                    onNewMessageReceive(hFileMessage);
                }
            }

            @Override
            public void onCompleted(String url, String localPath) {
                progressMap.remove(hFileMessage.getMessageId());
                hFileMessage.setLocalPath(localPath);
                if (mIM != null) {
                    mIM.updateFileLocalPath(hFileMessage.getMessageId(), localPath);
                }
            }

            @Override
            public void onError(String url, String message) {
                // Clearing the mark lets the user retry the download; the message itself is not
                // marked or republished.
                progressMap.remove(hFileMessage.getMessageId());
                LogUtils.e(TAG, "onError" + message);
            }
        });
    }

    public void getConversationUnReadNum(String targetId, int conversationType, ResultCallback<Integer> callback) {
        if (mIM != null) {
            mIM.getConversationUnReadNum(targetId, conversationType, callback);
        }
    }

    /**
     * Uses the context stored by init, so init must have run, then hands off to the shared logout.
     */
    public void kickByOthers() {
        Toast.makeText(mContext, getString(R.string.base_kick_by_other), Toast.LENGTH_SHORT).show();
        Utils.logout();
    }

    /**
     * Runs on the main thread from the bus. It clears cached identity and group names so the next
     * getUserId reads storage again, then logs the backend out.
     */
    private void logout(LogoutEvent value) {
        userId = null;
        userName = null;
        groupNameMap.clear();
        if (mIM != null) {
            mIM.logout();
        }
    }

    /**
     * Lazy-holder singleton: the nested class loads, and so builds HandIM, only when getInstance
     * first reads it.
     */
    private static class SingletonHolder {
        static HandIM handIM = new HandIM();
    }
}
