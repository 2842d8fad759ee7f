/*
 * Shows the images and videos of one conversation in a four-column grid, and lets the user pick
 * some to forward or to save to shared storage. The target id and conversation type come from the
 * launching intent. The presenter loads pages through getImgList and returns each one through
 * onImgList, which appends to mData, the same list the adapter reads. The header's right button
 * toggles selection mode, and the bottom bar's buttons reach send and saveToLocal through the view
 * binding. Saving asks for storage permission first and resumes in onRequestPermissionsResult.
 */
package com.zennomex.im.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.utils.FileUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.im.R;
import com.zennomex.im.adapter.ImgVideoAdapter;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.model.MessageType;
import com.zennomex.im.presenter.ImageVideoActPresenter;
import com.zennomex.im.widget.ItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;

public class ImgVideoActivity extends BaseActivity<ImageVideoActPresenter, IImgVideoActivity> implements IImgVideoActivity {

    private static final String TAG = "ImgVideoActivity";
    public static String EXTRA_TARGET_ID = "extra_target_id";
    public static String EXTRA_CONVERSATION_TYPE = "extra_conversation_type";
    private int mConversationType;
    private String mTargetId;

    RecyclerView rcvList;
    SmartRefreshLayout refreshLayout;
    EmptyView emptyView;
    HeaderBar headerBar;
    TextView tvSend;
    RelativeLayout rltBottom;

    private ImgVideoAdapter mAdapter;
    /**
     * The adapter is built on this same list, so anything appended here appears after
     * notifyDataSetChanged. The list only grows.
     */
    private ArrayList<MessageType> mData = new ArrayList<>();


    public static void startActivity(Context context, String targetId, int conversationType) {
        Intent intent = new Intent(context, ImgVideoActivity.class);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        intent.putExtra(EXTRA_CONVERSATION_TYPE, conversationType);
        context.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_img_video;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readIntent(getIntent());
        init();
    }

    private void readIntent(Intent intent) {
        mTargetId = intent.getStringExtra(EXTRA_TARGET_ID);
        mConversationType = intent.getIntExtra(EXTRA_CONVERSATION_TYPE, 1);
    }

    private void init() {
        mAdapter = new ImgVideoAdapter(this, mData, this);
        // Each row has four spans. The lookup below gives view type 0 all four spans and every
        // other item one span, so ordinary cells sit four to a row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                // items of view type 0 take the whole row
                return type == 0 ? 4 : 1;
            }
        });
        rcvList.addItemDecoration(new ItemDecoration(Utils.getDimen(R.dimen.dp_4)));
        rcvList.setLayoutManager(manager);
        rcvList.setAdapter(mAdapter);

        // Pull-down refresh is off, so only pulling up at the end loads more. onLoadMore repeats
        // the same getImgList call, which leaves the choice of the next page to the presenter.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // onImgList dismisses this indicator whether or not the load succeeded.
        showLoading();
        getPresenter().getImgList(mTargetId, mConversationType);

        mAdapter.setOnItemClickListener(this::onItemClick);
        headerBar.setTvRightClickListener(this::onRightClick);
    }

    private void onRightClick(View view) {
        // Flips selection mode and redraws every cell so each one can show or hide its selection
        // state.
        mAdapter.setSelectAble(!mAdapter.isSelectAble());
        mAdapter.notifyDataSetChanged();
        headerBar.setTvRightText(mAdapter.isSelectAble() ? Utils.getString(R.string.base_cancel) : Utils.getString(R.string.base_picprev_select));
        // A translation of 0 puts the bottom bar in its laid-out place. A translation of dp_50
        // moves it down by that dimension while selection is off.
        rltBottom.animate().translationY(mAdapter.isSelectAble() ? 0 : Utils.getDimen(R.dimen.dp_50)).start();

    }

    /**
     * Turns a position in mData into an index among image items only, because the pager receives
     * only images. For example, with mData = [img A, video B, img C], tapping C at position 2
     * gives messages [A, C] and position 1.
     */
    private void onItemClick(int position) {
        MessageType messageType = mData.get(position);
        ArrayList<HImageMessage> messages = new ArrayList<>();
        for (MessageType messageType1 : mData) {
            if (messageType1 instanceof HImageMessage) {
                messages.add((HImageMessage) messageType1);
                // Matching is by message id, so the clicked item must be one of the images
                // collected here for the index to be replaced.
                if (messageType1.getMessageId().equals(messageType.getMessageId())) {
                    position = messages.size() - 1;
                }
            }
        }
        PicturePagerActivity.startActivity(this, position, messages, true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        getPresenter().getImgList(mTargetId, mConversationType);
    }

    @Override
    protected ImageVideoActPresenter createPresenter() {
        return new ImageVideoActPresenter();
    }

    @Override
    protected IImgVideoActivity createView() {
        return this;
    }

    void saveToLocal(View view) {
        // An empty selection does nothing, and no permission prompt appears.
        if (mAdapter.getSelectedList().size() == 0) return;
        if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            saveFiles();
        } else {
            // Request code 1 must match the check in onRequestPermissionsResult, or saving never
            // resumes after the user grants permission.
            requestPermissions(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    void send(View view) {
        if (mAdapter.getSelectedList().size() == 0) return;
        ArrayList<MessageType> messageTypes = new ArrayList<>();
        for (MessageType messageType : mAdapter.getSelectedList()) {
            if (messageType instanceof HImageMessage) {
                HImageMessage hImageMessage = (HImageMessage) messageType;
                // Each forwarded image gets its cache file, derived from the remote URI, as its
                // local URI when the picture is cached. Selected items that are not images are
                // skipped, and nothing opens if no images remain.
                File cached = FileUtils.getCacheFile(hImageMessage.getRemoteUri().toString());
                if (cached != null) {
                    hImageMessage.setLocalUri(Uri.fromFile(cached));
                }
                messageTypes.add(messageType);
            }
        }
        if (messageTypes.size() > 0)
            MsgResendActivity.startActivity(this, messageTypes);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Re-checks the requested permissions with hasPermissions rather than reading
            // grantResults. If either permission is still missing, nothing is saved and no message
            // is shown.
            if (hasPermissions(permissions)) {
                saveFiles();
            }
        }
    }

    private void saveFiles() {
        // No scheduler is set, so the copies run one after another on the calling thread before
        // subscribe returns. Images without an existing cache file are skipped silently, and
        // onComplete still shows its toast even if nothing was saved.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            for (MessageType messageType : mAdapter.getSelectedList()) {
                if (messageType instanceof HImageMessage) {
                    File file = FileUtils.getCacheFile(((HImageMessage) messageType).getRemoteUri().toString());
                    if (file != null && file.exists()) {
                        saveFile(file, messageType);
                        emitter.onNext(messageType);
                    }
                }
            }
            emitter.onComplete();
        }).subscribe(this::onSave, this::onError, this::onComplete);
    }

    private void onSave(Object o) {
        LogUtils.e(TAG, "save");
    }

    private void onComplete() {
        // This path literal must stay the same as the folder used in saveFile, or the toast names
        // the wrong place.
        Toast(String.format(Utils.getString(R.string.him_save_picture_at), "/HIPPIUS/hippius_image/"));
    }

    private void onError(Throwable throwable) {
        LogUtils.e(TAG, "save error: " + throwable);
        String message = throwable.getMessage();
        // Falls back to toString when the exception has no message, so the toast is never built
        // from null.
        Toast(message != null ? message : throwable.toString());
    }

    private void saveFile(File src, MessageType messageType) {
        if (!(messageType instanceof HImageMessage)) return;
        File sdCardDir = Environment.getExternalStorageDirectory();
        // The destination folder is created on first use under the external storage root. Every
        // saved picture lands in this one folder.
        File file = new File(sdCardDir, "/HIPPIUS/hippius_image/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The message id becomes the file name, so saving the same message twice targets the same
        // file.
        String fileName = messageType.getMessageId() + ".jpg";
        FileUtils.copyFile(src, file.getPath() + File.separator, fileName);

        // Tells the media scanner about the new file so that gallery apps can list it.
        MediaScannerConnection.scanFile(this, new String[]{file.getPath() + File.separator + fileName}, null, null);
    }

    @Override
    public void onImgList(boolean isSucc, ArrayList<MessageType> imgList, String msg) {
        dismissLoading();
        refreshLayout.finishLoadMore();
        // A failed load appends nothing, but the spinner is still finished and the empty view
        // recomputed.
        if (isSucc)
            mData.addAll(imgList);
        mAdapter.notifyDataSetChanged();
        emptyView.setVisibility(mData.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateSelected() {
        int size = mAdapter.getSelectedList().size();
        // Produces the send label with a count, for example "Send(3)" when three items are picked.
        tvSend.setText(Utils.getString(R.string.base_send) + "(" + size + ")");
    }
}
