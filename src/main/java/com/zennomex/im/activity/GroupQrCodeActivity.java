/*
 * Shows a group's avatar, name, member count and a join QR code, and lets the user save or share
 * that card as an image. onBindView reads the IMGroupInfo from the launching intent before init
 * uses it to fill the views. The QR bitmap is built on an io thread and set on the main thread.
 * Save and share first check storage permissions and then go through saveImage, with request codes
 * 1 and 2 telling the two actions apart. Every subscription goes into compositeDisposable, which
 * onDestroy clears.
 */
package com.zennomex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.client.android.QRCodeUtil;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.utils.FileUtils;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.R;
import com.zennomex.im.message.HImageMessage;
import com.zennomex.im.model.IMGroupInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class GroupQrCodeActivity extends BaseActivity {

    /**
     * Key under which startActivity stores the parcelable group info and readIntent reads it back.
     */
    private static final String EXTRA_GROUP_INFO = "extra_group_info";

    /**
     * These view fields are package-private so GroupQrCodeActivity_ViewBinding can assign them and
     * later null them.
     */
    ScrollView scrollView;
    ImageView ivImage;
    TextView tvName;
    TextView tvNum;
    ImageView ivQRCode;
    RelativeLayout rltQRCode;

    /**
     * Holds the QR and save subscriptions, so that onDestroy can dispose any still pending.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Filled by readIntent and must be non-null before init, which dereferences it straight away.
     */
    private IMGroupInfo imGroupInfo;

    /**
     * The result comes back to the caller's onActivityResult under requestCode, and info must
     * survive Parcelable transport.
     */
    public static void startActivity(Activity context, IMGroupInfo info, int requestCode) {
        Intent intent = new Intent(context, GroupQrCodeActivity.class);
        intent.putExtra(EXTRA_GROUP_INFO, info);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.him_aty_qr_code;
    }

    /**
     * There is no presenter or view contract, so the activity does all its work itself.
     */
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
        // The order matters: init reads imGroupInfo, which only readIntent sets.
        readIntent(getIntent());
        init();
    }

    private void init() {
        ImageLoadUtils.loadImage(ivImage, imGroupInfo.getAvatar(), "private-bucket", R.drawable.srm_default_hp);
        tvName.setText(imGroupInfo.getName());
        // The member count is substituted into the format placeholder of the him_total_num_members
        // string resource.
        tvNum.setText(String.format(Utils.getString(R.string.him_total_num_members), imGroupInfo.getCount()));
        Disposable disposable = Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            // The QR content is the config_scheme_group_join resource formatted with the group id,
            // drawn at size 280 with null as the third argument.
            Bitmap bitmap = QRCodeUtil.createQRCode(String.format(Utils.getString(R.string.config_scheme_group_join), imGroupInfo.getId()), 280, null);
            emitter.onNext(bitmap);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> onQRCode(bitmap), error -> onQRCodeError(error));
        compositeDisposable.add(disposable);
    }

    /**
     * When either storage permission is missing, this asks for both under request code 1, and
     * onRequestPermissionsResult then resumes the save.
     */
    void onSaveToLocal(View view) {
        if (hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            saveImage(false);
        } else {
            requestPermissions(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"});
        }
    }

    /**
     * Same check as onSaveToLocal, but request code 2 makes the resumed call share instead of
     * save.
     */
    void onShareClick(View view) {
        if (hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            saveImage(true);
        } else {
            requestPermissions(2, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This re-checks the requested permissions rather than reading grantResults, and a denial
        // on either code does nothing.
        if (requestCode == 1 && hasPermissions(permissions)) {
            saveImage(false);
        } else if (requestCode == 2 && hasPermissions(permissions)) {
            saveImage(true);
        }
    }

    /**
     * Renders the whole rltQRCode card, not just the QR bitmap, to a JPEG on the main thread.
     * share decides what follows on the main thread.
     */
    private void saveImage(boolean share) {
        Disposable disposable = Observable.create((ObservableEmitter<String> emitter) -> {
            // The file name carries the group id, so id "g42" gives "group_qrcode_g42.jpg", and
            // the returned path is what onImageSave receives.
            String path = FileUtils.viewSaveToImage(rltQRCode, "group_qrcode_" + imGroupInfo.getId() + ".jpg");
            emitter.onNext(path);
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> onImageSave(path, share), error -> onImageError(error));
        compositeDisposable.add(disposable);
    }

    private void onImageSave(String path, boolean share) {
        // When saving, a toast shows the path. When sharing, the same file is wrapped as both the
        // local and thumbnail Uri of an image message, which is handed to MsgResendActivity.
        if (!share) {
            Toast(String.format(Utils.getString(R.string.him_save_picture_at), path));
        } else {
            HImageMessage imageMessage = new HImageMessage();
            imageMessage.setLocalUri(Uri.fromFile(new File(path)));
            imageMessage.setThumbUri(Uri.fromFile(new File(path)));
            MsgResendActivity.startActivity(this, imageMessage);
        }
    }

    /**
     * A save or render failure surfaces only as a toast of the throwable's message.
     */
    private void onImageError(Throwable error) {
        Toast(error.getMessage());
    }

    private void onQRCode(Bitmap bitmap) {
        ivQRCode.setImageBitmap(bitmap);
    }

    /**
     * A QR failure is only logged, so ivQRCode keeps whatever it showed before.
     */
    private void onQRCodeError(Throwable error) {
        error.printStackTrace();
    }

    private void readIntent(Intent intent) {
        imGroupInfo = intent.getParcelableExtra(EXTRA_GROUP_INFO);
    }

    @Override
    protected void onDestroy() {
        // clear disposes pending work but keeps the container usable, and it runs before
        // super.onDestroy.
        if (null != compositeDisposable) {
            compositeDisposable.clear();
        }
        super.onDestroy();
    }
}
