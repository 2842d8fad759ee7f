/*
 * Pages through the user's collected messages, with the type filter and platform fixed at init,
 * and makes each voice message playable from a local file. A voice message reuses a file already
 * saved under its id; otherwise it is downloaded from its URL, and failing that its inline Base64
 * content is decoded to a file. In each case the local path is written back onto the message
 * object the view holds. Downloads are tracked in a list and matched back by URL when the download
 * callback completes.
 */
package com.zennomex.messages.presenter;

import android.util.Base64;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.dto.CollectionMessage;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.net.download.DownloadCallback;
import com.zennomex.baselibrary.net.download.RetrofitDownloadClient;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.messages.R;
import com.zennomex.messages.fragment.ICollectionFragment;
import com.zennomex.messages.net.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CollectionFragPresenter extends BasePresenter<ICollectionFragment> {
    private int page = 0;
    private int pageSize = 20;
    /**
     * Voice messages waiting for download; onCompleted looks them up by URL and removes each one
     * once matched.
     */
    private ArrayList<CollectionMessage> downloadList = new ArrayList<>();
    private ApiService apiService;
    private String type;
    private String platform;
    private String voiceDir;
    /**
     * Only completion is acted on; after progress, error or pause the message keeps no local path.
     */
    private DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onProgress(String url, int progress) {

        }

        @Override
        public void onError(String url, String errorMsg) {

        }

        @Override
        public void onPause(String url) {

        }

        @Override
        public void onCompleted(String url, String path) {
            CollectionMessage message = getVoiceMessageByUrl(url);
            if (message != null){
                message.getVoiceContent().setLocalPath(path);
            }
        }
    };

    public CollectionFragPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        // Voice files live in the app's private files directory under voices, named by message id.
        voiceDir = Hippius.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "voices" + File.separator;
    }

    /**
     * 收藏列表类型
     * @param type
     */
    public void init(String type) {
        // "all" is sent as a null type.
        if (type.equals("all")){
            this.type = null;
        } else {
            this.type = type;
        }
        platform = "RC";

        // Restarts paging at the first page for the new filter.
        page = 0;

        getMessage();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        page++;
        getMessage();
    }

    /**
     * 获取收藏消息
     */
    private void getMessage() {
        // Captured so that a late failure cannot roll back a page number that a newer load more
        // has already moved.
        int requested = page;
        apiService.getCollections(type, page, pageSize, platform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessageAccept, throwable -> {
                    // A failed further page is asked for again on the next load more.
                    if (requested > 0 && page == requested) {
                        page--;
                    }
                    onError(throwable);
                });
    }

    private void onMessageAccept(ArrayList<CollectionMessage> messageArrayList) {
        if (messageArrayList != null){
            for (CollectionMessage message : messageArrayList){
                // Voice handling starts before the view gets the list; the path is set later on
                // the same objects, when each file is ready.
                if ("VcMsg".equals(message.getMessageType())) {
                    downloadVoiceMsg(message);
                }
            }
            getView().onMessages(true, messageArrayList);
        }
    }

    private void onError(Throwable throwable) {
        // A failure is reported as false with no list.
        getView().onMessages(false, null);
    }

    /**
     * 下载语音
     * @param message
     */
    private void downloadVoiceMsg(CollectionMessage message) {
        File voice = new File(voiceDir + message.getId());
        // A file saved earlier is reused, which skips both the network and the decoding.
        if(voice.exists()){
            message.getVoiceContent().setLocalPath(voice.getAbsolutePath());
            return;
        }

        CollectionMessage.VoiceContent voiceContent = message.getVoiceContent();
        // A URL is preferred over inline content when both are set.
        if(voiceContent.getUrl() != null){
            downloadVoiceMessage(message);
        } else if(voiceContent.getContent() != null){
            parseVoice(message);
        }
    }

    private void downloadVoiceMessage(CollectionMessage message) {
        // Added before the download starts so the completion callback can find it.
        downloadList.add(message);
        RetrofitDownloadClient.getInstance()
                .downloadFile(0L, message.getVoiceContent().getUrl(), message.getId(), voiceDir, downloadCallback);
    }

    private void parseVoice(CollectionMessage message) {
        CollectionMessage.VoiceContent voiceContent = message.getVoiceContent();
        if(voiceContent.getContent() == null){
            return;
        }
        Observable.create(emitter -> {
            // voiceDir ends with a separator, so this path matches the one saveFile writes.
            File file = new File(voiceDir, message.getId());
            if(voiceContent.getContent() != null && !file.exists()){
                File localPath = saveFile(Base64.decode(voiceContent.getContent(), Base64.NO_WRAP), voiceDir, message.getId());
                emitter.onNext(localPath.getAbsolutePath());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(pathAccept -> onParseVoice(String.valueOf(pathAccept), message),
                throwable -> onParseError(throwable));
    }

    private void onParseVoice(String path, CollectionMessage message) {
        if (message != null) {
            message.getVoiceContent().setLocalPath(path);
        }
    }

    private void onParseError(Throwable throwable) {

    }

    /**
     * 写文件
     * @param bytes
     * @param dirPath
     * @param fileName
     * @return
     * @throws IOException
     */
    private static File saveFile(byte[] bytes,String dirPath,String fileName) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists()){
            dir.mkdirs();
        }
        // dirPath must end with a separator, since the file name is appended as is.
        File file = new File(dirPath+fileName);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
        // The finally block closes the stream even when the write fails; the IOException still
        // propagates to the caller.
        try {
            bufferedOutputStream.write(bytes);
            bufferedOutputStream.flush();
        } finally {
            bufferedOutputStream.close();
        }
        return file;
    }

    /**
     * 获取语音消息
     * @param url
     * @return
     */
    private CollectionMessage getVoiceMessageByUrl(String url) {
        for (CollectionMessage message : downloadList){
            // Returning right after remove ends the loop, so the list is not iterated after it
            // changes.
            if (url != null && url.equals(message.getVoiceContent().getUrl())) {
                downloadList.remove(message);
                return message;
            }
        }
        return null;
    }

    /**
     * 取消收藏
     * @param message
     * @param position
     */
    public void unCollectMessage(CollectionMessage message, int position) {
        apiService.deleteCollectMsg(message.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUnCollectMessageSuccess(response, position),
                        throwable -> onUnCollectMessageError(throwable, position));
    }

    private void onUnCollectMessageSuccess(Response<ResponseBody> response, int position) {
        // Only status 204 counts as removed, and any other status is shown as a failure; position
        // is handed back so the view knows which row the result is for.
        if(response.code() == 204){
            getView().onUnCollectMsg(true, position, "");
        }else{
            getView().onUnCollectMsg(false, position, Utils.getString(R.string.base_un_collect_fail));
        }
    }

    private void onUnCollectMessageError(Throwable throwable, int position) {
        getView().onUnCollectMsg(false, position, Utils.getString(R.string.base_un_collect_fail));
    }

}
