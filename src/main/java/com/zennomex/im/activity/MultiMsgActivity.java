/*
 * Displays the messages bundled inside one multi-message passed in by intent. Each contained
 * message is tagged as sent or received by comparing its sender with the stored user id, image
 * messages get their remote URI as thumbnail, and the list goes to a MessageListAdapter. A file
 * tap builds an authenticated download URL and opens an earlier local copy if one is recorded;
 * otherwise it downloads behind a progress dialog and records the result. An image tap opens a
 * picture pager over only the image messages, starting at the tapped one.
 */
package com.zennomex.im.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.net.download.DownloadCallback;
import com.zennomex.baselibrary.net.download.RetrofitDownload2Client;
import com.zennomex.baselibrary.utils.FileUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.OpenFileUtil;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.im.R;
import com.zennomex.im.message.HFileMessage;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.message.HMultiMessage;
import com.zennomex.im.model.MessageType;
import com.zennomex.im.widget.adapter.MessageListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiMsgActivity extends BaseActivity {

    /**
     * Bound from the layout through the ButterKnife annotation.
     */
    @BindView(R.id.listView)
    ListView listView;

    public static final String EXTRA_MULTI_MESSAGE = "extra_multi_message";
    private static final String TAG = "MultiMsgActivity";
    private MessageListAdapter mListAdapter;
    private HMultiMessage hMultiMessage;


    public static void startActivity(Context context, HMultiMessage hMultiMessage) {
        Intent intent = new Intent(context, MultiMsgActivity.class);
        intent.putExtra(EXTRA_MULTI_MESSAGE, hMultiMessage);
        context.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_multi_msg;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Read before init because decorate compares every sender id against mUserId.
        mUserId = SPConfig.getString("sp_userid", "");
        readIntent(getIntent());
        init();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter or presenter view; everything happens locally in this activity.
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    private void readIntent(Intent intent) {
        hMultiMessage = intent.getParcelableExtra(EXTRA_MULTI_MESSAGE);
    }

    private void init() {

        // The same list is decorated and then handed to the adapter; the multi-message must be
        // present in the intent or this dereference fails.
        ArrayList<MessageType> messageDataList = hMultiMessage.getMessageTypes();

        // Runs before the adapter receives the list, so direction and thumbnail are already set
        // when the rows are first drawn.
        decorate(messageDataList);

        mListAdapter = new MessageListAdapter(this);
        mListAdapter.addCollection(messageDataList);

        mListAdapter.setOnFileClickListener(onFileClickListener);

        listView.setAdapter(mListAdapter);

        mListAdapter.setOnImageClickListener(this::onImageClick);
    }


    private void open(String remoteFileUrl) {

        // An empty remote URL does nothing.
        if (StringUtils.isEmpty(remoteFileUrl)) return;

        // Host, redirect path, bucket name and access token, with the remote URL encoded so its
        // own characters stay inside one query value.
        String downloadUrl = Constants.host("https://gateway.example").concat("/")
                .concat("hfle/v1/files/redirect-url?bucketName=")
                .concat("hipsimfile")
                .concat("&access_token=")
                .concat(Hippius.getAccessToken())
                .concat("&url=")
                .concat(Uri.encode(remoteFileUrl));

        // The local copy is looked up by the full download URL, access token included, so only an
        // identical URL finds an earlier download.
        String localPath = FileUtils.getLocalPath(downloadUrl);
        if (localPath != null) {
            OpenFileUtil.openFileByPath(this, localPath);
            return;
        }

        // A new horizontal dialog is made on every download; the callbacks below move it and close
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();

        // The file is saved under the app's external cache directory.
        RetrofitDownload2Client.getInstance()
                .downloadFile(downloadUrl,
                        getExternalCacheDir().getAbsolutePath(),
                        new DownloadCallback() {
                            @Override
                            public void onProgress(String url, int progress) {
                                // the url carries the access token, so it is not logged
                                LogUtils.e(TAG, "download progress:::" + progress);
                                // Progress is shown against the dialog's default maximum of 100.
                                progressDialog.setProgress(progress);
                            }

                            @Override
                            public void onCompleted(String url, String absolutePath) {

                                progressDialog.dismiss();
                                OpenFileUtil.openFileByPath(MultiMsgActivity.this, absolutePath);
                                LogUtils.e(TAG, absolutePath);

                                // Recording the path under the download URL lets the next open
                                // with the same URL skip the download.
                                FileUtils.addLocalPath(url, absolutePath);
                            }

                            @Override
                            public void onPause(String url) {

                            }

                            @Override
                            public void onError(String url, String errorMsg) {
                                LogUtils.e(TAG, "download error:::" + errorMsg);
                                progressDialog.dismiss();
                            }
                        });

    }

    /**
     * The tapped item is cast to HFileMessage, so file clicks must only come from file rows.
     */
    private MessageListAdapter.OnFileClickListener onFileClickListener = position -> {
        HFileMessage HFileMessage = (HFileMessage) mListAdapter.getItem(position);
        open(HFileMessage.getUrl());
    };

    /**
     * Rebuilds the position for the image-only list: with items text, image A, text, image B and a
     * tap on position 3, the loop collects A and B and, matching B by uid, sets position to 1. If
     * nothing matches, the original list position is kept.
     */
    private void onImageClick(int position) {

        List<MessageType> list = mListAdapter.getData();

        MessageType HImageMessage = list.get(position);

        ArrayList<HImageMessage> messageDataList = new ArrayList<>();

        for (MessageType item : list) {
            if (item instanceof HImageMessage) {
                messageDataList.add((HImageMessage) item);
                if (item.getUid() != null && item.getUid().equals(HImageMessage.getUid())) {
                    position = messageDataList.size() - 1;
                }
            }
        }

        PicturePagerActivity.startActivity(this, position, messageDataList, true);
    }


    private String mUserId;

    /**
     * A message is SEND when its sender equals the current user, otherwise RECEIVE; image messages
     * use their remote URI as the thumbnail.
     */
    private void decorate(ArrayList<MessageType> messageDataList) {
        for (MessageType messageDataBean : messageDataList) {
            if (mUserId.equals(messageDataBean.getSenderId())) {
                messageDataBean.setMessageDirection(MessageType.MessageDirection.SEND);
            } else {
                messageDataBean.setMessageDirection(MessageType.MessageDirection.RECEIVE);
            }
            //给图片消息设置thumbUri
            if (messageDataBean instanceof HImageMessage) {
                HImageMessage HImageMessage = (HImageMessage) messageDataBean;
                HImageMessage.setThumbUri(HImageMessage.getRemoteUri());
            }
        }

    }

    /**
     * Holds the dialog of the latest open call so the download callbacks can update and dismiss
     * it.
     */
    private ProgressDialog progressDialog;
}
