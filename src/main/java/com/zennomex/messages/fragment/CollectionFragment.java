/*
 * Lists the user's collected messages of one type, pages them in through load-more, and opens each
 * kind of entry on tap. onBindView reads the type argument, builds the adapter over mMessages,
 * asks the presenter to load and wires load-more. The presenter answers through onMessages and
 * onUnCollectMsg. A tap dispatches on the adapter's view type to a text, web, picture, voice or
 * file viewer; a long press offers un-collect, and a successful reply removes the row. Downloaded
 * files are recorded by local path and reopened from there.
 */
package com.zennomex.messages.fragment;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.dto.CollectionMessage;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.net.download.DownloadCallback;
import com.zennomex.baselibrary.net.download.RetrofitDownload2Client;
import com.zennomex.baselibrary.utils.FileUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.OpenFileUtil;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.OptionsPopupDialog;
import com.zennomex.im.activity.PicturePagerActivity;
import com.zennomex.im.activity.TextContentActivity;
import com.zennomex.im.manager.AudioPlayManager;
import com.zennomex.im.manager.IAudioPlayListener;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.messages.R;
import com.zennomex.messages.adapter.CollectionListAdapter;
import com.zennomex.messages.adapter.OnLongItemClickListener;
import com.zennomex.messages.presenter.CollectionFragPresenter;
import com.zennomex.webview.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CollectionFragment extends BaseFragment<CollectionFragPresenter,ICollectionFragment> implements ICollectionFragment {
    private static final String TAG = "CollectionFragment";
    /**
     * Bundle key under which newInstance stores the collection type that readArguments reads back.
     */
    private static final String ARG_TYPE = "arg_type";
    /**
     * Collection type handed to the presenter's init; set in onBindView.
     */
    private String type;

    public static BaseFragment newInstance(String type) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE,type);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.rcv_collection_list)
    RecyclerView rcvCollection;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Backing list shared with the adapter; onMessages appends to it and onUnCollectMsg removes
     * from it, and it is never replaced.
     */
    private ArrayList<CollectionMessage> mMessages = new ArrayList<>();
    private CollectionListAdapter mAdapter;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readArguments();
        init();
    }

    private void readArguments() {
        // Only instances built through newInstance carry arguments; others would have none to read
        // here.
        type = getArguments().getString(ARG_TYPE);
    }

    private void init() {
        // Only load-more is used; with pull refresh off the list grows page by page and is not
        // reloaded from the top.
        refresh.setEnableRefresh(false);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        mAdapter = new CollectionListAdapter(getContext(),mMessages);
        mAdapter.setOnLongItemClickListener(onLongItemClickListener);
        rcvCollection.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvCollection.setAdapter(mAdapter);
        // The presenter's init starts the first load; onMessages answers it and dismisses the
        // loading shown next.
        getPresenter().init(type);
        showLoading();
        refresh.setOnLoadMoreListener(this::onLoadMore);
    }

    private OnLongItemClickListener onLongItemClickListener = new OnLongItemClickListener() {
        // Single un-collect option; onOptionsItemClick matches the chosen entry by this text.
        String[] items = {Utils.getString(R.string.base_un_collect)};

        @Override
        public void onItemClick(int position) {
            CollectionMessage message = mMessages.get(position);
            // View types map to viewers: 0 and 3 show text (title or IM content), 1 and 2 open the
            // message URL, 7 opens the link content, 5 opens a one-picture pager, 4 plays voice,
            // and 6 opens the file; other types do nothing.
            if(mAdapter.getItemViewType(position)==0){
                TextContentActivity.startActivity(getContext(),message.getTitle());
            }else if(mAdapter.getItemViewType(position)==2
                    ||  mAdapter.getItemViewType(position)==1){
                WebActivity.startActivity(getActivity(), message.getMsgUrl(), true, message.getTitle(), null, null);
            }else if(mAdapter.getItemViewType(position)==3){
                TextContentActivity.startActivity(getContext(),message.getImMessageContent());
            }else if(mAdapter.getItemViewType(position)==7){
                CollectionMessage.UrlContent urlContent = message.getUrlContent();
                WebActivity.startActivity(getActivity(), urlContent.getMsgUrl(), true, urlContent.getTitle(), null, null);
            }else if(mAdapter.getItemViewType(position)==5){
                CollectionMessage.ImageContent imageContent = message.getImageContent();
                // Builds a single-image message with the same URL for full image and thumbnail, so
                // the pager opens at index 0.
                HImageMessage imageMessage = new HImageMessage();
                imageMessage.setRemoteUri(Uri.parse(imageContent.getUrl()));
                imageMessage.setThumbUri(Uri.parse(imageContent.getUrl()));
                imageMessage.setMessageId(message.getId());
                ArrayList<HImageMessage> messages = new ArrayList<>();
                messages.add(imageMessage);
                PicturePagerActivity.startActivity(getContext(),0,messages,true);
            }else if(mAdapter.getItemViewType(position)==4){
                CollectionMessage.VoiceContent voiceContent = message.getVoiceContent();
                //直接播放
                startVoice(voiceContent);
            }else if(mAdapter.getItemViewType(position)==6){
                CollectionMessage.FileContent fileContent = message.getFileContent();
                open(fileContent.getUrl());
            }
        }

        @Override
        public void onItemLongClick(int position) {
            // Remembered for onMessageUnCollect, because the dialog callback only receives the
            // chosen option index.
            longClickPosition = position;
            OptionsPopupDialog.newInstance(getContext(), items)
                    .setOptionsPopupDialogListener(i -> onOptionsItemClick(i,mMessages.get(position)))
                    .show();
        }
        public void onOptionsItemClick(int position, CollectionMessage message){
            if(items[position].equals(Utils.getString(R.string.base_un_collect))){
                onMessageUnCollect(message);
            }
        }
    };
    /**
     * Empty callbacks: playback start, stop and completion cause no UI change in this list.
     */
    private class VoiceMessagePlayListener implements IAudioPlayListener {

        @Override
        public void onStart(Uri uri) {
        }

        @Override
        public void onStop(Uri uri) {
        }

        @Override
        public void onComplete(Uri uri) {
        }
    }
    private void startVoice(CollectionMessage.VoiceContent message) {
        Uri playingUri = AudioPlayManager.getInstance().getPlayingUri();
        // Compares the playing URI with the local path string, so tapping the voice that is
        // playing stops it instead of restarting it.
        if (playingUri !=null&& playingUri.toString().equals(message.getLocalPath())) {
            //正在播放同一条语音，停止播放
            AudioPlayManager.getInstance().stopPlay();
        } else {
            // With no local path yet, nothing plays and a wait prompt is shown instead.
            if (message.getLocalPath()!=null){
                AudioPlayManager.getInstance().startPlay(getContext(), Uri.parse(message.getLocalPath()), new VoiceMessagePlayListener());
            }else{
                Toast.makeText(Hippius.getApplicationContext(), Utils.getString(com.zennomex.im.R.string.base_wait_please), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Position of the last long-pressed row; it is sent to the presenter and comes back in
     * onUnCollectMsg.
     */
    int longClickPosition;
    private void onMessageUnCollect(CollectionMessage message){
        getPresenter().unCollectMessage(message,longClickPosition);
    }

    @Override
    public void onUnCollectMsg(boolean success, int position, String tip) {
        if(!success){
            Toast(tip);
        }else{
            // After removing the row, the range from that position to the end is rebound. For
            // example, removing index 2 of 5 notifies 2 rows from index 2.
            mMessages.remove(position);
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyItemRangeChanged(position,(mMessages.size()-position));
            setEmptyView();
        }
    }

    @Override
    public void onMessages(boolean isSuccess, ArrayList<CollectionMessage> messages) {
        // Loading and load-more end even on failure; a failed page leaves the list as it was.
        dismissLoading();
        refresh.finishLoadMore();
        if (!isSuccess){
            return;
        }
        // Each page is appended, not swapped in, so earlier pages stay on screen.
        mMessages.addAll(messages);
        mAdapter.notifyDataSetChanged();
        setEmptyView();
    }
    private void setEmptyView(){
        if(mMessages==null||mMessages.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_fragment_collection;
    }

    @Override
    protected CollectionFragPresenter createPresenter() {
        return new CollectionFragPresenter();
    }

    @Override
    protected ICollectionFragment createView() {
        return this;
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no rows loaded there is nothing to page from, so the load-more spinner is closed
        // without a request.
        if (mMessages==null||mMessages.size()<=0){
            refreshLayout.finishLoadMore();
            return;
        }
        getPresenter().loadMore();
    }

    private void open(String url) {
        // An empty URL does nothing.
        if (StringUtils.isEmpty(url)){
            return;
        }
        // Wraps the stored file URL in a redirect request that carries the access token;
        // Uri.encode keeps the inner URL's own query characters from merging into the outer query.
        String concatUrl = "https://gateway.example"
                .concat("/")
                .concat("hfle/v1/files/redirect-url?")
                .concat("bucketName=").concat("hipsimfile")
                .concat("&access_token=").concat(Hippius.getAccessToken())
                .concat("&url=").concat(Uri.encode(url));
        // A path recorded earlier for this wrapped URL opens straight away, with no download.
        String path = FileUtils.getLocalPath(concatUrl);
        if (path!=null){
            OpenFileUtil.openFileByPath(getContext(),path);
            return;
        }
        // A horizontal dialog starts at 0, and onProgress advances it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        // Saves the file into the activity's external cache directory.
        RetrofitDownload2Client.getInstance().downloadFile(concatUrl, getActivity().getExternalCacheDir().getAbsolutePath(), new DownloadCallback() {
            // id 是带 access_token 的下载地址，不写入日志
            @Override
            public void onProgress(String id, int progress) {
                LogUtils.e(TAG,":::"+progress);
                progressDialog.setProgress(progress);
            }

            @Override
            public void onCompleted(String id, String path) {
                progressDialog.dismiss();
                // The fragment may be detached by the time the download ends; the file is then
                // recorded but not opened.
                if (getContext() != null) {
                    OpenFileUtil.openFileByPath(getContext(),path);
                }
                LogUtils.e(TAG,path);
                // Recording the path under the download id lets a later open skip the download
                // when the key matches.
                FileUtils.addLocalPath(id,path);
            }

            @Override
            public void onError(String id, String msg) {
                LogUtils.e(TAG,":::"+msg);
                // On error the dialog closes; nothing is recorded and no message reaches the user.
                progressDialog.dismiss();

            }

            @Override
            public void onPause(String id) {

            }
        });
    }

    private ProgressDialog progressDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any voice started from this list and closes a download dialog still showing, so
        // neither continues after the view is gone.
        AudioPlayManager.getInstance().stopPlay();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
