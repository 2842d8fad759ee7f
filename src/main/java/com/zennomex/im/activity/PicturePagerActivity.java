/*
 * Full-screen image viewer that pages through image messages, in one of two launch modes. In
 * single-message mode it asks HandIM for image history on both sides of the opened message: the
 * first FRONT reply builds the pager, later replies add pages at either end, and reaching the
 * first or last page asks for more in that direction. In list mode it shows the passed list as it
 * is, at the given position. A long press opens a save dialog for the current image and meanwhile
 * decodes a QR code off the main thread; if one is found, the dialog is replaced by one that also
 * offers scanning. readIntent must run before init, since init depends on the fields it sets.
 */
package com.zennomex.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.client.android.QRCodeUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.utils.FileUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.widget.OptionsPopupDialog;
import com.zennomex.baselibrary.widget.photoview.PhotoViewAttacher;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.ResultCallback;
import com.zennomex.im.adapter.ImageAdapter;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.model.HistoryDirection;
import com.zennomex.im.model.ImageInfo;
import com.zennomex.im.model.MessageType;
import com.zennomex.im.plugin.HackyViewPager;
import com.zennomex.qrcode.IQRCodeProcessor;
import com.zennomex.qrcode.QRCodeFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the pager state shared by the history callbacks, the page listener and the long-press
 * handler, all of which run on the main thread.
 */
public class PicturePagerActivity extends BaseActivity {
    public static final String EXTRA_IMG_LIST = "extra_img_list";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_FROM_REMOTE = "extra_from_remote";

    public static final String EXTRA_IMAGE_MESSAGE = "extra_image_message";

    /**
     * Single-message launch: fromRemote stays false, so init loads the surrounding history through
     * HandIM.
     */
    public static void startActivity(Context context, HImageMessage hImageMessage) {
        Intent intent = new Intent(context, PicturePagerActivity.class);
        intent.putExtra(EXTRA_IMAGE_MESSAGE, hImageMessage);
        context.startActivity(intent);
    }

    /**
     * List launch: when fromRemote is true the list is shown as given and history queries only
     * start once the user pages to either end.
     */
    public static void startActivity(Context context, int position, ArrayList<HImageMessage> data, boolean fromRemote) {
        Intent intent = new Intent(context, PicturePagerActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putParcelableArrayListExtra(EXTRA_IMG_LIST, data);
        intent.putExtra(EXTRA_FROM_REMOTE, fromRemote);
        context.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    HackyViewPager mViewPager;
    private ImageAdapter mImageAdapter;
    private HImageMessage mHImageMessage;
    /**
     * The values -1 and null mean there is no conversation; getConversationImageUris returns early
     * on them, so no history is requested.
     */
    private int mConversationType = -1;
    private String mTargetId = null;
    /**
     * Index of the page on screen; the long-press handler reads it to choose the image to save or
     * scan.
     */
    private int mCurrentIndex;//当前图片序号
    private ArrayList<HImageMessage> data = new ArrayList<>();
    private boolean fromRemote;

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_photo;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // Intent fields must be read first, since init branches on fromRemote and uses the opened
        // message.
        readIntent(getIntent());
        init();
    }

    private void init() {
        mImageAdapter = new ImageAdapter();
        mImageAdapter.setOnPhotoTapListener(tapListener);
        mImageAdapter.setOnLongClickListener(onLongClickListener);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // Marks the initial FRONT reply as the one that builds the pager around the opened image.
        mImageAdapter.setFirstTime(true);
        if (!fromRemote) {
            // Both directions are requested at once; the FRONT reply sets the adapter, and the
            // BEHIND reply adds its pages through the other branch of onImgList.
            getConversationImageUris(mHImageMessage.getMessageId(), HistoryDirection.FRONT);
            getConversationImageUris(mHImageMessage.getMessageId(), HistoryDirection.BEHIND);
        } else {
            initData();
        }
    }

    private void initData() {
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        for (MessageType message : data) {
            HImageMessage hImageMessage = (HImageMessage) message;
            // A local copy is preferred for the large image, with the remote URI used otherwise.
            Uri largeImageUri = hImageMessage.getLocalUri() == null ? hImageMessage.getRemoteUri() : hImageMessage.getLocalUri();
            // Messages without a thumbnail are skipped, so pager indices count only the images
            // that are kept.
            if (hImageMessage.getThumbUri() == null || hImageMessage == null) {
                continue;
            }
            imageInfos.add(new ImageInfo(hImageMessage.getMessageId(), hImageMessage.getThumbUri(), largeImageUri));
        }
        mImageAdapter.addData(imageInfos, true);
        mViewPager.setAdapter(mImageAdapter);
        // mCurrentIndex comes from EXTRA_POSITION, or 0 when that extra is missing.
        mViewPager.setCurrentItem(mCurrentIndex);
    }

    private void getConversationImageUris(String sendMessageId, int direction) {
        // Without a conversation type and target there is nothing to query.
        if (mConversationType < 0 || mTargetId == null) {
            return;
        }
        HandIM.getImgHistoryMessages(mConversationType, mTargetId, sendMessageId, direction, new ResultCallback<List<MessageType>>() {
            @Override
            public void onSuccess(int code, List<MessageType> messageTypes) {
                // An empty list is still passed on, so an empty first FRONT reply builds the pager
                // with just the opened image.
                if (messageTypes != null && messageTypes.size() >= 0) {
                    onImgList(messageTypes, direction);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // A failed first FRONT request still sets up the pager with the opened image alone.
                if (direction == HistoryDirection.FRONT && mImageAdapter.isFirstTime()) {
                    onImgList(new ArrayList<>(), direction);
                }
            }
        });
    }

    private void onImgList(List<MessageType> messageTypes, int direction) {
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        if (direction == HistoryDirection.FRONT) {
            // FRONT results are reversed before the opened image is appended at their end, so the
            // opened image becomes the last page.
            Collections.reverse(messageTypes);
        }
        for (MessageType message : messageTypes) {
            HImageMessage hImageMessage = (HImageMessage) message;
            Uri largeImageUri = hImageMessage.getLocalUri() == null ? hImageMessage.getRemoteUri() : hImageMessage.getLocalUri();
            if (hImageMessage.getThumbUri() == null || hImageMessage == null) {
                continue;
            }
            imageInfos.add(new ImageInfo(hImageMessage.getMessageId(), hImageMessage.getThumbUri(), largeImageUri));
        }
        // First FRONT reply: with 3 older images the list holds 4 entries and the pager opens at
        // index 3, the opened image.
        if (direction == HistoryDirection.FRONT && mImageAdapter.isFirstTime()) {
            Uri largeImageUri = mHImageMessage.getLocalUri() == null ? mHImageMessage.getRemoteUri() : mHImageMessage.getLocalUri();
            imageInfos.add(new ImageInfo(mHImageMessage.getMessageId(), mHImageMessage.getThumbUri(), largeImageUri));
            mImageAdapter.addData(imageInfos, direction == HistoryDirection.FRONT);
            mViewPager.setAdapter(mImageAdapter);
            mImageAdapter.setFirstTime(false);
            mViewPager.setCurrentItem(imageInfos.size() - 1);
            mCurrentIndex = imageInfos.size() - 1;
        } else {
            // Later replies with no images change nothing.
            if (imageInfos.size() > 0) {
                mImageAdapter.addData(imageInfos, direction == HistoryDirection.FRONT ? true : false);
                mImageAdapter.notifyDataSetChanged();
                if (direction == HistoryDirection.FRONT) {
                    // When FRONT entries are placed ahead of the current pages, this keeps the
                    // same image on screen: after 5 new entries, the old first page is at index 5.
                    mViewPager.setCurrentItem(imageInfos.size());
                    mCurrentIndex = imageInfos.size();
                }
            }
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mCurrentIndex = position;
            // Reaching either end asks for more history from that page's message. With a single
            // page only BEHIND is requested, because position 0 equals getCount() - 1.
            if (position == mImageAdapter.getCount() - 1) {
                getConversationImageUris(mImageAdapter.getItem(position).getMessageId(), HistoryDirection.BEHIND);
            } else if (position == 0) {
                getConversationImageUris(mImageAdapter.getItem(position).getMessageId(), HistoryDirection.FRONT);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private PhotoViewAttacher.OnPhotoTapListener tapListener = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float v, float v1) {
            // A tap on the photo closes the viewer.
            onBackPressedSupport();
        }

        @Override
        public void onOutsidePhotoTap() {

        }
    };

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            File file;
            ImageInfo imageInfo = mImageAdapter.getImageInfo(mCurrentIndex);
            if (imageInfo == null) {
                return true;
            }
            Uri largeImageUri = imageInfo.getLargeImageUri();
            // A URI that does not start with "http" is read as a local path; an http(s) URI is
            // looked up in the download cache through FileUtils.
            if (!largeImageUri.toString().startsWith("http")) {
                file = new File(largeImageUri.getPath());
            } else {
                file = FileUtils.getCacheFile(largeImageUri.toString());
            }
            if (file == null || !file.exists()) {
                Toast("file not exist");
                return true;
            }
            // If the file cannot be decoded, no QR scan runs and only the save option is offered.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                // QR decoding runs on an IO thread and its result is handled on the main thread.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        String decodeResult = QRCodeUtil.syncDecodeQRCode(bitmap);
                        e.onNext(decodeResult);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> onQRCodeResult(s, file), e -> onQRCodeError(e));
            }
            // The save-only dialog opens at once; a decoded QR code later replaces it with the
            // two-option dialog.
            showSaveDialog(file, false);
            return true;
        }

        private void onQRCodeResult(String qrCode, File file) {
            // An empty decode result leaves the save-only dialog in place.
            if (StringUtils.isEmpty(qrCode)) {
                return;
            }
            // Kept so the scan option, index 1, can act on it after the dialog is rebuilt.
            mQrCode = qrCode;
            if (optionsPopupDialog != null) {
                optionsPopupDialog.dismiss();
            }
            showSaveDialog(file, true);
        }

        private void onQRCodeError(Throwable e) {

        }
    };
    private OptionsPopupDialog optionsPopupDialog;

    private void showSaveDialog(File file, boolean hasQRCode) {
        // The option index decides the action: 0 saves the picture, and 1 handles the QR code and
        // exists only when hasQRCode is true.
        String[] strArr = {HandIM.getString(R.string.him_save_picture)};
        if (hasQRCode) {
            strArr = new String[]{
                    HandIM.getString(R.string.him_save_picture),
                    HandIM.getString(R.string.him_scan_qrcode),
            };
        }
        optionsPopupDialog = OptionsPopupDialog
                .newInstance(PicturePagerActivity.this, strArr)
                .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            // The picture is copied into a fixed folder on external storage, under
                            // a name made from the current time in milliseconds plus ".jpg".
                            String tmpPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                            File appDir = new File(tmpPath, "/HIPPIUS/hippius_image/");
                            if (!appDir.exists()) {
                                appDir.mkdirs();
                            }
                            String fileName = System.currentTimeMillis() + ".jpg";
                            FileUtils.copyFile(file, appDir.getPath() + File.separator, fileName);
                            //通知图库更新
                            MediaScannerConnection.scanFile(PicturePagerActivity.this, new String[]{appDir.getPath() + File.separator + fileName}, null,
                                    null);
                            // The saved path is shown to the user through the him_save_picture_at
                            // format string.
                            Toast.makeText(PicturePagerActivity.this, String.format(getString(R.string.him_save_picture_at), appDir.getPath() + File.separator + fileName), Toast.LENGTH_SHORT).show();
                        } else if (which == 1) {
                            // Only codes that start with the app's own URI scheme are processed;
                            // any other content is ignored.
                            if (mQrCode == null || !mQrCode.startsWith("hippius://")) {
                                return;
                            }
                            // The factory picks a handler for the code, and a null result means
                            // nothing acts on it.
                            IQRCodeProcessor processor = QRCodeFactory.getQRCodeProcessor(mQrCode);
                            if (processor != null) {
                                processor.process(PicturePagerActivity.this, mQrCode);
                            }
                        }
                    }
                });
        optionsPopupDialog.show();
    }

    private String mQrCode;

    private void readIntent(Intent intent) {
        // Without the extra, the single-message mode is used.
        fromRemote = intent.getBooleanExtra(EXTRA_FROM_REMOTE, false);
        if (fromRemote) {
            mCurrentIndex = intent.getIntExtra(EXTRA_POSITION, 0);
            data = intent.getParcelableArrayListExtra(EXTRA_IMG_LIST);
        } else {
            mHImageMessage = intent.getParcelableExtra(EXTRA_IMAGE_MESSAGE);
            // A missing message leaves the -1 and null markers, which stops the history requests.
            if (mHImageMessage != null) {
                mConversationType = mHImageMessage.getConversationType();
                mTargetId = mHImageMessage.getTargetId();
            }
        }

    }
}
